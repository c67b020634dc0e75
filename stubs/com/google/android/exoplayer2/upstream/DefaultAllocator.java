// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.upstream.DefaultAllocator: the buffer
// allocator the app hands to its load controls; the stand-in player allocates nothing.
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator {

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {}
}
