// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.upstream.DefaultBandwidthMeter: the meter the
// app hands to its data sources and track selection; the stand-in measures nothing.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener<Object> {}
