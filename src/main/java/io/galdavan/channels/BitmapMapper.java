package io.galdavan.channels;

import io.b.d.e_2;
import io.galdavan.epg.XmlTvParser;

import java.io.InputStream;

/**
 * Same map step as BitmapDecodeMapper: it casts its input to InputStream and parses it as XMLTV.
 */
final class BitmapMapper implements e_2 {

    private final XmlTvParser decoder;

    private BitmapMapper(XmlTvParser decoder) {
        this.decoder = decoder;
    }

    static e_2 create(XmlTvParser decoder) {
        return new BitmapMapper(decoder);
    }

    @Override
    public Object a(Object o) {
        return decoder.parse((InputStream) o);
    }

}
