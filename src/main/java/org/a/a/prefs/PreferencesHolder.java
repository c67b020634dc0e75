package org.a.a.prefs;

import android.content.SharedPreferences;

public abstract class PreferencesHolder {
  private final SharedPreferences preferences;

  public PreferencesHolder(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  public final SharedPreferences getPreferences() {
    return preferences;
  }

  /**
   * Creates a new wrapper on every call. Wrappers for the same key share their state through
   * SharedPreferences.
   */
  protected BooleanPreference booleanPref(String key, boolean defaultValue) {
    return new BooleanPreference(preferences, key, defaultValue);
  }
}
