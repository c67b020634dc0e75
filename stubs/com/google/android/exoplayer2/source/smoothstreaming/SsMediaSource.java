// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource: a SmoothStreaming stream;
// the stand-in player opens its manifest.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class SsMediaSource implements MediaSource {

    private final Uri manifestUri;
    private final DataSource.Factory manifestDataSourceFactory;

    public SsMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
            SsChunkSource.Factory chunkSourceFactory, Handler eventHandler,
            MediaSourceEventListener eventListener) {
        this.manifestUri = manifestUri;
        this.manifestDataSourceFactory = manifestDataSourceFactory;
    }

    @Override
    public DataSource openSource() throws IOException {
        // Opens only the manifest, ignoring the chunk source factory that ExoPlayer loads media
        // chunks through.
        DataSource dataSource = manifestDataSourceFactory.createDataSource();
        dataSource.open(new DataSpec(manifestUri));
        return dataSource;
    }
}
