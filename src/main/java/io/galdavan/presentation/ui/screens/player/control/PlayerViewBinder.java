/*
 * Callback interface that receives a channel's PlaylistSource through onChannelSelected.
 */
package io.galdavan.presentation.ui.screens.player.control;

import io.galdavan.database.model.PlaylistSource;

public interface PlayerViewBinder {
    void onChannelSelected(PlaylistSource playlistSource);
}
