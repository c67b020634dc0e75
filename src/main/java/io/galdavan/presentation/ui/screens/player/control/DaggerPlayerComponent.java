package io.galdavan.presentation.ui.screens.player.control;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import io.galdavan.data.store.ChannelRepository;
import io.galdavan.data.store.StoreModule;
import io.galdavan.data.store.StoreProvider;
import io.galdavan.playlist.PlaylistParser;
import io.galdavan.playlist.PlaylistParserFactory;
import io.galdavan.playlist.PlaylistParserProvider;
import io.galdavan.epg.ParserFactory;
import io.galdavan.epg.XmlTvParser;
import io.galdavan.epg.XmlTvParserProvider;
import io.galdavan.channels.ProviderModule;
import io.galdavan.channels.Repository;
import io.galdavan.channels.RepositoryFactory;
import io.galdavan.presentation.ui.clock.ClockModule;
import io.galdavan.presentation.ui.clock.ClockModule_ProvideFactory;
import io.galdavan.presentation.ui.clock.ClockPresenter;
import io.galdavan.presentation.ui.screens.ActivityModule;
import io.galdavan.presentation.ui.screens.ScreenStateFactory;
import io.galdavan.presentation.ui.utils.AppState;

import javax.inject.Provider;

/**
 * Wires a PlayerFragment's members. Providers are built once per component and reused for every
 * inject call.
 */
public final class DaggerPlayerComponent implements PlayerFragmentInjector {
  private Provider<XmlTvParser> settingsProvider;

  private Provider<PlaylistParser> mediaProvider;

  private Provider<ChannelRepository> appStateProvider;

  private Provider<Repository> playbackProvider;

  private javax.inject.Provider<ClockPresenter> uiModuleProvider;

  private Provider<ChannelPresenter> playbackPresenterProvider;

  private Provider<AppState> utilsProvider;

  private MembersInjector<PlayerFragment> playerPresenterFactory;

  private DaggerPlayerComponent(DaggerPlayerComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static DaggerPlayerComponentBuilder builder() {
    return new DaggerPlayerComponentBuilder();
  }

  /**
   * Order matters: the repository provider needs the store, playlist and parser providers to exist
   * first, and the presenter provider needs the repository provider.
   */
  private void initialize(DaggerPlayerComponentBuilder builder) {
    this.uiModuleProvider =
        ClockModule_ProvideFactory.create(builder.uiModule);
    this.appStateProvider =
        StoreProvider.create(builder.appModule);
    this.mediaProvider =
        PlaylistParserFactory.create(builder.dataModule);
    this.settingsProvider =
        ParserFactory.create(builder.mediaModule);
    this.playbackProvider =
        RepositoryFactory.create(builder.playbackModule, appStateProvider, mediaProvider, settingsProvider);
    this.playbackPresenterProvider =
            MenuAdapterFactory.create(builder.fragmentModule, playbackProvider);
    this.utilsProvider =
        ScreenStateFactory.create(builder.screenModule);
    // The injector receives the clock, channel presenter and app state providers, in that order.
    this.playerPresenterFactory =
        PlaylistPresenterFactory.create(
            uiModuleProvider,
            playbackPresenterProvider,
            utilsProvider
        );
  }

  @Override
  public void inject(PlayerFragment playerFragment) {
    playerPresenterFactory.injectMembers(playerFragment);
  }

  public static final class DaggerPlayerComponentBuilder {

    private ClockModule uiModule;
    private ActivityModule screenModule;
    private StoreModule appModule;
    private PlaylistParserProvider dataModule;
    private XmlTvParserProvider mediaModule;
    private ProviderModule playbackModule;
    private PlaylistModule fragmentModule;

    private DaggerPlayerComponentBuilder() {}

    /**
     * Every module except the screen module gets a default instance. The screen module must come
     * through setScreen, otherwise this throws.
     */
    public PlayerFragmentInjector build() {
      if (uiModule == null) {
        this.uiModule = new ClockModule();
      }
      if (appModule == null) {
        this.appModule = new StoreModule();
      }
      if (dataModule == null) {
        this.dataModule = new PlaylistParserProvider();
      }
      if (mediaModule == null) {
        this.mediaModule = new XmlTvParserProvider();
      }
      if (playbackModule == null) {
        this.playbackModule = new ProviderModule();
      }
      if (fragmentModule == null) {
        this.fragmentModule = new PlaylistModule();
      }
      if (screenModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerPlayerComponent(this);
    }

    public DaggerPlayerComponentBuilder setScreen(ActivityModule screenModule) {
      // Null is rejected at once, so build() can only fail when setScreen was never called.
      this.screenModule = Preconditions.checkNotNull(screenModule);
      return this;
    }

  }
}
