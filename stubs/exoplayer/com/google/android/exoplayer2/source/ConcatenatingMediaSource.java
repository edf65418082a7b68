// Stand-in for ExoPlayer 2.12 ConcatenatingMediaSource: a list of sources, one
// window each, with an optional shuffle order.
package com.google.android.exoplayer2.source;

import android.os.Handler;
import com.google.android.exoplayer2.MediaItem;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ConcatenatingMediaSource implements MediaSource {
    private final List<MediaSource> sources = new ArrayList<>();
    private ShuffleOrder shuffleOrder;

    public synchronized void addMediaSources(Collection<? extends MediaSource> mediaSources) {
        sources.addAll(mediaSources);
        shuffleOrder = null;
    }

    public synchronized void clear() {
        sources.clear();
        shuffleOrder = null;
    }

    public synchronized int getSize() {
        return sources.size();
    }

    /** onCompletion is posted to handler when both are given. */
    public synchronized void setShuffleOrder(ShuffleOrder order, Handler handler, Runnable onCompletion) {
        shuffleOrder = order;
        if (handler != null && onCompletion != null) handler.post(onCompletion);
    }

    public synchronized MediaSource getMediaSource(int index) {
        return sources.get(index);
    }

    /** The shuffled window order, or null when none was set or it no longer fits. */
    public synchronized int[] getShuffledOrder() {
        if (shuffleOrder == null) return null;
        int[] order = shuffleOrder.getOrder();
        return order.length == sources.size() ? order : null;
    }

    @Override
    public MediaItem getMediaItem() {
        return null;
    }
}
