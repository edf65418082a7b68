// Stand-in for ExoPlayer 2.12 DefaultHttpDataSourceFactory: keeps the user agent
// and default request properties; opens no connection.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    public final String userAgent;
    private final HttpDataSource.RequestProperties defaultRequestProperties = new HttpDataSource.RequestProperties();

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener) {
        this.userAgent = userAgent;
    }

    public HttpDataSource.RequestProperties getDefaultRequestProperties() {
        return defaultRequestProperties;
    }
}
