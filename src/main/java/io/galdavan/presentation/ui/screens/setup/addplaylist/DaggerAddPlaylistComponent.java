/*
 * Builds the object graph for the add-playlist screen and implements the fragment's injector. The
 * builder supplies default modules where none is given, except the activity module, which must be
 * set. The constructor then creates the providers in dependency order, ending with the members
 * injector that inject delegates to. The providers are assigned once in initialize, so every
 * inject call on one component reuses the same provider instances.
 */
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

public final class DaggerAddPlaylistComponent implements AddPlaylistInjector {
	private Provider<PlaylistParser> playlistParserProvider;
	private MembersInjector<AddPlaylistFragment> membersInjector;
	private Provider<ChannelRepository> channelRepositoryProvider;
	private Provider<DialogManager> messagePresenterProvider;
	private Provider<PageLoader> pageLoaderProvider;
	private Provider<XmlTvParser> xmlTvParserProvider;
	private Provider<BitmapLoader> bitmapLoaderProvider;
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
	 * example, playlistParserProvider feeds pageLoaderProvider, and both feed playlistLoaderProvider.
	 */
	private void initialize(final DaggerAddPlaylistComponentBuilder builder) {
		this.channelRepositoryProvider = StoreProvider.create(builder.storeModule);
		this.playlistParserProvider = PlaylistParserFactory.create(builder.playlistParserModule);
		this.pageLoaderProvider = PageLoaderFactory.create(builder.providerModule, playlistParserProvider);
		this.xmlTvParserProvider = ParserFactory.create(builder.xmlTvParserModule);
		// The bitmap loader takes the XMLTV parser provider, so xmlTvParserProvider must be
		// assigned on the line above first.
		this.bitmapLoaderProvider = BitmapLoaderFactory.create(builder.providerModule, xmlTvParserProvider);
		// The presenter provider depends on the activity module, the channel repository, the page
		// loader and the bitmap loader, so it comes after all three providers above.
		this.playlistLoaderProvider = PlaylistsPresenterFactory.create(builder.activityModule, channelRepositoryProvider, pageLoaderProvider, bitmapLoaderProvider);
		this.messagePresenterProvider = NavigationPresenterFactory.create(builder.activityModule);
		// Created last because it takes the two providers that fill the fragment's fields.
		this.membersInjector = AddPlaylistFragmentMembersInjector.create(playlistLoaderProvider, messagePresenterProvider);
	}

	@Override
	public void inject(AddPlaylistFragment addPlaylistFragment) {
		membersInjector.injectMembers(addPlaylistFragment);
	}

	/**
	 * Holds module instances until build. Only activityModule has a setter, so the other four
	 * modules are always the defaults created in build.
	 */
	public static final class DaggerAddPlaylistComponentBuilder {
		private StoreModule storeModule;
		private PlaylistParserProvider playlistParserModule;
		private ProviderModule providerModule;
		private XmlTvParserProvider xmlTvParserModule;
		private ActivityModule activityModule;

		private DaggerAddPlaylistComponentBuilder() {
		}

		/**
		 * Four modules get default instances; only the activity module has no default and must be
		 * given.
		 */
		public AddPlaylistInjector build() {
			if (storeModule == null) {
				this.storeModule = new StoreModule();
			}
			if (playlistParserModule == null) {
				this.playlistParserModule = new PlaylistParserProvider();
			}
			if (providerModule == null) {
				this.providerModule = new ProviderModule();
			}
			if (xmlTvParserModule == null) {
				this.xmlTvParserModule = new XmlTvParserProvider();
			}
			if (activityModule == null) {
				throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
			}
			return new DaggerAddPlaylistComponent(this);
		}

		public DaggerAddPlaylistComponentBuilder activityModule(ActivityModule activityModule) {
			// checkNotNull rejects null immediately, so build's missing-module error only occurs
			// when this setter was never called.
			this.activityModule = Preconditions.checkNotNull(activityModule);
			return this;
		}
	}

}
