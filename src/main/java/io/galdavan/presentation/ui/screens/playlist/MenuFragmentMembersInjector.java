/*
 * Fills a PlaylistFragment's six injected fields from providers supplied at creation. create and
 * the constructor only store the providers and resolve nothing. injectMembers calls get on each
 * provider once per injection and assigns the result, so every injection asks the providers
 * afresh.
 */
package io.galdavan.presentation.ui.screens.playlist;

import dagger.MembersInjector;
import io.galdavan.presentation.ui.adapters.MenuAdapter;
import io.galdavan.presentation.ui.screens.setup.SetupPresenter;
import io.galdavan.presentation.ui.utils.AppState;
import io.galdavan.presentation.ui.utils.DialogManager;
import io.galdavan.presentation.ui.utils.SourceSetupPresenter;

public final class MenuFragmentMembersInjector implements
    MembersInjector<PlaylistFragment> {
  private final javax.inject.Provider<SourceSetupPresenter> fileChooserProvider;

  private final javax.inject.Provider<PlaylistPresenter> presenterProvider;

  private final javax.inject.Provider<DialogManager> dialogManagerProvider;

  private final javax.inject.Provider<MenuAdapter> adapterProvider;

  private final javax.inject.Provider<AppState> appStateProvider;

  private final javax.inject.Provider<SetupPresenter> setupPresenterProvider;

  public MenuFragmentMembersInjector(
          javax.inject.Provider<SourceSetupPresenter> fileChooserProvider,
          javax.inject.Provider<PlaylistPresenter> presenterProvider,
          javax.inject.Provider<DialogManager> dialogManagerProvider,
          javax.inject.Provider<MenuAdapter> adapterProvider,
          javax.inject.Provider<AppState> appStateProvider,
          javax.inject.Provider<SetupPresenter> setupPresenterProvider) {
    // These asserts fire only with assertions enabled. Otherwise a null provider is stored and
    // only surfaces when injectMembers calls get on it.
    assert fileChooserProvider != null;
    this.fileChooserProvider = fileChooserProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert dialogManagerProvider != null;
    this.dialogManagerProvider = dialogManagerProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert appStateProvider != null;
    this.appStateProvider = appStateProvider;
    assert setupPresenterProvider != null;
    this.setupPresenterProvider = setupPresenterProvider;
  }

  public static MembersInjector<PlaylistFragment> create(
      javax.inject.Provider<SourceSetupPresenter> fileChooserProvider,
      javax.inject.Provider<PlaylistPresenter> presenterProvider,
      javax.inject.Provider<DialogManager> dialogManagerProvider,
      javax.inject.Provider<MenuAdapter> adapterProvider,
      javax.inject.Provider<AppState> appStateProvider,
      javax.inject.Provider<SetupPresenter> setupPresenterProvider) {
    return new MenuFragmentMembersInjector(
        fileChooserProvider, presenterProvider, dialogManagerProvider, adapterProvider, appStateProvider, setupPresenterProvider);
  }

  @Override
  public void injectMembers(PlaylistFragment instance) {
    // Rejects a null fragment before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order. If a provider throws, the fields before it are already
    // set and the rest keep their old values.
    instance.fileChooser = fileChooserProvider.get();
    // This is the presenter NavigationBaseActivity later reaches as menuFragment.presenter to call
    // onResume or onPause.
    instance.presenter = presenterProvider.get();
    instance.dialogManager = dialogManagerProvider.get();
    instance.menuAdapter = adapterProvider.get();
    instance.appState = appStateProvider.get();
    instance.setupPresenter = setupPresenterProvider.get();
  }
}
