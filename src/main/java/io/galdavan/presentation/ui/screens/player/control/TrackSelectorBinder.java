package io.galdavan.presentation.ui.screens.player.control;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Holds the track selector of the player being built.
 */
class TrackSelectorBinder {
    /**
     * Set once at construction and never replaced here.
     */
    private final DefaultTrackSelector trackSelector;

    TrackSelectorBinder(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }
}
