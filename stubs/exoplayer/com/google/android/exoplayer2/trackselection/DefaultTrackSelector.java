// Stand-in for ExoPlayer 2.12 DefaultTrackSelector: nothing to select in the stand-in.
package com.google.android.exoplayer2.trackselection;

import android.content.Context;

public class DefaultTrackSelector {
    public DefaultTrackSelector(Context context) {
    }
}
