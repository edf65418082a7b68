// Stand-in for ExoPlayer 2.12 TrackSelectionArray (shrunk d.m.b.b.f2.j); b holds one selection a renderer.
package d.m.b.b.f2;

public final class j {
    public final Object[] b;

    public j(Object... trackSelections) {
        this.b = trackSelections;
    }
}
