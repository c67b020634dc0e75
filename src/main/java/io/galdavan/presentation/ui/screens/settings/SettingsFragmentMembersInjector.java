package io.galdavan.presentation.ui.screens.settings;

import io.galdavan.presentation.ui.adapters.SettingsAdapter;
import io.galdavan.presentation.ui.utils.AppState;

/**
 * Assigns new provider results to the fragment's presenter, navigationUtils and adapter fields
 * each time inject runs.
 */
public final class SettingsFragmentMembersInjector implements a.a_2<SettingsFragment> {
  private final javax.a.a_2<SettingsPresenter> presenterProvider;

  private final javax.a.a_2<AppState> navigationUtilsProvider;

  private final javax.a.a_2<SettingsAdapter> adapterProvider;

  public SettingsFragmentMembersInjector(
      javax.a.a_2<SettingsPresenter> presenterProvider,
      javax.a.a_2<AppState> navigationUtilsProvider,
      javax.a.a_2<SettingsAdapter> adapterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert navigationUtilsProvider != null;
    this.navigationUtilsProvider = navigationUtilsProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static a.a_2<SettingsFragment> create(
      javax.a.a_2<SettingsPresenter> presenterProvider,
      javax.a.a_2<AppState> navigationUtilsProvider,
      javax.a.a_2<SettingsAdapter> adapterProvider) {
    return new SettingsFragmentMembersInjector(
        presenterProvider, navigationUtilsProvider, adapterProvider);
  }

  @Override
  public void a(SettingsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.b();
    instance.navigationUtils = navigationUtilsProvider.b();
    instance.adapter = adapterProvider.b();
  }
}
