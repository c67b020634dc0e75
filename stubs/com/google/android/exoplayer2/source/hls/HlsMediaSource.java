// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.source.hls.HlsMediaSource: an HLS stream;
// the stand-in player opens its playlist.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class HlsMediaSource implements MediaSource {

    private final Uri manifestUri;
    private final DataSource.Factory dataSourceFactory;

    public HlsMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory, Handler eventHandler,
            MediaSourceEventListener eventListener) {
        this.manifestUri = manifestUri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public DataSource openSource() throws IOException {
        // Opens only the playlist; ExoPlayer parses it and then loads the media segments it lists.
        DataSource dataSource = dataSourceFactory.createDataSource();
        dataSource.open(new DataSpec(manifestUri));
        return dataSource;
    }
}
