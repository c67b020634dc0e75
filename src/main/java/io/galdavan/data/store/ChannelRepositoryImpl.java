/*
 * Turns a URL or file path into a ChannelLoader whose stream opens lazily, once per subscription,
 * with open failures delivered as Observable errors.
 */
package io.galdavan.data.store;

import io.galdavan.core.source.ChannelLoader;
import io.reactivex.Observable;

import java.io.FileInputStream;
import java.net.URL;

class ChannelRepositoryImpl implements ChannelRepository {

    @Override
    public ChannelLoader readUrl(String url) {
        // fromCallable defers new URL(url).openStream() until subscribe, so a malformed URL or
        // network failure reaches the subscriber as onError. Each subscription opens a separate
        // stream, and nothing here closes it.
        return () -> Observable.fromCallable(() -> new URL(url).openStream());
    }

    @Override
    public ChannelLoader readFile(String path) {
        // As with readUrl, a missing file surfaces as onError at subscription time, not when
        // readFile is called.
        return () -> Observable.fromCallable(() -> new FileInputStream(path));
    }

}
