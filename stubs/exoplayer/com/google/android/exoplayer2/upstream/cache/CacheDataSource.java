// Stand-in for ExoPlayer 2.12 CacheDataSource and its Factory.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * The Factory only stores the cache and the upstream factory; it creates no data source.
 */
public final class CacheDataSource {
    private CacheDataSource() {
    }

    public static final class Factory implements DataSource.Factory {
        private SimpleCache cache;
        private DataSource.Factory upstreamFactory;

        public Factory setCache(SimpleCache cache) {
            this.cache = cache;
            return this;
        }

        public Factory setUpstreamDataSourceFactory(DataSource.Factory upstreamFactory) {
            this.upstreamFactory = upstreamFactory;
            return this;
        }

        public SimpleCache getCache() {
            return cache;
        }
    }
}
