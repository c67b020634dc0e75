/*
 * Contract for the playlist screen's presenter: load one playlist into the view, and save edits
 * where an empty string means that field is not changed.
 */
package io.galdavan.presentation.ui.screens.settings.playlist;

import io.galdavan.database.model.Category;

interface PlaylistPresenter extends com.c.a.a.a.b.a.a_2<PlaylistView> {
    void loadPlaylist(String playlistId);

    void savePlaylist(String playlistId, Category playlist, String name, String channelName,
                      String logoUrl, String streamUrl, String tvgId);
}
