/*
 * Raw RxJava Function that feeds each incoming item, cast to an InputStream, to a PlaylistParser
 * and emits the parse result; a non-InputStream item raises ClassCastException.
 */
package io.galdavan.channels;

import io.reactivex.functions.Function;
import io.galdavan.playlist.PlaylistParser;

import java.io.InputStream;

final class PageDecodeMapper implements Function {

    private final PlaylistParser decoder;

    private PageDecodeMapper(PlaylistParser decoder) {
        this.decoder = decoder;
    }

    static Function create(PlaylistParser decoder) {
        return new PageDecodeMapper(decoder);
    }

    @Override
    public Object apply(Object o) {
        return decoder.parse((InputStream) o);
    }

}
