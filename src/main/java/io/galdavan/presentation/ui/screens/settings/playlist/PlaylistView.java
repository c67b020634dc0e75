/*
 * What the playlist presenter needs from its screen: take a playlist, then redraw from it.
 */
package io.galdavan.presentation.ui.screens.settings.playlist;

import io.galdavan.database.model.Category;

interface PlaylistView {
    void showPlaylist(Category playlist);

    void refreshView();
}
