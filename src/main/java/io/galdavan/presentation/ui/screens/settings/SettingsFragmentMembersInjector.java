/*
 * Members injector for the settings fragment. SettingsComponentImpl creates one instance in
 * initialize from its presenter, app-state and adapter providers, and calls it from inject.
 */
package io.galdavan.presentation.ui.screens.settings;

import dagger.MembersInjector;

import io.galdavan.presentation.ui.adapters.SettingsAdapter;
import io.galdavan.presentation.ui.utils.AppState;

import javax.inject.Provider;

/**
 * Assigns new provider results to the fragment's presenter, appState and adapter fields
 * each time inject runs.
 */
public final class SettingsFragmentMembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsPresenter> presenterProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<SettingsAdapter> adapterProvider;

  public SettingsFragmentMembersInjector(
      Provider<SettingsPresenter> presenterProvider,
      Provider<AppState> appStateProvider,
      Provider<SettingsAdapter> adapterProvider) {
    // These asserts run only when Java assertions are enabled; otherwise no null check happens on
    // the providers here.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert appStateProvider != null;
    this.appStateProvider = appStateProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsPresenter> presenterProvider,
      Provider<AppState> appStateProvider,
      Provider<SettingsAdapter> adapterProvider) {
    return new SettingsFragmentMembersInjector(
        presenterProvider, appStateProvider, adapterProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // A null fragment is rejected before any provider is called, so no dependency is created for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order, so a provider that throws leaves the later fields unset.
    instance.presenter = presenterProvider.get();
    instance.appState = appStateProvider.get();
    instance.adapter = adapterProvider.get();
  }
}
