// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.trackselection.DefaultTrackSelector: keeps
// which renderers the app disables; the stand-in player renders nothing.
package com.google.android.exoplayer2.trackselection;

import android.util.SparseBooleanArray;

public class DefaultTrackSelector extends TrackSelector {

    private final SparseBooleanArray rendererDisabledFlags = new SparseBooleanArray();

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {}

    public final void setRendererDisabled(int rendererIndex, boolean disabled) {
        rendererDisabledFlags.put(rendererIndex, disabled);
    }
}
