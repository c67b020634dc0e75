package org.a.a.prefs;

import android.content.SharedPreferences;

public final class BooleanPreference extends PreferenceProperty<Boolean> {
  BooleanPreference(SharedPreferences preferences, String key, Boolean defaultValue) {
    super(preferences, key, defaultValue);
  }

  @Override
  public Boolean readValue(Boolean defaultValue) {
    return readBoolean(defaultValue);
  }

  @Override
  protected void writeValue(Boolean value) {
    writeBoolean(value);
  }

  /**
   * defaultValue is unboxed, so it must not be null.
   */
  public Boolean readBoolean(Boolean defaultValue) {
    return preferences.getBoolean(key, defaultValue);
  }

  /**
   * Unlike BooleanEditor, this writes at once with its own editor.
   */
  protected void writeBoolean(Boolean value) {
    commitEditor(edit().putBoolean(key, value));
  }
}
