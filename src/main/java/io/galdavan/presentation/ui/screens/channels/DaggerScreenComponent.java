/*
 * Dependency graph for the channels screens. The Builder fills in defaults for five modules and
 * requires the other three. The constructor links factory providers in dependency order, and the
 * two inject methods hand a fragment to its members injector. No provider is wrapped in a caching
 * one, so every request reaches its factory again; for the AppState, Formatter and DialogManager
 * factories that means a new object each time.
 */
package io.galdavan.presentation.ui.screens.channels;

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
import io.galdavan.channels.Repository;
import io.galdavan.channels.RepositoryFactory;
import io.galdavan.di.Provider;
import io.galdavan.di.ProviderFactory;
import io.galdavan.di.ProviderModule;
import io.galdavan.presentation.ui.adapters.ChannelAdapter;
import io.galdavan.presentation.ui.screens.ActivityModule;
import io.galdavan.presentation.ui.screens.NavigationPresenterFactory;
import io.galdavan.presentation.ui.screens.ProvideSettingsFactory;
import io.galdavan.presentation.ui.screens.ScreenStateFactory;
import io.galdavan.presentation.ui.screens.channels.list.ChannelsListFragment;
import io.galdavan.presentation.ui.screens.channels.list.ChannelsListFragmentInjector;
import io.galdavan.presentation.ui.screens.channels.data.ChannelsRepository;
import io.galdavan.presentation.ui.utils.AppState;
import io.galdavan.presentation.ui.utils.DialogManager;
import io.galdavan.presentation.ui.utils.Formatter;

public final class DaggerScreenComponent implements ScreenComponent {
    /**
     * Each provider is assigned once in initialize and is set before any later line that reads it.
     */
    private javax.inject.Provider<Repository> repositoryProvider;
    private javax.inject.Provider<PreferencesStore> preferencesStoreProvider;
    private javax.inject.Provider<Provider> providerProvider;
    private javax.inject.Provider<ChannelsPresenterContract> presenterProvider;
    private javax.inject.Provider<AppState> appStateProvider;
    private javax.inject.Provider<Formatter> formatterProvider;
    private MembersInjector<ChannelsFragment> channelsFragmentInjector;
    private javax.inject.Provider<ChannelRepository> channelRepositoryProvider;
    private javax.inject.Provider<PlaylistParser> playlistParserProvider;
    private javax.inject.Provider<XmlTvParser> xmlTvParserProvider;
    private javax.inject.Provider<ChannelAdapter> channelAdapterProvider;
    private javax.inject.Provider<ChannelsRepository> channelsRepositoryProvider;
    private javax.inject.Provider<DialogManager> dialogManagerProvider;
    private MembersInjector<ChannelsListFragment> channelsListFragmentInjector;

    private DaggerScreenComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. Each factory receives provider fields assigned above it, so moving a
     * line below its users would pass in a still-null field. For example, repositoryProvider needs
     * the channel repository, playlist parser and XMLTV parser providers, and presenterProvider in
     * turn needs repositoryProvider, preferencesStoreProvider and providerProvider.
     */
    private void initialize(final Builder builder) {
        this. channelRepositoryProvider = StoreProvider.create(builder.storeModule);
        this.playlistParserProvider = PlaylistParserFactory.create(builder.playlistParserProvider);
        this.xmlTvParserProvider = ParserFactory.create(builder.xmlTvParserProvider);
        this.repositoryProvider =
                RepositoryFactory.create(
                        builder.channelsModule,
                        channelRepositoryProvider,
                        playlistParserProvider,
                        xmlTvParserProvider);
        this.preferencesStoreProvider = PreferencesStoreModule_Factory.create(builder.preferencesStoreModule);
        this.providerProvider =
                ProviderFactory.create(builder.providerModule, preferencesStoreProvider);
        // screensModule feeds this presenter provider as well as the adapter and channels
        // repository providers.
        this.presenterProvider = PresenterProviderFactory.create(builder.screensModule, repositoryProvider, preferencesStoreProvider, providerProvider);
        this.dialogManagerProvider = NavigationPresenterFactory.create(builder.activityModule);
        // This provider is shared by three consumers below. Because ScreenStateFactory builds a
        // new AppState on each get(), the channels fragment, the adapter and the list fragment
        // each receive their own instance.
        this.appStateProvider = ScreenStateFactory.create(builder.activityModule);
        this.formatterProvider = ProvideSettingsFactory.create(builder.activityModule);
        // Supplies ChannelsFragment with its presenter, dialog manager, app state and formatter.
        this.channelsFragmentInjector = ScreenMembersInjector.create(presenterProvider, dialogManagerProvider, appStateProvider, formatterProvider);
        this.channelAdapterProvider = AdapterProviderFactory.create(builder.screensModule, appStateProvider, formatterProvider, providerProvider);
        this.channelsRepositoryProvider = RepositoryProviderFactory.create(builder.screensModule, repositoryProvider);
        // Supplies ChannelsListFragment with its adapter, channels repository and app state.
        this.channelsListFragmentInjector = ChannelsListFragmentInjector.create(channelAdapterProvider, channelsRepositoryProvider, appStateProvider
        );
    }

    @Override
    public void injectView(ChannelsListFragment fragment) {
        channelsListFragmentInjector.injectMembers(fragment);

    }

    @Override
    public void injectPresenter(ChannelsFragment fragment) {
        channelsFragmentInjector.injectMembers(fragment);
    }

    /**
     * Only the three modules built from an activity have setters. The other five cannot be
     * supplied from outside and are always defaulted in build().
     */
    public static final class Builder {
        private StoreModule storeModule;
        private PlaylistParserProvider playlistParserProvider;
        private XmlTvParserProvider xmlTvParserProvider;
        /**
         * This is a different class from io.galdavan.di.ProviderModule held in providerModule; the
         * fully qualified name keeps the two apart.
         */
        private io.galdavan.channels.ProviderModule channelsModule;
        private PreferencesStoreModule preferencesStoreModule;
        private ProviderModule providerModule;
        private ScreensModule screensModule;
        private ActivityModule activityModule;

        private Builder() {
        }

        /**
         * Throws IllegalStateException naming the missing class if any of the three required
         * modules was not set. Calling build() again on the same Builder reuses the modules
         * already stored but creates a new component.
         */
        public ScreenComponent build() {
            if (storeModule == null) {
                this.storeModule = new StoreModule();
            }
            if (playlistParserProvider == null) {
                this.playlistParserProvider = new PlaylistParserProvider();
            }
            if (xmlTvParserProvider == null) {
                this.xmlTvParserProvider = new XmlTvParserProvider();
            }
            if (channelsModule == null) {
                this.channelsModule = new io.galdavan.channels.ProviderModule();
            }
            if (preferencesStoreModule == null) {
                throw new IllegalStateException(
                        PreferencesStoreModule.class.getCanonicalName() + " must be set");
            }
            if (providerModule == null) {
                this.providerModule = new ProviderModule();
            }
            if (screensModule == null) {
                throw new IllegalStateException(ScreensModule.class.getCanonicalName() + " must be set");
            }
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerScreenComponent(this);
        }

        public Builder setActivityModule(ActivityModule activityModule) {
            // A null is rejected here with a NullPointerException rather than later at build().
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder setScreensModule(ScreensModule screensModule) {
            this.screensModule = Preconditions.checkNotNull(screensModule);
            return this;
        }

        public Builder setPreferencesStoreModule(PreferencesStoreModule preferencesStoreModule) {
            this.preferencesStoreModule = Preconditions.checkNotNull(preferencesStoreModule);
            return this;
        }
    }
}
