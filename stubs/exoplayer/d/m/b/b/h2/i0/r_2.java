// Stand-in for ExoPlayer 2.12 SimpleCache (shrunk d.m.b.b.h2.i0.r_2): names the cache folder, writes nothing.
package d.m.b.b.h2.i0;

import java.io.File;

public final class r_2 {
    public final File cacheDir;
    public final p_2 evictor;

    public r_2(File cacheDir, p_2 evictor) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
    }
}
