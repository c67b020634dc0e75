/*
 * Declares what the playlist fragment can ask of its presenter, from lifecycle hooks to import
 * completion, typed on PlaylistView.
 */
package io.galdavan.presentation.ui.screens.playlist;

public interface PlaylistPresenter extends com.c.a.a.a.b.a.a_2<PlaylistView> {

    void onResume();

    void onPause();

    void loadPlaylists();

    void onAddPlaylistClicked();

    void onPurchaseClicked();

    void onPlaylistImported();

    void release();
}
