// Stand-in for ExoPlayer 2.12 DashMediaSource: holds the media item, loads nothing.
package com.google.android.exoplayer2.source.dash;

import d.m.b.b.d2.ItemSource;
import com.google.android.exoplayer2.upstream.DataSource;
import d.m.b.b.s0;

public final class DashMediaSource extends ItemSource {
    private DashMediaSource(s0 mediaItem) {
        super(mediaItem);
    }

    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public DashMediaSource createMediaSource(s0 mediaItem) {
            return new DashMediaSource(mediaItem);
        }
    }
}
