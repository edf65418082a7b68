// Stand-in for ExoPlayer 2.12 ProgressiveMediaSource (shrunk d.m.b.b.d2.i0): holds the item, loads nothing.
package d.m.b.b.d2;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import d.m.b.b.s0;
import d.m.b.b.z1.f;

public final class i0 extends ItemSource {
    public i0(s0 mediaItem, DataSource.Factory dataSourceFactory, f extractorsFactory, Object drmSessionManager,
              DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy, int continueLoadingCheckIntervalBytes) {
        super(mediaItem);
    }
}
