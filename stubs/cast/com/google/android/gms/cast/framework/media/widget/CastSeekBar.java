// Stand-in for the Play services Cast framework CastSeekBar: a plain SeekBar.
package com.google.android.gms.cast.framework.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class CastSeekBar extends SeekBar {
    public CastSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
