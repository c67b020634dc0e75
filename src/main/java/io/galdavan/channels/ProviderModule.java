/*
 * Supplies the channel loaders and repository to the generated factories: each method builds a
 * fresh implementation from the parsers and store it receives, with no caching, so repeated calls
 * give distinct instances.
 */
package io.galdavan.channels;

import io.galdavan.epg.XmlTvParser;
import io.galdavan.playlist.PlaylistParser;
import io.galdavan.data.store.ChannelRepository;

public class ProviderModule {

    PageLoader providePageLoader(PlaylistParser decoder) {
        return new PageLoaderImpl(decoder);
    }

    BitmapLoader provideBitmapLoader(XmlTvParser decoder) {
        return new BitmapLoaderImpl(decoder);
    }

    Repository provideRepository(ChannelRepository channelRepository, PlaylistParser playlistParser, XmlTvParser xmlTvParser) {
        return new ChannelManagerImpl(channelRepository, playlistParser, xmlTvParser);
    }

}
