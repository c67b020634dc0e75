package io.galdavan.presentation.ui.screens.settings;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import io.galdavan.data.store.ChannelRepository;
import io.galdavan.data.store.StoreModule;
import io.galdavan.data.store.StoreProvider;
import io.galdavan.channels.ProviderModule;
import io.galdavan.channels.Repository;
import io.galdavan.channels.RepositoryFactory;
import io.galdavan.epg.ParserFactory;
import io.galdavan.epg.XmlTvParser;
import io.galdavan.epg.XmlTvParserProvider;
import io.galdavan.playlist.PlaylistParser;
import io.galdavan.playlist.PlaylistParserFactory;
import io.galdavan.playlist.PlaylistParserProvider;
import io.galdavan.prefs.PreferencesStore;
import io.galdavan.prefs.PreferencesStoreModule;
import io.galdavan.prefs.PreferencesStoreModule_Factory;
import io.galdavan.presentation.ui.adapters.SettingsAdapter;
import io.galdavan.presentation.ui.screens.ActivityModule;
import io.galdavan.presentation.ui.screens.ScreenStateFactory;
import io.galdavan.presentation.ui.utils.AppState;

import javax.inject.Provider;

/**
 * Wires the settings screen's object graph by hand: each provider below feeds the ones created
 * after it, so the build order in initialize matters.
 */
public final class SettingsComponentImpl implements SettingsComponent {
  private Provider<ChannelRepository> sourceProvider;

  private Provider<PlaylistParser> storeProvider;

  private Provider<XmlTvParser> repoProvider;

  private Provider<Repository> interactorProvider;

  private Provider<PreferencesStore> mapperProvider;

  private Provider<SettingsPresenter> presenterProvider;

  private Provider<AppState> utilsProvider;

  private Provider<SettingsAdapter> adapterProvider;

  private MembersInjector<SettingsFragment>
      membersInjector;

  private SettingsComponentImpl(SettingsComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static SettingsComponentBuilder builder() {
    return new SettingsComponentBuilder();
  }

  /**
   * Order is required: the repository provider takes the three earlier providers, and the
   * presenter provider takes the repository and preferences providers, so each must exist before
   * it is passed on.
   */
  private void initialize(final SettingsComponentBuilder builder) {

    this.sourceProvider = StoreProvider.create(builder.appModule);

    this.storeProvider = PlaylistParserFactory.create(builder.dataModule);

    this.repoProvider = ParserFactory.create(builder.networkModule);

    // The repository is built from the channel store, playlist parser and XMLTV parser providers;
    // reordering these assignments would pass null providers.
    this.interactorProvider =
        RepositoryFactory.create(builder.storageModule, sourceProvider, storeProvider, repoProvider);

    this.mapperProvider = PreferencesStoreModule_Factory.create(builder.cacheModule);

    this.presenterProvider =
        SettingsPresenterFactory.create(
            builder.settingsModule, interactorProvider, mapperProvider);

    this.utilsProvider = ScreenStateFactory.create(builder.navigationModule);

    this.adapterProvider = SettingsAdapterFactory.create(builder.settingsModule);

    // The members injector is created last because it needs the presenter, screen-state and
    // adapter providers already set.
    this.membersInjector =
        SettingsFragmentMembersInjector.create(presenterProvider, utilsProvider, adapterProvider);
  }

  @Override
  public void inject(SettingsFragment fragment) {
    // Fills the fragment's presenter, appState and adapter fields; must run before the
    // fragment touches any of them.
    membersInjector.injectMembers(fragment);
  }

  public static final class SettingsComponentBuilder {
    private StoreModule appModule;

    private PlaylistParserProvider dataModule;

    private XmlTvParserProvider networkModule;

    private ProviderModule storageModule;

    private PreferencesStoreModule cacheModule;

    private SettingsModule settingsModule;

    private ActivityModule navigationModule;

    private SettingsComponentBuilder() {}

    /**
     * Four modules fall back to default instances, but the cache, settings and navigation modules
     * wrap an Activity and have no default, so build fails fast if they were not supplied.
     */
    public SettingsComponent build() {
      if (appModule == null) {
        this.appModule = new StoreModule();
      }
      if (dataModule == null) {
        this.dataModule = new PlaylistParserProvider();
      }
      if (networkModule == null) {
        this.networkModule = new XmlTvParserProvider();
      }
      if (storageModule == null) {
        this.storageModule = new ProviderModule();
      }
      if (cacheModule == null) {
        throw new IllegalStateException(
            PreferencesStoreModule.class.getCanonicalName() + " must be set");
      }
      if (settingsModule == null) {
        throw new IllegalStateException(SettingsModule.class.getCanonicalName() + " must be set");
      }
      if (navigationModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      return new SettingsComponentImpl(this);
    }

    public SettingsComponentBuilder navigationModule(ActivityModule navigationModule) {
      // The module passed in goes through Preconditions.checkNotNull before it is stored, so a null module never
      // reaches the builder through these setters.
      this.navigationModule = Preconditions.<ActivityModule>checkNotNull(navigationModule);
      return this;
    }

    public SettingsComponentBuilder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.<SettingsModule>checkNotNull(settingsModule);
      return this;
    }

    public SettingsComponentBuilder cacheModule(PreferencesStoreModule cacheModule) {
      this.cacheModule = Preconditions.<PreferencesStoreModule>checkNotNull(cacheModule);
      return this;
    }
  }
}
