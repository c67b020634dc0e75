package org.a.a.prefs;

import android.content.SharedPreferences;

public abstract class PreferencesEditor<T extends PreferencesEditor<T>> {
  /**
   * A single editor, created once and shared by every field, so one apply() writes all staged
   * values together.
   */
  private final SharedPreferences.Editor editor;

  public PreferencesEditor(final SharedPreferences preferences) {
    editor = preferences.edit();
  }

  protected SharedPreferences.Editor getEditor() {
    return editor;
  }

  public final void apply() {
    EditorCompat.applyEditor(editor);
  }

  protected BooleanEditor<T> booleanField(final String key) {
    return new BooleanEditor(self(), key);
  }

  protected LongEditor<T> longField(final String key) {
    return new LongEditor(self(), key);
  }

  private T self() {
    return (T) this;
  }
}
