// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.source.dash.DashChunkSource: only the
// factory type.
package com.google.android.exoplayer2.source.dash;

public interface DashChunkSource {

    interface Factory {}
}
