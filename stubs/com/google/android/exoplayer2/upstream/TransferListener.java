// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.upstream.TransferListener: only the type.
package com.google.android.exoplayer2.upstream;

/**
 * Declares no callbacks, unlike ExoPlayer's listener, which reports transfer start, bytes and end.
 */
public interface TransferListener<S> {}
