// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.upstream.DefaultHttpDataSource: reads a URL
// with HttpURLConnection; a failed connection or a non-2xx answer is an IOException.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DefaultHttpDataSource implements HttpDataSource {

    private static final int TIMEOUT_MILLIS = 8000;

    private final String userAgent;
    private Uri uri;
    private HttpURLConnection connection;
    private InputStream inputStream;

    public DefaultHttpDataSource(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        // The position and length of the DataSpec are ignored, so no Range header is sent as in
        // ExoPlayer.
        URLConnection urlConnection = new URL(uri.toString()).openConnection();
        if (!(urlConnection instanceof HttpURLConnection)) {
            throw new IOException("Not an HTTP URL: " + uri);
        }
        connection = (HttpURLConnection) urlConnection;
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        connection.setRequestProperty("User-Agent", userAgent);
        int responseCode = connection.getResponseCode();
        if (responseCode < 200 || responseCode > 299) {
            close();
            // ExoPlayer throws InvalidResponseCodeException here, a subclass of IOException,
            // instead of a plain one.
            throw new IOException("Response code: " + responseCode);
        }
        inputStream = connection.getInputStream();
        return connection.getContentLengthLong();
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return inputStream.read(buffer, offset, readLength);
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } finally {
            inputStream = null;
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
    }
}
