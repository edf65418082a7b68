// Stand-in for ExoPlayer 2.12 DataSpec (shrunk d.m.b.b.h2.p_2); a_4 is the uri.
package d.m.b.b.h2;

import android.net.Uri;

public final class p_2 {
    public final Uri a_4;

    public p_2(Uri uri) {
        this.a_4 = uri;
    }
}
