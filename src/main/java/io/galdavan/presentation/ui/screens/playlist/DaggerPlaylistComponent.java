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
 * Component wiring the playlist screen; the field names do not match the types they hold, so go by
 * the type parameter and by the factory each is assigned from.
 */
public final class DaggerPlaylistComponent implements PlaylistComponent {
  private Provider<PlaylistParser> channelRepositoryProvider;

  private Provider<PageLoader> setupStateProvider;

  private Provider<ChannelRepository> storeProvider;

  private Provider<SourceSetupPresenter> playlistsPresenterProvider;

  private Provider<XmlTvParser> settingsRepositoryProvider;

  private Provider<BitmapLoader> prefsProvider;

  private Provider<Repository> repositoryProvider;

  private Provider<PreferencesStore> databaseProvider;

  private Provider<io.galdavan.di.Provider> importerProvider;

  private Provider<PlaylistPresenter> listPresenterProvider;

  private Provider<DialogManager> dialogManagerProvider;

  private Provider<MenuAdapter> menuAdapterProvider;

  private Provider<AppState> appStateProvider;

  private Provider<SetupPresenter> setupPresenterProvider;

  private MembersInjector<PlaylistFragment> presenterProvider;

  private DaggerPlaylistComponent(PlaylistComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static PlaylistComponentBuilder builder() {
    return new PlaylistComponentBuilder();
  }

  /**
   * Order matters: every provider is created after the providers passed into its factory, so
   * moving a line above its inputs would hand a null provider to that factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final PlaylistComponentBuilder builder) {

    this.storeProvider = StoreProvider.create(builder.storeModule);

    // This parser provider feeds both the page loader and the repository, so the two share one
    // source of parsers.
    this.channelRepositoryProvider = PlaylistParserFactory.create(builder.channelModule);

    this.setupStateProvider = PageLoaderFactory.create(builder.contextModule, channelRepositoryProvider);

    this.settingsRepositoryProvider = ParserFactory.create(builder.settingsModule);

    this.prefsProvider =
        BitmapLoaderFactory.create(builder.contextModule, settingsRepositoryProvider);

    // The activity module also supplies the dialog manager and app state below, so one activity
    // instance backs all three.
    this.playlistsPresenterProvider = PlaylistsPresenterFactory.create(builder.activityModule, storeProvider, setupStateProvider, prefsProvider);

    this.repositoryProvider =
        RepositoryFactory.create(
            builder.contextModule,
            storeProvider,
            channelRepositoryProvider,
            settingsRepositoryProvider);

    this.databaseProvider =
        PreferencesStoreModule_Factory.create(builder.databaseModule);

    this.importerProvider =
        ProviderFactory.create(builder.importerModule, databaseProvider);

    this.listPresenterProvider =
        MenuModuleProvidePresenterFactory.create(
            builder.playlistModule, repositoryProvider, importerProvider);

    this.dialogManagerProvider =
        NavigationPresenterFactory.create(builder.activityModule);

    this.menuAdapterProvider = MenuModuleProvideAdapterFactory.create(builder.playlistModule);

    this.appStateProvider = ScreenStateFactory.create(builder.activityModule);

    this.setupPresenterProvider = SetupPresenterFactory.create(builder.setupModule, repositoryProvider);

    // Despite its name this holds the members injector for the fragment; it is the only thing
    // inject() uses.
    this.presenterProvider =
        MenuFragmentMembersInjector.create(
            playlistsPresenterProvider,
            listPresenterProvider,
            dialogManagerProvider,
            menuAdapterProvider,
            appStateProvider,
            setupPresenterProvider);
  }

  /**
   * Fills the fragment's injectable fields in one pass; call before the fragment reads presenter,
   * setupPresenter or any other injected field.
   */
  @Override
  public void inject(PlaylistFragment fragment) {
    presenterProvider.injectMembers(fragment);
  }

  public static final class PlaylistComponentBuilder {
    private MenuModule playlistModule;

    private StoreModule storeModule;

    private PlaylistParserProvider channelModule;

    private io.galdavan.channels.ProviderModule contextModule;

    private XmlTvParserProvider settingsModule;

    private SetupModule setupModule;

    private ActivityModule activityModule;

    private PreferencesStoreModule databaseModule;

    private ProviderModule importerModule;

    private PlaylistComponentBuilder() {}

    /**
     * Modules with a no-argument constructor are created on demand; the activity, storage,
     * playlist and setup modules need outside state and must be set, or build throws
     * IllegalStateException.
     */
    public PlaylistComponent build() {
      if (storeModule == null) {
        this.storeModule = new StoreModule();
      }
      if (channelModule == null) {
        this.channelModule = new PlaylistParserProvider();
      }
      if (contextModule == null) {
        this.contextModule = new io.galdavan.channels.ProviderModule();
      }
      if (settingsModule == null) {
        this.settingsModule = new XmlTvParserProvider();
      }
      if (activityModule == null) {
        throw new IllegalStateException(
            ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (databaseModule == null) {
        throw new IllegalStateException(PreferencesStoreModule.class.getCanonicalName() + " must be set");
      }
      if (importerModule == null) {
        this.importerModule = new ProviderModule();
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
     * Null is rejected here at once rather than later in build, so the failure points at the
     * caller.
     */
    public PlaylistComponentBuilder setPlaylistModule(MenuModule playlistModule) {
      this.playlistModule = Preconditions.checkNotNull(playlistModule);
      return this;
    }

    public PlaylistComponentBuilder setStorageModule(PreferencesStoreModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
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
