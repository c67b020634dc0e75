package io.galdavan.data.store;

import io.galdavan.core.source.ChannelLoader;

/**
 * Reads playlist and guide sources from an HTTP URL or a local file.
 */
public interface ChannelRepository {

    /**
     * Both only build a loader; nothing is opened or checked until subscription.
     */
    ChannelLoader readUrl(String url);

    ChannelLoader readFile(String path);

}
