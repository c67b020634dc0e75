package io.galdavan.presentation.ui.screens.player.control;

public interface PlayerControls {
    void onPlayerLongClick();
    void releasePlayer();
    /**
     * Returns the same state value that setPlayState stores.
     */
    int getPlayState();
    void setLoadingPercent(int progress);
    void setPlayState(int state);
    void loadChannel(String channelId);
    boolean isPlayerPlaying();
    void showFullscreen();
}
