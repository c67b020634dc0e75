// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.extractor.DefaultExtractorsFactory: keeps the
// extractor flags the app sets; the stand-in player extracts nothing.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {

    private int fragmentedMp4Flags;
    private int tsFlags;

    public DefaultExtractorsFactory setFragmentedMp4ExtractorFlags(int flags) {
        this.fragmentedMp4Flags = flags;
        return this;
    }

    public DefaultExtractorsFactory setTsExtractorFlags(int flags) {
        this.tsFlags = flags;
        return this;
    }
}
