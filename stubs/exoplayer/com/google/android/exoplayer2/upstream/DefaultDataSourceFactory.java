// Stand-in for ExoPlayer 2.12 DefaultDataSourceFactory.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * The listener is ignored, and the context-only form leaves the base factory null, where ExoPlayer
 * builds an HTTP factory.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    public final DataSource.Factory baseFactory;

    public DefaultDataSourceFactory(Context context) {
        this(context, null, null);
    }

    public DefaultDataSourceFactory(Context context, TransferListener listener, DataSource.Factory baseDataSourceFactory) {
        this.baseFactory = baseDataSourceFactory;
    }
}
