// Stand-in for ExoPlayer 2.12 SsMediaSource: holds the media item, loads nothing.
package com.google.android.exoplayer2.source.smoothstreaming;

import d.m.b.b.d2.ItemSource;
import com.google.android.exoplayer2.upstream.DataSource;
import d.m.b.b.s0;

public final class SsMediaSource extends ItemSource {
    private SsMediaSource(s0 mediaItem) {
        super(mediaItem);
    }

    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public SsMediaSource createMediaSource(s0 mediaItem) {
            return new SsMediaSource(mediaItem);
        }
    }
}
