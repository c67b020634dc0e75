/*
 * Dependency graph for the player fragment. The builder gathers modules and defaults all of them
 * except the activity module. The constructor wires providers from those modules in dependency
 * order. inject then hands the fragment to a members injector that draws on the clock presenter,
 * channel presenter and app state providers.
 */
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

public final class DaggerPlayerComponent implements PlayerFragmentInjector {
  private Provider<XmlTvParser> xmlTvParserProvider;

  private Provider<PlaylistParser> playlistParserProvider;

  private Provider<ChannelRepository> channelRepositoryProvider;

  private Provider<Repository> repositoryProvider;

  private javax.inject.Provider<ClockPresenter> clockPresenterProvider;

  private Provider<ChannelPresenter> channelPresenterProvider;

  private Provider<AppState> appStateProvider;

  private MembersInjector<PlayerFragment> playerFragmentMembersInjector;

  private DaggerPlayerComponent(DaggerPlayerComponentBuilder builder) {
    // Checked only when assertions are enabled with -ea.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a fresh builder on each call, so modules set on one builder do not affect another.
   */
  public static DaggerPlayerComponentBuilder builder() {
    return new DaggerPlayerComponentBuilder();
  }

  private void initialize(DaggerPlayerComponentBuilder builder) {
    // Each provider is created before any provider that takes it as an argument. The repository
    // provider needs the channel repository and both parsers, and the channel presenter provider
    // needs the repository.
    this.clockPresenterProvider =
        ClockModule_ProvideFactory.create(builder.clockModule);
    this.channelRepositoryProvider =
        StoreProvider.create(builder.storeModule);
    this.playlistParserProvider =
        PlaylistParserFactory.create(builder.playlistParserModule);
    this.xmlTvParserProvider =
        ParserFactory.create(builder.xmlTvParserModule);
    this.repositoryProvider =
        RepositoryFactory.create(builder.providerModule, channelRepositoryProvider, playlistParserProvider, xmlTvParserProvider);
    this.channelPresenterProvider =
            MenuAdapterFactory.create(builder.playlistModule, repositoryProvider);
    this.appStateProvider =
        ScreenStateFactory.create(builder.activityModule);
    // Built last because it takes three providers assigned above. Moving this earlier would pass
    // null providers, since unassigned fields are still null.
    this.playerFragmentMembersInjector =
        PlaylistPresenterFactory.create(
            clockPresenterProvider,
            channelPresenterProvider,
            appStateProvider
        );
  }

  @Override
  public void inject(PlayerFragment playerFragment) {
    // Each call injects into the given fragment through the same members injector, which is built
    // once in initialize.
    playerFragmentMembersInjector.injectMembers(playerFragment);
  }

  public static final class DaggerPlayerComponentBuilder {

    /**
     * Only activityModule has a setter in this builder. The other six fields are filled by build.
     */
    private ClockModule clockModule;
    private ActivityModule activityModule;
    private StoreModule storeModule;
    private PlaylistParserProvider playlistParserModule;
    private XmlTvParserProvider xmlTvParserModule;
    private ProviderModule providerModule;
    private PlaylistModule playlistModule;

    /**
     * Private, so instances come only from the static builder method.
     */
    private DaggerPlayerComponentBuilder() {}

    /**
     * Every module except the activity module gets a default instance. The activity module must
     * come through activityModule, otherwise this throws.
     */
    public PlayerFragmentInjector build() {
      if (clockModule == null) {
        this.clockModule = new ClockModule();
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
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      // The builder itself is passed on, and initialize reads its module fields once.
      return new DaggerPlayerComponent(this);
    }

    public DaggerPlayerComponentBuilder activityModule(ActivityModule activityModule) {
      // Null is rejected at once, so build() can only fail when activityModule was never called.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

  }
}
