/*
 * Implements PreferencesStore on top of AppPreferences: it reads flags from the preference fields
 * and writes the first-run flag and the update time through an editor that is then applied.
 */
package io.galdavan.prefs;

import android.content.Context;

import java.util.Date;

public class PreferencesStoreImpl implements PreferencesStore {

	private final AppPreferences prefs;

	public PreferencesStoreImpl(Context context) {
		prefs = new AppPreferences(context);
	}

	@Override
	public boolean isFirstRun() {
		// Returns true until markFirstRunDone writes false.
		return prefs.firstRun().get();
	}

	@Override
	public void markFirstRunDone() {
		prefs.edit().firstRun().put(false).apply();
	}

	@Override
	public void saveUpdate(Date date, String playlistId) {
		// Only the time in milliseconds is stored under lastUpdate; playlistId is ignored.
		prefs.edit().lastUpdate().put(date.getTime()).apply();
	}

	@Override
	public boolean isForceTvLayout() {
		return prefs.forceTvLayout().get();
	}

	@Override
	public void setForceTvLayout(boolean enabled) {
		// Writes on the preference field itself instead of going through edit().
		prefs.forceTvLayout().put(enabled);
	}
}
