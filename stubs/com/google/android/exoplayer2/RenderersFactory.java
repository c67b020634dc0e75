// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.RenderersFactory: only the type the app passes to
// ExoPlayerFactory.
package com.google.android.exoplayer2;

public interface RenderersFactory {}
