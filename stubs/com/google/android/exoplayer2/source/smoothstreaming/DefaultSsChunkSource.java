// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource: the
// factory the app hands to SsMediaSource; the stand-in player loads no chunks.
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.upstream.DataSource;

public class DefaultSsChunkSource implements SsChunkSource {

    public static final class Factory implements SsChunkSource.Factory {

        public Factory(DataSource.Factory dataSourceFactory) {}
    }
}
