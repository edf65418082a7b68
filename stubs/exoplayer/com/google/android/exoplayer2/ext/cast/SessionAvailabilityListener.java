// Stand-in for ExoPlayer 2.12 cast extension SessionAvailabilityListener.
package com.google.android.exoplayer2.ext.cast;

public interface SessionAvailabilityListener {
    void onCastSessionAvailable();
    void onCastSessionUnavailable();
}
