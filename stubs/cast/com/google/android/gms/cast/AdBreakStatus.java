// Stand-in for the Play services Cast AdBreakStatus, under the field name the code reads.
package com.google.android.gms.cast;

public class AdBreakStatus {
    /** position in the current clip, ms */
    public long g_2;
}
