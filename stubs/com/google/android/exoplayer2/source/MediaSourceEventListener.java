// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.source.MediaSourceEventListener: only the
// type (the app passes null).
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {}
