/*
 * Builds a SettingsPresenter for Dagger. Each get() takes a Repository and a PreferencesStore from
 * their providers, hands both to SettingsModule.providePresenter, and fails fast if the module
 * returns null. Nothing is cached here, so how many instances exist depends on the providers and
 * the module.
 */
package io.galdavan.presentation.ui.screens.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.galdavan.channels.Repository;

import javax.inject.Provider;

public final class SettingsPresenterFactory implements Factory<SettingsPresenter> {
  private final SettingsModule settingsModule;
  private final Provider<Repository> playlistRepositoryProvider;
  private final Provider<io.galdavan.prefs.PreferencesStore> settingsPreferencesProvider;

  /**
   * The asserts only run when Java assertions are enabled; otherwise a null argument is stored and
   * later fails as a NullPointerException in providePresenter.
   */
  public SettingsPresenterFactory(SettingsModule settingsModule, Provider<Repository> playlistRepositoryProvider, Provider<io.galdavan.prefs.PreferencesStore> settingsPreferencesProvider) { 
    assert settingsModule != null;
    this.settingsModule = settingsModule;
    assert playlistRepositoryProvider != null;
    this.playlistRepositoryProvider = playlistRepositoryProvider;
    assert settingsPreferencesProvider != null;
    this.settingsPreferencesProvider = settingsPreferencesProvider;
  }

  @Override
  public SettingsPresenter get() {
    return providePresenter();
  }

  /**
   * Both providers are queried on each call, in argument order: the repository first, then the
   * preferences.
   */
  public SettingsPresenter providePresenter() {
    return Preconditions.<SettingsPresenter>checkNotNull(
        settingsModule.providePresenter(playlistRepositoryProvider.get(), settingsPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");  
  }

  public static Factory<SettingsPresenter> create(SettingsModule settingsModule, Provider<Repository> playlistRepositoryProvider, Provider<io.galdavan.prefs.PreferencesStore> settingsPreferencesProvider) { 
    return new SettingsPresenterFactory(settingsModule, playlistRepositoryProvider, settingsPreferencesProvider);
  }
}
