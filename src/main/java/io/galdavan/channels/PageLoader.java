/*
 * Contract that turns a ChannelLoader's opened stream into an Observable of parsed Playlists.
 */
package io.galdavan.channels;

import io.reactivex.Observable;
import io.galdavan.playlist.Playlist;
import io.galdavan.core.source.ChannelLoader;

public interface PageLoader {

    Observable<Playlist> loadPlaylist(ChannelLoader loader);

}
