package io.galdavan.core.source;

import io.reactivex.Observable;

import java.io.InputStream;

/**
 * One playlist or guide source; the stream is opened when the result is subscribed.
 */
public interface ChannelLoader {

    /**
     * Each subscription opens its own stream, which the subscriber then owns and must close.
     */
    Observable<InputStream> openStream();

}
