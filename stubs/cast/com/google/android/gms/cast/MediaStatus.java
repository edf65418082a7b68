// Stand-in for the Play services Cast MediaStatus, under the names the code reads.
package com.google.android.gms.cast;

public class MediaStatus {
    /** playing an ad */
    public boolean w;
    public AdBreakStatus x;
    /** playback rate */
    public double i;
    /** player state */
    public int j;
    public AdBreakClipInfo currentAdBreakClip;

    /** getCurrentAdBreakClip */
    public AdBreakClipInfo g() {
        return currentAdBreakClip;
    }
}
