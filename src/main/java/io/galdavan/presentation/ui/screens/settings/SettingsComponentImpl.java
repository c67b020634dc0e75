/*
 * Hand-wired dependency graph for the settings screen. initialize chains providers in dependency
 * order. The channel store, playlist parser and XMLTV parser providers feed the repository
 * provider, which feeds the presenter provider together with the preferences store. The app-state
 * and adapter providers come straight from their modules. The three end providers go into one
 * members injector, which inject applies to a fragment. The nested builder must receive the three
 * Activity-backed modules before build, which fills in defaults for the others and creates the
 * component.
 */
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

public final class SettingsComponentImpl implements SettingsComponent {
  private Provider<ChannelRepository> channelRepositoryProvider;

  private Provider<PlaylistParser> playlistParserProvider;

  private Provider<XmlTvParser> xmlTvParserProvider;

  private Provider<Repository> repositoryProvider;

  private Provider<PreferencesStore> preferencesStoreProvider;

  private Provider<SettingsPresenter> presenterProvider;

  private Provider<AppState> appStateProvider;

  private Provider<SettingsAdapter> adapterProvider;

  private MembersInjector<SettingsFragment>
      membersInjector;

  /**
   * Reachable only through SettingsComponentBuilder.build, which has already checked that the
   * required modules are present.
   */
  private SettingsComponentImpl(SettingsComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static SettingsComponentBuilder builder() {
    return new SettingsComponentBuilder();
  }

  /**
   * Order matters: each provider is created after the providers passed into it. repositoryProvider
   * must follow the store and parser providers, presenterProvider must follow repositoryProvider
   * and preferencesStoreProvider, and membersInjector comes last.
   */
  private void initialize(final SettingsComponentBuilder builder) {

    this.channelRepositoryProvider = StoreProvider.create(builder.storeModule);

    this.playlistParserProvider = PlaylistParserFactory.create(builder.playlistParserModule);

    this.xmlTvParserProvider = ParserFactory.create(builder.xmlTvParserModule);

    this.repositoryProvider =
        RepositoryFactory.create(builder.providerModule, channelRepositoryProvider, playlistParserProvider, xmlTvParserProvider);

    this.preferencesStoreProvider = PreferencesStoreModule_Factory.create(builder.preferencesStoreModule);

    this.presenterProvider =
        SettingsPresenterFactory.create(
            builder.settingsModule, repositoryProvider, preferencesStoreProvider);

    this.appStateProvider = ScreenStateFactory.create(builder.activityModule);

    // The adapter comes from settingsModule, which holds the Activity passed to
    // SettingsComponentFactory as its context.
    this.adapterProvider = SettingsAdapterFactory.create(builder.settingsModule);

    this.membersInjector =
        SettingsFragmentMembersInjector.create(presenterProvider, appStateProvider, adapterProvider);
  }

  @Override
  public void inject(SettingsFragment fragment) {
    // Fills the fragment's presenter, appState and adapter fields; must run before the
    // fragment touches any of them.
    membersInjector.injectMembers(fragment);
  }

  /**
   * Only the three Activity-backed modules have setters. The store, parser and provider modules
   * cannot be set from outside, so they are always the defaults created in build.
   */
  public static final class SettingsComponentBuilder {
    private StoreModule storeModule;

    private PlaylistParserProvider playlistParserModule;

    private XmlTvParserProvider xmlTvParserModule;

    private ProviderModule providerModule;

    private PreferencesStoreModule preferencesStoreModule;

    private SettingsModule settingsModule;

    private ActivityModule activityModule;

    private SettingsComponentBuilder() {}

    /**
     * Four modules fall back to default instances, but the preferences store, settings and activity modules
     * wrap an Activity and have no default, so build fails fast if they were not supplied.
     */
    public SettingsComponent build() {
      // Defaults are written back into the builder's fields, so a second build call on the same
      // builder reuses these module instances.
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
      if (preferencesStoreModule == null) {
        throw new IllegalStateException(
            PreferencesStoreModule.class.getCanonicalName() + " must be set");
      }
      if (settingsModule == null) {
        throw new IllegalStateException(SettingsModule.class.getCanonicalName() + " must be set");
      }
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      return new SettingsComponentImpl(this);
    }

    public SettingsComponentBuilder activityModule(ActivityModule activityModule) {
      // The module passed in goes through Preconditions.checkNotNull before it is stored, so a null module never
      // reaches the builder through these setters.
      this.activityModule = Preconditions.<ActivityModule>checkNotNull(activityModule);
      return this;
    }

    public SettingsComponentBuilder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.<SettingsModule>checkNotNull(settingsModule);
      return this;
    }

    public SettingsComponentBuilder preferencesStoreModule(PreferencesStoreModule preferencesStoreModule) {
      this.preferencesStoreModule = Preconditions.<PreferencesStoreModule>checkNotNull(preferencesStoreModule);
      return this;
    }
  }
}
