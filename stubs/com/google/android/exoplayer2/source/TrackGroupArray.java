// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.source.TrackGroupArray: only the type, as the
// app's listener receives it.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {}
