// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.video.DummySurface: a surface that is not
// shown anywhere.
package com.google.android.exoplayer2.video;

import android.content.Context;
import android.view.Surface;

public final class DummySurface extends Surface {

    /**
     * Context and secure are ignored; ExoPlayer's builds a surface on a GL texture.
     */
    public static DummySurface newInstanceV17(Context context, boolean secure) {
        return new DummySurface();
    }

    private DummySurface() {}
}
