package io.galdavan.presentation.ui.screens.player.customexo;

import android.content.Context;

import com.google.android.exoplayer2.RenderersFactory;

/**
 * The renderers factory handed to the player. Its renderers start at once: there is no delayed
 * start to wait for.
 */
public class ExoRenderersFactory implements RenderersFactory {

    /**
     * The arguments are accepted but not stored.
     */
    public ExoRenderersFactory(Context context, Object drmSessionManager, int extensionRendererMode) {
    }

    public boolean isDelayedStart() {
        return false;
    }

    public boolean hasStarted() {
        return true;
    }

    /**
     * Time until the renderers start, in microseconds.
     */
    public long getTimeUntilStartUs() {
        // Always 0, consistent with hasStarted() returning true.
        return 0;
    }
}
