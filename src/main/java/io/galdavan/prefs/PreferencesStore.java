package io.galdavan.prefs;

import java.util.Date;

@SuppressWarnings("WeakerAccess")
public interface PreferencesStore {
	boolean isFirstRun();

	void markFirstRunDone();

	/**
	 * The country argument is taken, but the implementation does not store it.
	 */
	void saveUpdate(final Date date, final String country);

	boolean isForceTvLayout();

	void setForceTvLayout(boolean enabled);
}
