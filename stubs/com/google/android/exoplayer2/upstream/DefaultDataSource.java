// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.upstream.DefaultDataSource: opens a raw
// resource URI itself and hands every other URI to the base (HTTP) data source.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

public final class DefaultDataSource implements DataSource {

    private final Context context;
    private final DataSource baseDataSource;
    private DataSource dataSource;

    public DefaultDataSource(Context context, DataSource baseDataSource) {
        this.context = context;
        this.baseDataSource = baseDataSource;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Only the raw resource scheme is told apart here; ExoPlayer's also opens file, asset and
        // content URIs itself.
        dataSource = RawResourceDataSource.RAW_RESOURCE_SCHEME.equals(dataSpec.uri.getScheme())
                ? new RawResourceDataSource(context) : baseDataSource;
        return dataSource.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return dataSource.read(buffer, offset, readLength);
    }

    @Override
    public Uri getUri() {
        return dataSource == null ? null : dataSource.getUri();
    }

    @Override
    public void close() throws IOException {
        if (dataSource != null) {
            try {
                dataSource.close();
            } finally {
                dataSource = null;
            }
        }
    }
}
