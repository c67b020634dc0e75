// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.source.ExtractorMediaSource: a progressive
// stream read through a DataSource.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class ExtractorMediaSource implements MediaSource {

    /** Only the type (the app passes null). */
    public interface EventListener {}

    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;
        private ExtractorsFactory extractorsFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory setExtractorsFactory(ExtractorsFactory extractorsFactory) {
            this.extractorsFactory = extractorsFactory;
            return this;
        }

        public ExtractorMediaSource createMediaSource(Uri uri, Handler eventHandler,
                MediaSourceEventListener eventListener) {
            // The event listener is dropped here, where ExoPlayer reports load events to it on the
            // handler.
            return new ExtractorMediaSource(uri, dataSourceFactory,
                    extractorsFactory != null ? extractorsFactory : new DefaultExtractorsFactory(), eventHandler, null);
        }
    }

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
            ExtractorsFactory extractorsFactory, Handler eventHandler, EventListener eventListener) {
        // Extractors, handler and listener go unused; unlike ExoPlayer, which parses the stream
        // with the extractors, this only reads raw bytes.
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public DataSource openSource() throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource();
        dataSource.open(new DataSpec(uri));
        return dataSource;
    }
}
