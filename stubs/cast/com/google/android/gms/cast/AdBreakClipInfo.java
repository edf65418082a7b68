// Stand-in for the Play services Cast AdBreakClipInfo, under the field names the code reads.
package com.google.android.gms.cast;

public class AdBreakClipInfo {
    /** title */
    public String g_2;
    /** image url */
    public String n;
    /** duration in ms */
    public long h;
    /** skippable after this many ms, -1 for never */
    public long o = -1;
}
