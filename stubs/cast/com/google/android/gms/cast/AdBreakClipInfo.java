// Stand-in for the Play services Cast AdBreakClipInfo, with the fields the code reads.
package com.google.android.gms.cast;

public class AdBreakClipInfo {
    public String title;
    public String imageUrl;
    public long durationInMs;
    /** -1 for never */
    public long whenSkippableInMs = -1;
}
