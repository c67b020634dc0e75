/*
 * Supplies a SettingsAdapter to Dagger by passing each get() to the SettingsModule's provider
 * method, and throws a NullPointerException if that method returns null.
 */
package io.galdavan.presentation.ui.screens.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.galdavan.presentation.ui.adapters.SettingsAdapter;

public final class SettingsAdapterFactory implements Factory<SettingsAdapter> {
  private final SettingsModule settingsModule;

  public SettingsAdapterFactory(SettingsModule settingsModule) { 
    assert settingsModule != null;
    this.settingsModule = settingsModule;
  }

  @Override
  public SettingsAdapter get() {
    return provideAdapter();
  }

  /**
   * Calls the module on every request, so each get() can return a new adapter unless the module
   * keeps one itself.
   */
  public SettingsAdapter provideAdapter() {
    return Preconditions.<SettingsAdapter>checkNotNull(
        settingsModule.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");  
  }

  public static Factory<SettingsAdapter> create(SettingsModule settingsModule) { 
    return new SettingsAdapterFactory(settingsModule);
  }
}
