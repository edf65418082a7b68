// Stand-in for the Play services Cast MediaQueueItem and its Builder.
package com.google.android.gms.cast;

/**
 * Holds only the media, unlike the SDK's item with autoplay and start-time settings.
 */
public class MediaQueueItem {
    private final MediaInfo media;

    MediaQueueItem(MediaInfo media) {
        this.media = media;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public static class Builder {
        private final MediaInfo media;

        public Builder(MediaInfo media) {
            this.media = media;
        }

        public MediaQueueItem build() {
            return new MediaQueueItem(media);
        }
    }
}
