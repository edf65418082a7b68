// Stand-in for ExoPlayer 2.12 DefaultControlDispatcher (shrunk d.m.b.b.g0).
package d.m.b.b;

public class g0 {
    /** dispatchSeekTo */
    public boolean a(e1 player, int windowIndex, long positionMs) {
        player.j(windowIndex, positionMs);
        return true;
    }

    /** dispatchNext */
    public boolean b(e1 player) {
        if (player.h().q() || player.i()) return true;
        int next = player.v();
        if (next != -1) player.j(next, -9223372036854775807L);
        return true;
    }

    /** dispatchPrevious: the previous window, or the start of this one once past 3 s or when there is none. */
    public boolean c(e1 player) {
        if (player.h().q() || player.i()) return true;
        int current = player.e();
        if (current > 0 && player.getCurrentPosition() <= 3000) {
            player.j(current - 1, -9223372036854775807L);
        } else {
            player.j(current, 0);
        }
        return true;
    }

    /** dispatchSetPlayWhenReady */
    public boolean d(e1 player, boolean playWhenReady) {
        player.t(playWhenReady);
        return true;
    }
}
