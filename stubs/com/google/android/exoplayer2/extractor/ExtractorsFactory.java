// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.extractor.ExtractorsFactory: only the type.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {}
