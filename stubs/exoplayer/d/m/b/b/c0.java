// Stand-in for ExoPlayer 2.12 BasePlayer (shrunk d.m.b.b.c0): next-window lookups through the timeline.
package d.m.b.b;

public abstract class c0 implements e1 {
    /** getRepeatMode */
    public abstract int F0();
    /** getShuffleModeEnabled */
    public abstract boolean A();

    @Override
    public int v() {
        p1 timeline = h();
        // REPEAT_MODE_ONE navigates like OFF, as in the library.
        int mode = F0() == 1 ? 0 : F0();
        return timeline.q() ? -1 : timeline.e(e(), mode, A());
    }

    @Override
    public int w() {
        return v();
    }

    @Override
    public boolean i() {
        return false;
    }
}
