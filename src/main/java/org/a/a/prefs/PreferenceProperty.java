package org.a.a.prefs;

import android.content.SharedPreferences;

public abstract class PreferenceProperty<T> {
  protected final SharedPreferences preferences;
  protected final String key;
  protected final T defaultValue;
  public PreferenceProperty(final SharedPreferences preferences, final String key,
      final T defaultValue) {
    this.preferences = preferences;
    this.key = key;
    this.defaultValue = defaultValue;
  }

  /**
   * Returns defaultValue when the key is absent.
   */
  public final T get() {
    return readValue(defaultValue);
  }

  public final void set(final T value) {
    // Setting null stores the default instead of removing the key.
    writeValue(value == null ? defaultValue : value);
  }

  protected SharedPreferences.Editor edit() {
    return preferences.edit();
  }

  protected final void commitEditor(final SharedPreferences.Editor editor) {
    // Uses apply, falling back to commit when apply cannot be called.
    EditorCompat.applyEditor(editor);
  }

  public abstract T readValue(T defaultValue);

  protected abstract void writeValue(T value);
}
