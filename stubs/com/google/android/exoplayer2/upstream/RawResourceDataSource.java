// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.upstream.RawResourceDataSource: reads a raw
// resource of the app, addressed as rawresource:///<id>.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class RawResourceDataSource implements DataSource {

    public static class RawResourceDataSourceException extends IOException {
        public RawResourceDataSourceException(String message) {
            super(message);
        }
    }

    public static final String RAW_RESOURCE_SCHEME = "rawresource";

    public static Uri buildRawResourceUri(int rawResourceId) {
        return Uri.parse(RAW_RESOURCE_SCHEME + ":///" + rawResourceId);
    }

    private final Resources resources;
    private Uri uri;
    private InputStream inputStream;

    public RawResourceDataSource(Context context) {
        this.resources = context.getResources();
    }

    @Override
    public long open(DataSpec dataSpec) throws RawResourceDataSourceException {
        close();
        uri = dataSpec.uri;
        try {
            // Neither the scheme nor the DataSpec position is checked here; ExoPlayer rejects
            // other schemes and skips to the position.
            inputStream = resources.openRawResource(Integer.parseInt(uri.getLastPathSegment()));
            // available() is only an estimate; ExoPlayer reads the length from the file
            // descriptor.
            return inputStream.available();
        } catch (NumberFormatException | Resources.NotFoundException | IOException e) {
            throw new RawResourceDataSourceException("Cannot open " + uri + ": " + e);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws RawResourceDataSourceException {
        try {
            return inputStream.read(buffer, offset, readLength);
        } catch (IOException e) {
            throw new RawResourceDataSourceException(e.toString());
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws RawResourceDataSourceException {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                throw new RawResourceDataSourceException(e.toString());
            } finally {
                inputStream = null;
            }
        }
    }
}
