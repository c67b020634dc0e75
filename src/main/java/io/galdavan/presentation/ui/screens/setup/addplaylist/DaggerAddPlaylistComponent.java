package io.galdavan.presentation.ui.screens.setup.addplaylist;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import io.galdavan.playlist.PlaylistParser;
import io.galdavan.playlist.PlaylistParserFactory;
import io.galdavan.playlist.PlaylistParserProvider;
import io.galdavan.data.store.ChannelRepository;
import io.galdavan.data.store.StoreModule;
import io.galdavan.data.store.StoreProvider;
import io.galdavan.epg.ParserFactory;
import io.galdavan.epg.XmlTvParser;
import io.galdavan.epg.XmlTvParserProvider;
import io.galdavan.channels.BitmapLoader;
import io.galdavan.channels.BitmapLoaderFactory;
import io.galdavan.channels.PageLoader;
import io.galdavan.channels.PageLoaderFactory;
import io.galdavan.channels.ProviderModule;
import io.galdavan.presentation.ui.screens.ActivityModule;
import io.galdavan.presentation.ui.screens.NavigationPresenterFactory;
import io.galdavan.presentation.ui.screens.PlaylistsPresenterFactory;
import io.galdavan.presentation.ui.utils.DialogManager;
import io.galdavan.presentation.ui.utils.SourceSetupPresenter;

/**
 * Builds the provider graph for the add-playlist screen and injects the fragment.
 */
public final class DaggerAddPlaylistComponent implements AddPlaylistInjector {
	private Provider<PlaylistParser> cacheProvider;
	private MembersInjector<AddPlaylistFragment> membersInjector;
	private Provider<ChannelRepository> repositoryProvider;
	private Provider<DialogManager> messagePresenterProvider;
	private Provider<PageLoader> serviceProvider;
	private Provider<XmlTvParser> apiProvider;
	private Provider<BitmapLoader> storageProvider;
	private Provider<SourceSetupPresenter> playlistLoaderProvider;

	private DaggerAddPlaylistComponent(DaggerAddPlaylistComponentBuilder builder) {
		assert builder != null;
		initialize(builder);
	}

	public static DaggerAddPlaylistComponentBuilder builder() {
		return new DaggerAddPlaylistComponentBuilder();
	}

	/**
	 * Order matters: each provider must exist before a later one takes it as a dependency. For
	 * example, cacheProvider feeds serviceProvider, and both feed playlistLoaderProvider.
	 */
	private void initialize(final DaggerAddPlaylistComponentBuilder builder) {
		this.repositoryProvider = StoreProvider.create(builder.networkModule);
		this.cacheProvider = PlaylistParserFactory.create(builder.databaseModule);
		this.serviceProvider = PageLoaderFactory.create(builder.appModule, cacheProvider);
		this.apiProvider = ParserFactory.create(builder.storageModule);
		this.storageProvider = BitmapLoaderFactory.create(builder.appModule, apiProvider);
		this.playlistLoaderProvider = PlaylistsPresenterFactory.create(builder.screenModule, repositoryProvider, serviceProvider, storageProvider);
		this.messagePresenterProvider = NavigationPresenterFactory.create(builder.screenModule);
		this.membersInjector = AddPlaylistFragmentMembersInjector.create(playlistLoaderProvider, messagePresenterProvider);
	}

	@Override
	public void inject(AddPlaylistFragment addPlaylistFragment) {
		membersInjector.injectMembers(addPlaylistFragment);
	}

	public static final class DaggerAddPlaylistComponentBuilder {
		private StoreModule networkModule;
		private PlaylistParserProvider databaseModule;
		private ProviderModule appModule;
		private XmlTvParserProvider storageModule;
		private ActivityModule screenModule;

		private DaggerAddPlaylistComponentBuilder() {
		}

		/**
		 * Four modules get default instances; only the screen module has no default and must be
		 * given.
		 */
		public AddPlaylistInjector build() {
			if (networkModule == null) {
				this.networkModule = new StoreModule();
			}
			if (databaseModule == null) {
				this.databaseModule = new PlaylistParserProvider();
			}
			if (appModule == null) {
				this.appModule = new ProviderModule();
			}
			if (storageModule == null) {
				this.storageModule = new XmlTvParserProvider();
			}
			if (screenModule == null) {
				throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
			}
			return new DaggerAddPlaylistComponent(this);
		}

		public DaggerAddPlaylistComponentBuilder screenModule(ActivityModule screenModule) {
			// This wrapper runs on the module before it is stored.
			this.screenModule = Preconditions.checkNotNull(screenModule);
			return this;
		}
	}

}
