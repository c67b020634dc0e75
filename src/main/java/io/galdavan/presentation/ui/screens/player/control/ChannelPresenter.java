package io.galdavan.presentation.ui.screens.player.control;

public interface ChannelPresenter extends com.c.a.a.a.b.a.a_2<PlayerViewBinder> {
    /**
     * Looks the channel up by its id and hands it to the view.
     */
    void loadChannel(String channelId);
}
