/*
 * Adapts an XmlTvParser to RxJava's raw Function: each item is cast to an InputStream and replaced
 * by whatever the parser's parse call returns.
 */
package io.galdavan.channels;

import io.reactivex.functions.Function;
import io.galdavan.epg.XmlTvParser;

import java.io.InputStream;

final class BitmapDecodeMapper implements Function {

    private final XmlTvParser decoder;

    private BitmapDecodeMapper(XmlTvParser decoder) {
        this.decoder = decoder;
    }

    static Function create(XmlTvParser decoder) {
        return new BitmapDecodeMapper(decoder);
    }

    @Override
    public Object apply(Object o) {
        return decoder.parse((InputStream) o);
    }
}
