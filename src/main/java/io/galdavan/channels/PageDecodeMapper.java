package io.galdavan.channels;

import io.b.d.e_2;
import io.galdavan.playlist.PlaylistParser;

import java.io.InputStream;

/**
 * Map step for the stream. Its input must be an InputStream, otherwise the cast throws
 * ClassCastException.
 */
final class PageDecodeMapper implements e_2 {

    private final PlaylistParser decoder;

    private PageDecodeMapper(PlaylistParser decoder) {
        this.decoder = decoder;
    }

    static e_2 create(PlaylistParser decoder) {
        return new PageDecodeMapper(decoder);
    }

    @Override
    public Object a(Object o) {
        return decoder.parse((InputStream) o);
    }

}
