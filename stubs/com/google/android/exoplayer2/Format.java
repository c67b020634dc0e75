// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.Format: the fields the app reads from a
// track format.
package com.google.android.exoplayer2;

public final class Format {
    public String sampleMimeType;
    public int width;
    public int height;
    public int channelCount;
}
