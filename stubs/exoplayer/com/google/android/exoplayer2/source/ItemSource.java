// Stand-in helper for the ExoPlayer stand-in: the one-window MediaSource every factory here returns.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

public class ItemSource implements MediaSource {
    private final MediaItem mediaItem;

    public ItemSource(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }
}
