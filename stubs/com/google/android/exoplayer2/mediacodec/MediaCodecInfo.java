// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.mediacodec.MediaCodecInfo: a decoder's name.
package com.google.android.exoplayer2.mediacodec;

import android.media.MediaCodecInfo.CodecCapabilities;

public final class MediaCodecInfo {

    public final String name;
    public final String mimeType;

    public static MediaCodecInfo newInstance(String name, String mimeType, CodecCapabilities capabilities) {
        // Drops capabilities, which ExoPlayer keeps as a field.
        return new MediaCodecInfo(name, mimeType);
    }

    private MediaCodecInfo(String name, String mimeType) {
        this.name = name;
        this.mimeType = mimeType;
    }
}
