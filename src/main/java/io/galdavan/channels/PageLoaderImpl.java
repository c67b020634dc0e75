/*
 * PlaylistParser-backed PageLoader that opens the ChannelLoader's stream and maps each emitted
 * InputStream to a Playlist through PageDecodeMapper.
 */
package io.galdavan.channels;

import io.reactivex.Observable;
import io.galdavan.playlist.Playlist;
import io.galdavan.playlist.PlaylistParser;
import io.galdavan.core.source.ChannelLoader;

class PageLoaderImpl implements PageLoader {

    private final PlaylistParser decoder;

    /**
     * Package-private, so construction goes through code in this package such as ProviderModule.
     */
    PageLoaderImpl(PlaylistParser decoder) {
        this.decoder = decoder;
    }

    @Override
    public Observable<Playlist> loadPlaylist(ChannelLoader loader) {
        // Parse the loaded stream into a playlist
        return loader.openStream().map(PageDecodeMapper.create(decoder));
    }

}
