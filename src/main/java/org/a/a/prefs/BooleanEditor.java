package org.a.a.prefs;

public final class BooleanEditor<T extends PreferencesEditor<T>> extends PrefsProperty<T> {
  BooleanEditor(T owner, String key) {
    super(owner, key);
  }

  /**
   * Only stages the value in the owner's editor. Nothing is stored until the owner's apply().
   */
  public T putBoolean2(boolean value) {
    owner.getEditor().putBoolean(key, value);
    return owner;
  }
}
