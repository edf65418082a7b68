// Stand-in for the Play services Cast AdBreakStatus, with the field the code reads.
package com.google.android.gms.cast;

public class AdBreakStatus {
    /** position in the current clip */
    public long currentBreakClipTimeInMs;
}
