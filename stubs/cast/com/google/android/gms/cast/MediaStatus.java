// Stand-in for the Play services Cast MediaStatus, with the members the code reads.
package com.google.android.gms.cast;

public class MediaStatus {
    public boolean playingAd;
    public AdBreakStatus adBreakStatus;
    public double playbackRate;
    public int playerState;
    public AdBreakClipInfo currentAdBreakClip;

    public AdBreakClipInfo getCurrentAdBreakClip() {
        return currentAdBreakClip;
    }
}
