// Stand-in for ExoPlayer 2.12 MediaSourceDrmHelper (shrunk d.m.b.b.d2.e0): no DRM here, create gives null.
package d.m.b.b.d2;

import d.m.b.b.s0;

public final class e0 {
    /** create */
    public Object a(s0 mediaItem) {
        return null;
    }
}
