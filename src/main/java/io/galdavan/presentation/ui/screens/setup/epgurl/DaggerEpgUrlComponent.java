/*
 * Builds the dependency graph for the EPG URL screen and injects it into EpgUrlFragment. The
 * Builder supplies default modules for every dependency except ActivityModule, which the caller
 * must provide. build() passes the builder to the private constructor, whose initialize() creates
 * providers from the leaves upward: the store, playlist parser and XMLTV parser first, then the
 * two loaders that take those parsers, then the presenter that takes the repository and both
 * loaders. injectMembers() delegates to the members injector created last, which takes the
 * presenter and dialog manager from their providers.
 */
package io.galdavan.presentation.ui.screens.setup.epgurl;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import io.galdavan.channels.BitmapLoader;
import io.galdavan.channels.BitmapLoaderFactory;
import io.galdavan.channels.PageLoader;
import io.galdavan.channels.PageLoaderFactory;
import io.galdavan.channels.ProviderModule;
import io.galdavan.playlist.PlaylistParser;
import io.galdavan.playlist.PlaylistParserFactory;
import io.galdavan.playlist.PlaylistParserProvider;
import io.galdavan.data.store.ChannelRepository;
import io.galdavan.data.store.StoreModule;
import io.galdavan.data.store.StoreProvider;
import io.galdavan.epg.ParserFactory;
import io.galdavan.epg.XmlTvParser;
import io.galdavan.epg.XmlTvParserProvider;
import io.galdavan.presentation.ui.screens.ActivityModule;
import io.galdavan.presentation.ui.screens.NavigationPresenterFactory;
import io.galdavan.presentation.ui.screens.PlaylistsPresenterFactory;
import io.galdavan.presentation.ui.utils.DialogManager;
import io.galdavan.presentation.ui.utils.SourceSetupPresenter;

public final class DaggerEpgUrlComponent implements EpgUrlComponent {
  private Provider<ChannelRepository> channelRepositoryProvider;
  private Provider<PlaylistParser> playlistParserProvider;
  private Provider<BitmapLoader> bitmapLoaderProvider;
  private Provider<XmlTvParser> xmlTvParserProvider;
  private Provider<PageLoader> pageLoaderProvider;
  private Provider<SourceSetupPresenter> sourceSetupPresenterProvider;
  private Provider<DialogManager> provideDialogManagerProvider;
  private MembersInjector<EpgUrlFragment> epgUrlFragmentMembersInjector;

  private DaggerEpgUrlComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each provider is created only after every provider passed into it, because
   * the factories receive them as arguments, and a field still unset would be passed as null. The
   * bitmap loader takes the XMLTV parser provider, while the page loader takes the playlist parser
   * provider.
   */
  private void initialize(final Builder builder) {
    this.channelRepositoryProvider = StoreProvider.create(builder.storeModule);
    this.playlistParserProvider = PlaylistParserFactory.create(builder.playlistParserModule);
    this.xmlTvParserProvider = ParserFactory.create(builder.xmlTvParserModule);
    this.bitmapLoaderProvider = BitmapLoaderFactory.create(builder.providerModule, xmlTvParserProvider);
    this.pageLoaderProvider = PageLoaderFactory.create(builder.providerModule, playlistParserProvider);
    this.sourceSetupPresenterProvider = PlaylistsPresenterFactory.create(builder.activityModule, channelRepositoryProvider, pageLoaderProvider, bitmapLoaderProvider);
    this.provideDialogManagerProvider = NavigationPresenterFactory.create(builder.activityModule);
    this.epgUrlFragmentMembersInjector = EpgUrlMembersInjector.create(sourceSetupPresenterProvider, provideDialogManagerProvider);
  }

  /**
   * Delegates to the injector built in initialize(); the component keeps no other state per call.
   */
  @Override
  public void injectMembers(EpgUrlFragment screen) {
    epgUrlFragmentMembersInjector.injectMembers(screen);
  }

  public static final class Builder {
    private StoreModule storeModule;
    private PlaylistParserProvider playlistParserModule;
    private ProviderModule providerModule;
    private XmlTvParserProvider xmlTvParserModule;
    private ActivityModule activityModule;

    private Builder() {
    }

    /**
     * Four modules fall back to new default instances when unset. This Builder has no setters for
     * them, so they always come from these defaults. ActivityModule has no default, and a build
     * without it throws IllegalStateException.
     */
    public EpgUrlComponent build() {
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
      return new DaggerEpgUrlComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Preconditions.checkNotNull rejects a null module here, so the failure surfaces at this
      // call and not later at build().
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }
  }
}
