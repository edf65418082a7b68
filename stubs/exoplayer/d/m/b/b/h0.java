// Stand-in for ExoPlayer 2.12 DefaultLoadControl (shrunk d.m.b.b.h0): the overridable LoadControl members.
package d.m.b.b;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

public class h0 {
    private final DefaultAllocator defaultAllocator = new DefaultAllocator(true, 65536);

    /** onPrepared */
    public void c() {
    }

    /** onStopped */
    public void f() {
    }

    /** onReleased */
    public void i() {
    }

    /** getAllocator */
    public Allocator h() {
        return defaultAllocator;
    }

    /** shouldStartPlayback */
    public boolean d(long bufferedDurationUs, float playbackSpeed, boolean rebuffering) {
        return true;
    }

    /** onTracksSelected */
    public void e(i1[] renderers, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    /** shouldContinueLoading */
    public boolean g(long playbackPositionUs, long bufferedDurationUs, float playbackSpeed) {
        return false;
    }
}
