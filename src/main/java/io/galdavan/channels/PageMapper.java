package io.galdavan.channels;

import io.b.d.e_2;
import io.galdavan.playlist.PlaylistParser;

import java.io.InputStream;

/**
 * Same map step as PageDecodeMapper: it casts its input to InputStream and parses it as a
 * playlist.
 */
final class PageMapper implements e_2 {

    private final PlaylistParser decoder;

    private PageMapper(PlaylistParser decoder) {
        this.decoder = decoder;
    }

    static e_2 create(PlaylistParser decoder) {
        return new PageMapper(decoder);
    }

    @Override
    public Object a(Object o) {
        return decoder.parse((InputStream) o);
    }
}
