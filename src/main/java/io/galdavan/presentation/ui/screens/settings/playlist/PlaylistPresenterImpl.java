/*
 * Loads a playlist from the Repository into the view. It saves edits by rebuilding the playlist's
 * Channel with at most one field changed, storing the record, then reloading the playlist and
 * refreshing the view.
 */
package io.galdavan.presentation.ui.screens.settings.playlist;

import io.galdavan.database.model.Category;
import io.galdavan.database.model.Channel;
import io.galdavan.channels.Repository;
import io.galdavan.presentation.ui.screens.BasePresenter;

class PlaylistPresenterImpl extends BasePresenter<PlaylistView> implements PlaylistPresenter {

    private final Repository repository;

    PlaylistPresenterImpl(Repository repository) {
        this.repository = repository;
    }

    @Override
    public void loadPlaylist(String playlistId) {
        Category playlist = repository.getPlaylist(playlistId);
        getView().showPlaylist(playlist);
    }

    @Override
    public void savePlaylist(String playlistId, Category playlist, String name, String channelName,
                             String logoUrl, String streamUrl, String tvgId) {
        // An empty name keeps the current description. A null name would throw here; the shown
        // callers always pass a string.
        if (name.isEmpty()) {
            name = playlist.getDescription();
        }
        // Copies the four channel values into a new Channel, so playlist.getChannel() must not be
        // null; the change methods below act on the copy, not on the playlist's own channel
        // object.
        Channel channel = new Channel(
                playlist.getChannel().getName(),
                playlist.getChannel().getLogoUrl(),
                playlist.getChannel().getStreamUrl(),
                playlist.getChannel().getTvgId()
        );
        // Only the first non-empty field is applied to the channel.
        if (!channelName.isEmpty()) {
            channel.changeName(channelName);

        } else if (!logoUrl.isEmpty()) {
            channel.changeLogoUrl(logoUrl);

        } else if (!streamUrl.isEmpty()) {
            channel.changeStreamUrl(streamUrl);

        } else if (!tvgId.isEmpty()) {
            channel.changeTvgId(tvgId);
        }
        // Example: channelName "", logoUrl "" and streamUrl "x" change only the stream URL; the
        // saved record keeps the playlist's existing items.
        repository.saveRecord(playlistId, channel, name, playlist.getItems());

        // Reloading stores the playlist again in the view through showPlaylist, so refreshView
        // reads the newly loaded object.
        loadPlaylist(playlistId);
        getView().refreshView();
    }
}
