/*
 * Wires the playlist screen's object graph. The builder fills in default modules, initialize
 * chains factories from the channel store and both parsers up to the Repository and the presenter,
 * and inject copies the dialog manager, presenter and toolbar helper into a PlaylistBaseActivity.
 * Each provider is created once per component, but none of them caches its result, so each inject
 * call asks the factories for new objects unless a module keeps them.
 */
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

public final class PlaylistComponent implements PlaylistInjector {
  private MembersInjector<PlaylistBaseActivity> membersInjector;
  private Provider<DialogManager> dialogHelperProvider;

  private Provider<ChannelRepository> channelRepositoryProvider;
  private Provider<PlaylistParser> playlistParserProvider;
  private Provider<XmlTvParser> xmlTvParserProvider;
  private Provider<Repository> repositoryProvider;

  private Provider<PlaylistPresenter> presenterProvider;
  private Provider<AppState> toolbarHelperProvider;

  private PlaylistComponent(PlaylistComponentBuilder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static PlaylistComponentBuilder builder() {  
    return new PlaylistComponentBuilder();
  }

  /**
   * Order matters: each provider field must be assigned before it is passed to a later create
   * call, because Java passes the field's current value and a provider not yet built would be
   * handed over as null. The dialog manager and the toolbar helper both come from the same
   * ActivityModule.
   */
  private void initialize(final PlaylistComponentBuilder builder) {
    this.dialogHelperProvider = NavigationPresenterFactory.create(builder.activityModule);
    this.channelRepositoryProvider = StoreProvider.create(builder.storeModule);
    this.playlistParserProvider = PlaylistParserFactory.create(builder.playlistParserModule);
    this.xmlTvParserProvider = ParserFactory.create(builder.xmlTvParserModule);
    // The Repository provider needs the channel store and both parsers, so all three providers are
    // built on the lines above it.
    this.repositoryProvider = RepositoryFactory.create(builder.providerModule, channelRepositoryProvider, playlistParserProvider, xmlTvParserProvider);
    this.presenterProvider = PlaylistPresenterFactory.create(builder.playlistModule, repositoryProvider);
    this.toolbarHelperProvider = io.galdavan.presentation.ui.screens.ScreenStateFactory.create(builder.activityModule);
    this.membersInjector = PlaylistMembersInjector.create(dialogHelperProvider, presenterProvider, toolbarHelperProvider);
  }

  @Override
  public void inject(PlaylistBaseActivity activity) {
    membersInjector.injectMembers(activity);
  }

  public static final class PlaylistComponentBuilder {
    private io.galdavan.presentation.ui.screens.ActivityModule activityModule;
    private StoreModule storeModule;
    private PlaylistParserProvider playlistParserModule;
    private XmlTvParserProvider xmlTvParserModule;
    private ProviderModule providerModule;
    private PlaylistModule playlistModule;

    private PlaylistComponentBuilder() {
    }

    /**
     * Only the ActivityModule is required; every other module is created with its no-argument
     * constructor when unset. The builder has no setters for those modules, so they are always
     * defaults.
     */
    public PlaylistComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(io.galdavan.presentation.ui.screens.ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (storeModule == null) {
        this.storeModule = new StoreModule();
      }
      if (playlistParserModule == null) {
        this.playlistParserModule = new PlaylistParserProvider();
      }
      if (xmlTvParserModule == null) {
        this.xmlTvParserModule = new XmlTvParserProvider();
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
      // A null argument throws a NullPointerException here, while never calling this setter makes
      // build() throw an IllegalStateException instead.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }
  }
}
