// Stand-in for ExoPlayer 2.12 ProgressiveMediaSource: holds the item, loads nothing.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

/**
 * Keeps only the media item; ExoPlayer's version loads and extracts media.
 */
public final class ProgressiveMediaSource extends ItemSource {
    public ProgressiveMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory, DefaultExtractorsFactory extractorsFactory, Object drmSessionManager,
              DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy, int continueLoadingCheckIntervalBytes) {
        super(mediaItem);
    }
}
