// Stand-in for the Play services Cast framework R.styleable (shrunk d.m.b.c.c.d.h): a is the
// CastExpandedController attribute array, declared in res/values/exo_cast.xml.
package d.m.b.c.c.d;

import com.lockscreen.musicplayer.lockscreenplayer.R;

public final class h {
    public static final int[] a = R.styleable.CastExpandedController;

    private h() {
    }
}
