// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.upstream.DataSpec: which data to open.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {

    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
