package org.a.a.prefs;

/**
 * A named key that writes into the owner's shared editor. The owner is returned so calls can be
 * chained.
 */
public abstract class PrefsProperty<T extends PreferencesEditor<T>> {
  protected final T owner;
  protected final String key;
  public PrefsProperty(final T owner, final String key) {
    this.owner = owner;
    this.key = key;
  }
}
