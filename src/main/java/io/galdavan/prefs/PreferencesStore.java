package io.galdavan.prefs;

import java.util.Date;

@SuppressWarnings("WeakerAccess")
public interface PreferencesStore {
	boolean isFirstRun();

	void markFirstRunDone();

	/**
	 * The playlistId argument is taken, but the implementation does not store it.
	 */
	void saveUpdate(final Date date, final String playlistId);

	boolean isForceTvLayout();

	void setForceTvLayout(boolean enabled);
}
