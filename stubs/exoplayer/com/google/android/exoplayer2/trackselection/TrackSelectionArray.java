// Stand-in for ExoPlayer 2.12 TrackSelectionArray: one selection a renderer.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
    private final Object[] trackSelections;

    public TrackSelectionArray(Object... trackSelections) {
        this.trackSelections = trackSelections;
    }

    public Object get(int index) {
        return trackSelections[index];
    }
}
