/*
 * Fills the player fragment's clockPresenter, channelLoader and deviceInfo fields from three
 * providers. The channel presenter is stored in the field named channelLoader, and the AppState in
 * deviceInfo.
 */
package io.galdavan.presentation.ui.screens.player.control;

import dagger.MembersInjector;

import io.galdavan.presentation.ui.clock.ClockPresenter;
import io.galdavan.presentation.ui.utils.AppState;

import javax.inject.Provider;

/**
 * Sets the player fragment's clock presenter, channel presenter and app state from providers.
 */
public final class PlaylistPresenterFactory implements MembersInjector<PlayerFragment> {
  private final Provider<ClockPresenter> clockPresenter;
  private final Provider<ChannelPresenter> channelLoader;
  private final Provider<AppState> deviceInfo;

  public PlaylistPresenterFactory(Provider<ClockPresenter> clockPresenter, Provider<ChannelPresenter> channelLoader, Provider<AppState> deviceInfo) {
    this.clockPresenter = clockPresenter;
    this.channelLoader = channelLoader;
    this.deviceInfo = deviceInfo;
  }

  public static MembersInjector<PlayerFragment> create(Provider<ClockPresenter> clockPresenter, Provider<ChannelPresenter> channelLoader, Provider<AppState> deviceInfo) {
    return new PlaylistPresenterFactory(clockPresenter, channelLoader, deviceInfo);
  }

  @Override
  public void injectMembers(PlayerFragment instance) {
    // There is no null check on instance, so a null fragment throws NullPointerException at this
    // first assignment. Each provider is asked once per injection.
    instance.clockPresenter = clockPresenter.get();
    instance.channelLoader = channelLoader.get();
    instance.deviceInfo = deviceInfo.get();
  }
}
