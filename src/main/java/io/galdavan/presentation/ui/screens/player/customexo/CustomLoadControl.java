/*
 * DefaultLoadControl built from the given allocator. It also holds a settable buffer multiplier
 * that starts at 1.
 */
package io.galdavan.presentation.ui.screens.player.customexo;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

/**
 * A load control whose buffer is scaled by a multiplier.
 */
public class CustomLoadControl extends DefaultLoadControl {
    private int bufferMultiplier = 1;

    public CustomLoadControl(DefaultAllocator allocator) {
        super(allocator);
    }

    public void setBufferMultiplier(int bufferMultiplier) {
        this.bufferMultiplier = bufferMultiplier;
    }
}
