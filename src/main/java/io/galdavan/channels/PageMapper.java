/*
 * Raw RxJava Function holding a PlaylistParser; apply casts the item to an InputStream and returns
 * the parse result, the same behaviour as PageDecodeMapper.
 */
package io.galdavan.channels;

import io.reactivex.functions.Function;
import io.galdavan.playlist.PlaylistParser;

import java.io.InputStream;

final class PageMapper implements Function {

    private final PlaylistParser decoder;

    private PageMapper(PlaylistParser decoder) {
        this.decoder = decoder;
    }

    static Function create(PlaylistParser decoder) {
        return new PageMapper(decoder);
    }

    @Override
    public Object apply(Object o) {
        return decoder.parse((InputStream) o);
    }
}
