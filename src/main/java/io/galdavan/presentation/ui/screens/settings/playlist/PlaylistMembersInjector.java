package io.galdavan.presentation.ui.screens.settings.playlist;

import dagger.MembersInjector;

import io.galdavan.presentation.ui.utils.AppState;
import io.galdavan.presentation.ui.utils.DialogManager;

import javax.inject.Provider;

/**
 * Sets the activity's injected fields from providers; each call gets new instances from them.
 */
public final class PlaylistMembersInjector implements MembersInjector<PlaylistBaseActivity> {
  private final Provider<DialogManager> dialogHelper;
  private final Provider<PlaylistPresenter> presenter;
  private final Provider<AppState> toolbarHelper;

  public PlaylistMembersInjector(Provider<DialogManager> dialogHelper, Provider<PlaylistPresenter> presenter, Provider<AppState> toolbarHelper) { 
    assert dialogHelper != null;
    this.dialogHelper = dialogHelper;
    assert presenter != null;
    this.presenter = presenter;
    assert toolbarHelper != null;
    this.toolbarHelper = toolbarHelper;
  }

  public static MembersInjector<PlaylistBaseActivity> create(Provider<DialogManager> dialogHelper, Provider<PlaylistPresenter> presenter, Provider<AppState> toolbarHelper) { 
    return new PlaylistMembersInjector(dialogHelper, presenter, toolbarHelper);
  }

  @Override
  public void injectMembers(PlaylistBaseActivity instance) {
    if (instance == null) {
      // Fails fast instead of injecting into nothing.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dialogHelper = dialogHelper.get();
    instance.presenter = presenter.get();
    instance.toolbarHelper = toolbarHelper.get();
  }
}
