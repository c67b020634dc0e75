package io.galdavan.presentation.ui.screens.settings.playlist;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import io.galdavan.epg.ParserFactory;
import io.galdavan.epg.XmlTvParser;
import io.galdavan.epg.XmlTvParserProvider;
import io.galdavan.playlist.PlaylistParser;
import io.galdavan.playlist.PlaylistParserFactory;
import io.galdavan.playlist.PlaylistParserProvider;
import io.galdavan.data.store.ChannelRepository;
import io.galdavan.data.store.StoreModule;
import io.galdavan.data.store.StoreProvider;
import io.galdavan.channels.RepositoryFactory;
import io.galdavan.channels.Repository;
import io.galdavan.channels.ProviderModule;
import io.galdavan.presentation.ui.screens.NavigationPresenterFactory;
import io.galdavan.presentation.ui.utils.AppState;
import io.galdavan.presentation.ui.utils.DialogManager;

import javax.inject.Provider;

/**
 * Builds the object graph for PlaylistBaseActivity; a new instance is created per activity by
 * PlaylistComponents.
 */
public final class PlaylistComponent implements PlaylistInjector {
  private MembersInjector<PlaylistBaseActivity> injector;
  private Provider<DialogManager> dialogHelper;

  private Provider<ChannelRepository> playlistService;
  private Provider<PlaylistParser> playlistApi;
  private Provider<XmlTvParser> playlistStore;
  private Provider<Repository> playlistRepository;

  private Provider<PlaylistPresenter> presenter;
  private Provider<AppState> toolbarHelper;

  private PlaylistComponent(PlaylistComponentBuilder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static PlaylistComponentBuilder builder() {  
    return new PlaylistComponentBuilder();
  }

  /**
   * Order matters: the repository depends on the store and both parsers, the presenter on the
   * repository, and the injector on all the rest.
   */
  private void initialize(final PlaylistComponentBuilder builder) {
    this.dialogHelper = NavigationPresenterFactory.create(builder.activityModule);
    this.playlistService = StoreProvider.create(builder.storeModule);
    this.playlistApi = PlaylistParserFactory.create(builder.playlistParserProvider);
    this.playlistStore = ParserFactory.create(builder.xmlTvParserProvider);
    this.playlistRepository = RepositoryFactory.create(builder.providerModule, playlistService, playlistApi, playlistStore);
    this.presenter = PlaylistPresenterFactory.create(builder.playlistModule, playlistRepository);
    this.toolbarHelper = io.galdavan.presentation.ui.screens.ScreenStateFactory.create(builder.activityModule);
    // Because providers are unscoped, each inject call creates a fresh repository and presenter.
    this.injector = PlaylistMembersInjector.create(dialogHelper, presenter, toolbarHelper);
  }

  @Override
  public void inject(PlaylistBaseActivity activity) {
    injector.injectMembers(activity);
  }

  public static final class PlaylistComponentBuilder {
    private io.galdavan.presentation.ui.screens.ActivityModule activityModule;
    private StoreModule storeModule;
    private PlaylistParserProvider playlistParserProvider;
    private XmlTvParserProvider xmlTvParserProvider;
    private ProviderModule providerModule;
    private PlaylistModule playlistModule;

    private PlaylistComponentBuilder() {
    }

    /**
     * ActivityModule is required; every other module falls back to a default instance when not
     * set.
     */
    public PlaylistComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(io.galdavan.presentation.ui.screens.ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (storeModule == null) {
        this.storeModule = new StoreModule();
      }
      if (playlistParserProvider == null) {
        this.playlistParserProvider = new PlaylistParserProvider();
      }
      if (xmlTvParserProvider == null) {
        this.xmlTvParserProvider = new XmlTvParserProvider();
      }
      if (providerModule == null) {
        this.providerModule = new ProviderModule();
      }
      if (playlistModule == null) {
        this.playlistModule = new PlaylistModule();
      }
      return new PlaylistComponent(this);
    }

    public PlaylistComponentBuilder setActivityModule(io.galdavan.presentation.ui.screens.ActivityModule activityModule) { 
      // Null is rejected immediately instead of at build time.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }
  }
}
