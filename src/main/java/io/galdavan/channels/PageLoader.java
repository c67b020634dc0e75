package io.galdavan.channels;

import io.b.f_2;
import io.galdavan.playlist.Playlist;
import io.galdavan.core.source.ChannelLoader;

public interface PageLoader {

    /**
     * The result emits the playlist parsed from the loader's stream.
     */
    f_2<Playlist> loadPage(ChannelLoader loader);

}
