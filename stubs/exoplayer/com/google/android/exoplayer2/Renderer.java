// Stand-in for ExoPlayer 2.12 Renderer.
package com.google.android.exoplayer2;

public interface Renderer {
    int getTrackType();
}
