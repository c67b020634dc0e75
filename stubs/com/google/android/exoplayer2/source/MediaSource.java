// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.source.MediaSource: a piece of media the
// stand-in player can open.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public interface MediaSource {

    /**
     * Stand-in plumbing for the stand-in player's loading thread (the app does not call it): opens the
     * media's data, or the manifest of an adaptive stream, and returns it ready to read.
     */
    DataSource openSource() throws IOException;
}
