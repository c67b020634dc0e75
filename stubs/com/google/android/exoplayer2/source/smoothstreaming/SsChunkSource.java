// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.source.smoothstreaming.SsChunkSource: only the
// factory type.
package com.google.android.exoplayer2.source.smoothstreaming;

public interface SsChunkSource {

    interface Factory {}
}
