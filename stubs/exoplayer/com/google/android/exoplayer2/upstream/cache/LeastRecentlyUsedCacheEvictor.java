// Stand-in for ExoPlayer 2.12 LeastRecentlyUsedCacheEvictor.
package com.google.android.exoplayer2.upstream.cache;

/**
 * Only keeps the limit; evicts nothing.
 */
public final class LeastRecentlyUsedCacheEvictor {
    public final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
