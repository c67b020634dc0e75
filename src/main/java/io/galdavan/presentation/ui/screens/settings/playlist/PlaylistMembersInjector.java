/*
 * Fills the injectable fields of a PlaylistBaseActivity from three providers, taking one value
 * from each provider per injectMembers call. It writes the activity's protected fields directly,
 * which works because it is in the same package as the activity.
 */
package io.galdavan.presentation.ui.screens.settings.playlist;

import dagger.MembersInjector;

import io.galdavan.presentation.ui.utils.AppState;
import io.galdavan.presentation.ui.utils.DialogManager;

import javax.inject.Provider;

public final class PlaylistMembersInjector implements MembersInjector<PlaylistBaseActivity> {
  private final Provider<DialogManager> dialogHelperProvider;
  private final Provider<PlaylistPresenter> presenterProvider;
  private final Provider<AppState> toolbarHelperProvider;

  public PlaylistMembersInjector(Provider<DialogManager> dialogHelperProvider, Provider<PlaylistPresenter> presenterProvider, Provider<AppState> toolbarHelperProvider) { 
    assert dialogHelperProvider != null;
    this.dialogHelperProvider = dialogHelperProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert toolbarHelperProvider != null;
    this.toolbarHelperProvider = toolbarHelperProvider;
  }

  public static MembersInjector<PlaylistBaseActivity> create(Provider<DialogManager> dialogHelperProvider, Provider<PlaylistPresenter> presenterProvider, Provider<AppState> toolbarHelperProvider) { 
    return new PlaylistMembersInjector(dialogHelperProvider, presenterProvider, toolbarHelperProvider);
  }

  @Override
  public void injectMembers(PlaylistBaseActivity instance) {
    // A null target fails here with a clear message instead of a bare NullPointerException on the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this fixed order, so the presenter provider, and any repository and parser
    // objects it builds, runs after the dialog manager is obtained.
    instance.dialogHelper = dialogHelperProvider.get();
    instance.presenter = presenterProvider.get();
    instance.toolbarHelper = toolbarHelperProvider.get();
  }
}
