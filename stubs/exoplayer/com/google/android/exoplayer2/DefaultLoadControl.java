// Stand-in for ExoPlayer 2.12 DefaultLoadControl: the overridable LoadControl members.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

public class DefaultLoadControl {
    private final DefaultAllocator defaultAllocator = new DefaultAllocator(true, 65536);

    public void onPrepared() {
    }

    public void onStopped() {
    }

    public void onReleased() {
    }

    public Allocator getAllocator() {
        return defaultAllocator;
    }

    public boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering) {
        return true;
    }

    public void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    /**
     * Always false here, and shouldStartPlayback always true; the library decides both from
     * buffered duration.
     */
    public boolean shouldContinueLoading(long playbackPositionUs, long bufferedDurationUs, float playbackSpeed) {
        return false;
    }
}
