package io.galdavan.presentation.ui.screens.playlist;

import dagger.MembersInjector;
import io.galdavan.presentation.ui.adapters.MenuAdapter;
import io.galdavan.presentation.ui.screens.setup.SetupPresenter;
import io.galdavan.presentation.ui.utils.AppState;
import io.galdavan.presentation.ui.utils.DialogManager;
import io.galdavan.presentation.ui.utils.SourceSetupPresenter;

/**
 * Injects the six fields of a PlaylistFragment from their providers. Each get() call runs when
 * injectMembers runs, so every injection asks each provider once more.
 */
public final class MenuFragmentMembersInjector implements
    MembersInjector<PlaylistFragment> {
  private final javax.inject.Provider<SourceSetupPresenter> utilsProvider;

  private final javax.inject.Provider<PlaylistPresenter> presenterProvider;

  private final javax.inject.Provider<DialogManager> helperProvider;

  private final javax.inject.Provider<MenuAdapter> adapterProvider;

  private final javax.inject.Provider<AppState> settingsProvider;

  private final javax.inject.Provider<SetupPresenter> setupProvider;

  public MenuFragmentMembersInjector(
          javax.inject.Provider<SourceSetupPresenter> utilsProvider,
          javax.inject.Provider<PlaylistPresenter> presenterProvider,
          javax.inject.Provider<DialogManager> helperProvider,
          javax.inject.Provider<MenuAdapter> adapterProvider,
          javax.inject.Provider<AppState> settingsProvider,
          javax.inject.Provider<SetupPresenter> setupProvider) {
    // These asserts only run when assertions are enabled. Without them a null provider is kept
    // here and only fails later, when injectMembers calls get() on it.
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert setupProvider != null;
    this.setupProvider = setupProvider;
  }

  public static MembersInjector<PlaylistFragment> create(
      javax.inject.Provider<SourceSetupPresenter> utilsProvider,
      javax.inject.Provider<PlaylistPresenter> presenterProvider,
      javax.inject.Provider<DialogManager> helperProvider,
      javax.inject.Provider<MenuAdapter> adapterProvider,
      javax.inject.Provider<AppState> settingsProvider,
      javax.inject.Provider<SetupPresenter> setupProvider) {
    return new MenuFragmentMembersInjector(
        utilsProvider, presenterProvider, helperProvider, adapterProvider, settingsProvider, setupProvider);
  }

  @Override
  public void injectMembers(PlaylistFragment instance) {
    // Fails at once on a null target, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are filled in the order the providers are listed. A provider that throws leaves
    // the later fields unset.
    instance.fileChooser = utilsProvider.get();
    instance.presenter = presenterProvider.get();
    instance.dialogManager = helperProvider.get();
    instance.menuAdapter = adapterProvider.get();
    instance.appState = settingsProvider.get();
    instance.setupPresenter = setupProvider.get();
  }
}
