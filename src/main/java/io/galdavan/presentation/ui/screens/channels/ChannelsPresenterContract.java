/*
 * Presenter side of the channels screen, bound to ChannelsViewContract. It loads and refreshes
 * playlists and programmes, and looks up counts and ids per playlist or by index.
 */
package io.galdavan.presentation.ui.screens.channels;

public interface ChannelsPresenterContract extends com.c.a.a.a.b.a.a_2<ChannelsViewContract> {

    boolean hasEpgSources(String id);

    void loadPlaylist(String id);

    int getProgramCount(String id);

    int getChannelCount(String playlistId);

    int getAverageProgramCount(String playlistId);

    void loadChannels();

    int getPlaylistCount();

    void refreshPlaylist();

    void refreshProgrammes();

    boolean hasFavorites();

    String getPlaylistId(int index);
}
