// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory:
// makes DefaultHttpDataSources with the given user agent.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {

    private final String userAgent;

    /**
     * The listener is dropped, unlike ExoPlayer.
     */
    public DefaultHttpDataSourceFactory(String userAgent, TransferListener<? super DataSource> listener) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DefaultHttpDataSource(userAgent);
    }
}
