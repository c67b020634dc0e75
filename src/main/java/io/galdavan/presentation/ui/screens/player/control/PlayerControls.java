package io.galdavan.presentation.ui.screens.player.control;

public interface PlayerControls {
    void showInfo();
    void hide();
    /**
     * Returns the same state value that setState stores.
     */
    int getCurrentState();
    void setProgress(int progress);
    void setState(int state);
    void setChannelName(String text);
    boolean isPlaying();
    void play();
}
