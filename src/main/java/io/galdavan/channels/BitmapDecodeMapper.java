package io.galdavan.channels;

import io.b.d.e_2;
import io.galdavan.epg.XmlTvParser;

import java.io.InputStream;

/**
 * Map step for the stream. Its input must be an InputStream, otherwise the cast throws
 * ClassCastException.
 */
final class BitmapDecodeMapper implements e_2 {

    private final XmlTvParser decoder;

    private BitmapDecodeMapper(XmlTvParser decoder) {
        this.decoder = decoder;
    }

    static e_2 create(XmlTvParser decoder) {
        return new BitmapDecodeMapper(decoder);
    }

    @Override
    public Object a(Object o) {
        return decoder.parse((InputStream) o);
    }
}
