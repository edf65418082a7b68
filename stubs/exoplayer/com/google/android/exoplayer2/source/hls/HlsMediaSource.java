// Stand-in for ExoPlayer 2.12 HlsMediaSource: holds the media item, loads nothing.
package com.google.android.exoplayer2.source.hls;

import d.m.b.b.d2.ItemSource;
import com.google.android.exoplayer2.upstream.DataSource;
import d.m.b.b.s0;

public final class HlsMediaSource extends ItemSource {
    private HlsMediaSource(s0 mediaItem) {
        super(mediaItem);
    }

    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public HlsMediaSource createMediaSource(s0 mediaItem) {
            return new HlsMediaSource(mediaItem);
        }
    }
}
