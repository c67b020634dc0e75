// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.DefaultLoadControl: the load control the
// app builds; the stand-in player renders nothing and does not buffer by it.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.upstream.DefaultAllocator;

public class DefaultLoadControl implements LoadControl {

    public DefaultLoadControl(DefaultAllocator allocator) {}
}
