// Stand-in for ExoPlayer 2.12 HlsMediaSource: holds the media item, loads nothing.
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ItemSource;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Ignores the factory and loads no playlist, unlike ExoPlayer's version.
 */
public final class HlsMediaSource extends ItemSource {
    private HlsMediaSource(MediaItem mediaItem) {
        super(mediaItem);
    }

    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public HlsMediaSource createMediaSource(MediaItem mediaItem) {
            return new HlsMediaSource(mediaItem);
        }
    }
}
