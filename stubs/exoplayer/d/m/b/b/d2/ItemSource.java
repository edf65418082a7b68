// Stand-in helper for the ExoPlayer stand-in: the one-window MediaSource every factory here returns.
package d.m.b.b.d2;

import d.m.b.b.s0;

public class ItemSource implements d0 {
    private final s0 mediaItem;

    public ItemSource(s0 mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public s0 getMediaItem() {
        return mediaItem;
    }
}
