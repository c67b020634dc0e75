package io.galdavan.presentation.ui.screens.setup;

/**
 * View side of the playlist import, implemented by the setup wizard and by the drawer's add-playlist
 * dialog; the dialog has no navigator or finisher and returns null for both.
 */
public interface SetupView {
    /**
     * Returns null in the add-playlist dialog, so callers must check the result before using it.
     */
    SetupFinisher getFinisher();

    SetupNavigator getNavigator();

    void savePlaylistPosition(int position);

    /**
     * 100 means the playlist is imported; lower values are the progress.
     */
    void showProgress(int progress);

    void showError(Throwable throwable);
}
