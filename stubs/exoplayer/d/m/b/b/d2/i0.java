// Stand-in for ExoPlayer 2.12 ProgressiveMediaSource (shrunk d.m.b.b.d2.i0): holds the item, loads nothing.
package d.m.b.b.d2;

import d.m.b.b.h2.m_2;
import d.m.b.b.h2.w_2;
import d.m.b.b.s0;
import d.m.b.b.z1.f;

public final class i0 extends ItemSource {
    public i0(s0 mediaItem, m_2.a dataSourceFactory, f extractorsFactory, Object drmSessionManager,
              w_2 loadErrorHandlingPolicy, int continueLoadingCheckIntervalBytes) {
        super(mediaItem);
    }
}
