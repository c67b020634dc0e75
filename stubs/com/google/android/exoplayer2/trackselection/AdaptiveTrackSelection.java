// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection: the
// factory the app hands to DefaultTrackSelector; the stand-in player selects no tracks.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class AdaptiveTrackSelection implements TrackSelection {

    public static final class Factory implements TrackSelection.Factory {

        public Factory(BandwidthMeter bandwidthMeter) {}
    }
}
