// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.trackselection.TrackSelection: only the
// factory type.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {}
}
