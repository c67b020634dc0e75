/*
 * Raw RxJava Function wrapping an XmlTvParser; apply casts its input to an InputStream and returns
 * the parse result, the same behaviour as BitmapDecodeMapper.
 */
package io.galdavan.channels;

import io.reactivex.functions.Function;
import io.galdavan.epg.XmlTvParser;

import java.io.InputStream;

final class BitmapMapper implements Function {

    private final XmlTvParser decoder;

    private BitmapMapper(XmlTvParser decoder) {
        this.decoder = decoder;
    }

    static Function create(XmlTvParser decoder) {
        return new BitmapMapper(decoder);
    }

    @Override
    public Object apply(Object o) {
        return decoder.parse((InputStream) o);
    }

}
