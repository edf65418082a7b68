// Stand-in for ExoPlayer 2.12 ConcatenatingMediaSource (shrunk d.m.b.b.d2.r_2): a list of sources, one
// window each, with an optional shuffle order.
package d.m.b.b.d2;

import android.os.Handler;
import d.m.b.b.s0;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class r_2 implements d0 {
    private final List<d0> sources = new ArrayList<>();
    private n0 shuffleOrder;

    /** addMediaSources */
    public synchronized void B(Collection<? extends d0> mediaSources) {
        sources.addAll(mediaSources);
        shuffleOrder = null;
    }

    /** clear */
    public synchronized void E() {
        sources.clear();
        shuffleOrder = null;
    }

    /** getSize */
    public synchronized int J() {
        return sources.size();
    }

    /** setShuffleOrder; onCompletion is posted to handler when both are given. */
    public synchronized void M(n0 order, Handler handler, Runnable onCompletion) {
        shuffleOrder = order;
        if (handler != null && onCompletion != null) handler.post(onCompletion);
    }

    public synchronized d0 getMediaSource(int index) {
        return sources.get(index);
    }

    /** The shuffled window order, or null when none was set or it no longer fits. */
    public synchronized int[] getShuffledOrder() {
        if (shuffleOrder == null) return null;
        int[] order = shuffleOrder.getOrder();
        return order.length == sources.size() ? order : null;
    }

    @Override
    public s0 getMediaItem() {
        return null;
    }
}
