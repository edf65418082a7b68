// Stand-in for ExoPlayer 2.12 MediaSource: here a source only carries its media item.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

public interface MediaSource {
    MediaItem getMediaItem();
}
