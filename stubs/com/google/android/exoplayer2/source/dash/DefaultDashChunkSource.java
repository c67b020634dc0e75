// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.source.dash.DefaultDashChunkSource: the
// factory the app hands to DashMediaSource; the stand-in player loads no chunks.
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DataSource;

public class DefaultDashChunkSource implements DashChunkSource {

    public static final class Factory implements DashChunkSource.Factory {

        public Factory(DataSource.Factory dataSourceFactory) {}
    }
}
