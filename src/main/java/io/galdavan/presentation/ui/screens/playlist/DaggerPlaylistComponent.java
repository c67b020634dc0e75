/*
 * Wires the playlist fragment's dependencies with Dagger. The builder collects modules, creating
 * defaults for five and requiring the four that PlaylistComponentFactory passes in. build hands
 * the builder to the private constructor, whose initialize step turns each module into a provider
 * factory, feeding earlier providers into later ones. The six providers the fragment needs end in
 * one members injector, and inject passes a fragment to it. A component must be built before
 * inject can be called, and its providers stay in its fields from then on.
 */
package io.galdavan.presentation.ui.screens.playlist;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import io.galdavan.epg.ParserFactory;
import io.galdavan.epg.XmlTvParser;
import io.galdavan.epg.XmlTvParserProvider;
import io.galdavan.playlist.PlaylistParser;
import io.galdavan.playlist.PlaylistParserFactory;
import io.galdavan.playlist.PlaylistParserProvider;
import io.galdavan.prefs.PreferencesStore;
import io.galdavan.prefs.PreferencesStoreModule;
import io.galdavan.prefs.PreferencesStoreModule_Factory;
import io.galdavan.data.store.ChannelRepository;
import io.galdavan.data.store.StoreModule;
import io.galdavan.data.store.StoreProvider;
import io.galdavan.channels.BitmapLoader;
import io.galdavan.channels.BitmapLoaderFactory;
import io.galdavan.channels.PageLoader;
import io.galdavan.channels.PageLoaderFactory;
import io.galdavan.channels.Repository;
import io.galdavan.channels.RepositoryFactory;
import io.galdavan.di.ProviderFactory;
import io.galdavan.di.ProviderModule;
import io.galdavan.presentation.ui.adapters.MenuAdapter;
import io.galdavan.presentation.ui.screens.ActivityModule;
import io.galdavan.presentation.ui.screens.NavigationPresenterFactory;
import io.galdavan.presentation.ui.screens.PlaylistsPresenterFactory;
import io.galdavan.presentation.ui.screens.ScreenStateFactory;
import io.galdavan.presentation.ui.screens.setup.SetupModule;
import io.galdavan.presentation.ui.screens.setup.SetupPresenter;
import io.galdavan.presentation.ui.screens.setup.SetupPresenterFactory;
import io.galdavan.presentation.ui.utils.AppState;
import io.galdavan.presentation.ui.utils.DialogManager;
import io.galdavan.presentation.ui.utils.SourceSetupPresenter;

import javax.inject.Provider;

/**
 * Component wiring the playlist screen.
 */
public final class DaggerPlaylistComponent implements PlaylistComponent {
  /**
   * Each provider below is assigned once in initialize and only read afterwards; each is built
   * from a module and from providers assigned before it.
   */
  private Provider<PlaylistParser> playlistParserProvider;

  private Provider<PageLoader> pageLoaderProvider;

  private Provider<ChannelRepository> channelRepositoryProvider;

  private Provider<SourceSetupPresenter> sourceSetupPresenterProvider;

  private Provider<XmlTvParser> xmlTvParserProvider;

  private Provider<BitmapLoader> bitmapLoaderProvider;

  private Provider<Repository> repositoryProvider;

  private Provider<PreferencesStore> preferencesStoreProvider;

  private Provider<io.galdavan.di.Provider> providerProvider;

  private Provider<PlaylistPresenter> playlistPresenterProvider;

  private Provider<DialogManager> dialogManagerProvider;

  private Provider<MenuAdapter> menuAdapterProvider;

  private Provider<AppState> appStateProvider;

  private Provider<SetupPresenter> setupPresenterProvider;

  private MembersInjector<PlaylistFragment> playlistFragmentMembersInjector;

