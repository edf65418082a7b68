// Stand-in for ExoPlayer 2.12 DefaultRenderersFactory (shrunk d.m.b.b.j0): no renderers are built.
package d.m.b.b;

import android.content.Context;

public class j0 {
    public j0(Context context) {
    }
}
