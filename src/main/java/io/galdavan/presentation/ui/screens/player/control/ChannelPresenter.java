package io.galdavan.presentation.ui.screens.player.control;

public interface ChannelPresenter extends com.c.a.a.a.b.a.a_2<PlayerViewBinder> {
    /**
     * Sets the title shown for the current channel.
     */
    void setTitle(String title);
}
