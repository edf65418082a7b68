// Stand-in for ExoPlayer 2.12 MediaSource (shrunk d.m.b.b.d2.d0): here a source only carries its media item.
package d.m.b.b.d2;

import d.m.b.b.s0;

public interface d0 {
    s0 getMediaItem();
}
