// Stand-in for ExoPlayer 2.12 MediaSourceDrmHelper: no DRM here, create gives null.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

public final class MediaSourceDrmHelper {
    public Object create(MediaItem mediaItem) {
        return null;
    }
}
