// Stand-in for ExoPlayer 2.12 MediaItem with its ClippingProperties and PlaybackProperties; the
// constructors take the library's trailing synthetic argument.
package com.google.android.exoplayer2;

import android.net.Uri;
import com.google.android.exoplayer2.offline.StreamKey;
import java.util.List;

public final class MediaItem {
    public final String mediaId;
    public final PlaybackProperties playbackProperties;
    public final MediaMetadata mediaMetadata;
    public final ClippingProperties clippingProperties;

    public MediaItem(String mediaId, ClippingProperties clippingProperties, PlaybackProperties playbackProperties, MediaMetadata mediaMetadata, Object unused) {
        this.mediaId = mediaId;
        this.playbackProperties = playbackProperties;
        this.mediaMetadata = mediaMetadata;
        this.clippingProperties = clippingProperties;
    }

    public static final class ClippingProperties {
        public final long startPositionMs;
        public final long endPositionMs;

        /**
         * Keeps only the positions; the library also stores the three flags.
         */
        public ClippingProperties(long startPositionMs, long endPositionMs, boolean relativeToLiveWindow,
                 boolean relativeToDefaultPosition, boolean startsAtKeyFrame, Object unused) {
            this.startPositionMs = startPositionMs;
            this.endPositionMs = endPositionMs;
        }
    }

    public static final class PlaybackProperties {
        public final Uri uri;
        public final String mimeType;
        public final List<StreamKey> streamKeys;

        /**
         * Keeps uri, mimeType and streamKeys; the library also stores the other five arguments as
         * fields.
         */
        public PlaybackProperties(Uri uri, String mimeType, Object drmConfiguration, List<StreamKey> streamKeys, String customCacheKey,
                 List<Object> subtitles, Uri adTagUri, Object tag, Object unused) {
            this.uri = uri;
            this.mimeType = mimeType;
            this.streamKeys = streamKeys;
        }
    }
}
