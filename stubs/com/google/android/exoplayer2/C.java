// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.C: the content-type constants.
package com.google.android.exoplayer2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class C {

    /** Stream types, as {@code Util.inferContentType} returns them. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentType {}

    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    private C() {}
}
