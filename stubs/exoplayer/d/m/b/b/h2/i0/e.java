// Stand-in for ExoPlayer 2.12 CacheDataSource (shrunk d.m.b.b.h2.i0.e) and its Factory (e.c).
package d.m.b.b.h2.i0;

import d.m.b.b.h2.m_2;

public final class e {
    private e() {
    }

    public static final class c implements m_2.a {
        private r_2 cache;
        private m_2.a upstreamFactory;

        public c setCache(r_2 cache) {
            this.cache = cache;
            return this;
        }

        public c setUpstreamDataSourceFactory(m_2.a upstreamFactory) {
            this.upstreamFactory = upstreamFactory;
            return this;
        }

        public r_2 getCache() {
            return cache;
        }
    }
}
