package org.a.a.prefs;

public final class LongEditor<T extends PreferencesEditor<T>> extends PrefsProperty<T> {
  LongEditor(T owner, String key) {
    super(owner, key);
  }

  /**
   * Only stages the value. It persists when the owner's apply() is called.
   */
  public T putLong2(long value) {
    owner.getEditor().putLong(key, value);
    return owner;
  }
}
