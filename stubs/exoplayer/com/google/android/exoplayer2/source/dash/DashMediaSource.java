// Stand-in for ExoPlayer 2.12 DashMediaSource: holds the media item, loads nothing.
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ItemSource;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Ignores the factory and loads no manifest, unlike ExoPlayer's version.
 */
public final class DashMediaSource extends ItemSource {
    private DashMediaSource(MediaItem mediaItem) {
        super(mediaItem);
    }

    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public DashMediaSource createMediaSource(MediaItem mediaItem) {
            return new DashMediaSource(mediaItem);
        }
    }
}
