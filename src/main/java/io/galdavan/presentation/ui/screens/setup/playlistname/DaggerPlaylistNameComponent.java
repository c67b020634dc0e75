/*
 * Wires the playlist name screen. Its presenter comes from PlaylistNameModule through a factory,
 * its dialog manager comes from ActivityModule, and both reach PlaylistNameFragment through the
 * members injector built in initialize(). The builder supplies a default PlaylistNameModule but
 * requires ActivityModule.
 */
package io.galdavan.presentation.ui.screens.setup.playlistname;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import io.galdavan.presentation.ui.screens.ActivityModule;
import io.galdavan.presentation.ui.screens.NavigationPresenterFactory;
import io.galdavan.presentation.ui.utils.DialogManager;

public final class DaggerPlaylistNameComponent implements PlaylistNameComponent {
  private Provider<PlaylistNamePresenter> providePresenterProvider;
  private Provider<DialogManager> provideDialogManagerProvider;
  private MembersInjector<PlaylistNameFragment> playlistNameFragmentMembersInjector;
  private DaggerPlaylistNameComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The presenter factory calls the module on each get(), so each injection receives a new
   * PlaylistNamePresenterImpl.
   */
  private void initialize(final Builder builder) {
    this.providePresenterProvider = PlaylistNameModule_ProvidePresenterFactory.create(builder.playlistNameModule);
    this.provideDialogManagerProvider = NavigationPresenterFactory.create(builder.activityModule);
    this.playlistNameFragmentMembersInjector = PlaylistNameMembersInjector.create(providePresenterProvider, provideDialogManagerProvider);
  }

  @Override
  public void injectMembers(PlaylistNameFragment screen) {
    playlistNameFragmentMembersInjector.injectMembers(screen);
  }

  public static final class Builder {
    private PlaylistNameModule playlistNameModule;
    private ActivityModule activityModule;

    private Builder() {
    }

    public PlaylistNameComponent build() {
      if (playlistNameModule == null) {
        this.playlistNameModule = new PlaylistNameModule();
      }
      // Only ActivityModule lacks a default; building without it throws IllegalStateException
      // naming the module class.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerPlaylistNameComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }
  }
}