  /**
   * Private, so build is the only way in, and build's module checks have already passed when
   * initialize reads the builder.
   */
  private DaggerPlaylistComponent(PlaylistComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each call returns a fresh builder with no modules set.
   */
  public static PlaylistComponentBuilder builder() {
    return new PlaylistComponentBuilder();
  }

  /**
   * Order matters here: each factory receives providers assigned on earlier lines, so moving a
   * line above one it depends on would pass null instead. The channels module is shared by the
   * page loader, bitmap loader and repository factories, and the activity module by three others.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final PlaylistComponentBuilder builder) {

    this.channelRepositoryProvider = StoreProvider.create(builder.storeModule);

    this.playlistParserProvider = PlaylistParserFactory.create(builder.playlistParserModule);

    this.pageLoaderProvider = PageLoaderFactory.create(builder.channelsModule, playlistParserProvider);

    this.xmlTvParserProvider = ParserFactory.create(builder.xmlTvParserModule);

    this.bitmapLoaderProvider =
        BitmapLoaderFactory.create(builder.channelsModule, xmlTvParserProvider);

    this.sourceSetupPresenterProvider = PlaylistsPresenterFactory.create(builder.activityModule, channelRepositoryProvider, pageLoaderProvider, bitmapLoaderProvider);

    // The repository draws on three earlier providers and in turn feeds both the playlist
    // presenter and the setup presenter below.
    this.repositoryProvider =
        RepositoryFactory.create(
            builder.channelsModule,
            channelRepositoryProvider,
            playlistParserProvider,
            xmlTvParserProvider);

    this.preferencesStoreProvider =
        PreferencesStoreModule_Factory.create(builder.preferencesStoreModule);

    this.providerProvider =
        ProviderFactory.create(builder.providerModule, preferencesStoreProvider);

    this.playlistPresenterProvider =
        MenuModuleProvidePresenterFactory.create(
            builder.playlistModule, repositoryProvider, providerProvider);

    this.dialogManagerProvider =
        NavigationPresenterFactory.create(builder.activityModule);

    this.menuAdapterProvider = MenuModuleProvideAdapterFactory.create(builder.playlistModule);

    this.appStateProvider = ScreenStateFactory.create(builder.activityModule);

    this.setupPresenterProvider = SetupPresenterFactory.create(builder.setupModule, repositoryProvider);

    // This holds the members injector for the fragment; it is the only thing
    // inject() uses.
    this.playlistFragmentMembersInjector =
        MenuFragmentMembersInjector.create(
            sourceSetupPresenterProvider,
            playlistPresenterProvider,
            dialogManagerProvider,
            menuAdapterProvider,
            appStateProvider,
            setupPresenterProvider);
  }

  /**
   * PlaylistFragment.onCreate calls this before it touches any injected field.
   */
  @Override
  public void inject(PlaylistFragment fragment) {
    playlistFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Only four modules have setters, so the other five are always the defaults that build creates.
   */
  public static final class PlaylistComponentBuilder {
    private MenuModule playlistModule;

    private StoreModule storeModule;

    private PlaylistParserProvider playlistParserModule;

    private io.galdavan.channels.ProviderModule channelsModule;

    private XmlTvParserProvider xmlTvParserModule;

    private SetupModule setupModule;

    private ActivityModule activityModule;

    private PreferencesStoreModule preferencesStoreModule;

    private ProviderModule providerModule;

    private PlaylistComponentBuilder() {}

    /**
     * A missing optional module is created with its no-argument constructor; a missing required
     * one throws IllegalStateException naming the module class. For example, build without
     * setSetupModule fails with a message ending in " must be set". The checks run in this order,
     * so only the first missing required module is reported.
     */
    public PlaylistComponent build() {
      if (storeModule == null) {
        this.storeModule = new StoreModule();
      }
      if (playlistParserModule == null) {
        this.playlistParserModule = new PlaylistParserProvider();
      }
      if (channelsModule == null) {
        this.channelsModule = new io.galdavan.channels.ProviderModule();
      }
      if (xmlTvParserModule == null) {
        this.xmlTvParserModule = new XmlTvParserProvider();
      }
      if (activityModule == null) {
        throw new IllegalStateException(
            ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (preferencesStoreModule == null) {
        throw new IllegalStateException(PreferencesStoreModule.class.getCanonicalName() + " must be set");
      }
      if (providerModule == null) {
        this.providerModule = new ProviderModule();
      }
      if (playlistModule == null) {
        throw new IllegalStateException(MenuModule.class.getCanonicalName() + " must be set");
      }
      if (setupModule == null) {
        throw new IllegalStateException(SetupModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerPlaylistComponent(this);
    }

    /**
     * Every setter rejects null at once through checkNotNull and returns the builder for chaining.
     */
    public PlaylistComponentBuilder setPlaylistModule(MenuModule playlistModule) {
      this.playlistModule = Preconditions.checkNotNull(playlistModule);
      return this;
    }

    /**
     * Sets the preferences store module, one of the four build requires.
     */
    public PlaylistComponentBuilder setStorageModule(PreferencesStoreModule preferencesStoreModule) {
      this.preferencesStoreModule = Preconditions.checkNotNull(preferencesStoreModule);
      return this;
    }

    public PlaylistComponentBuilder setActivityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public PlaylistComponentBuilder setSetupModule(SetupModule setupModule) {
      this.setupModule = Preconditions.checkNotNull(setupModule);
      return this;
    }
  }
}
