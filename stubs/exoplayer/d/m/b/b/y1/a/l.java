// Stand-in for ExoPlayer 2.12 cast extension SessionAvailabilityListener (shrunk d.m.b.b.y1.a.l).
package d.m.b.b.y1.a;

public interface l {
    /** onCastSessionAvailable */
    void j();
    /** onCastSessionUnavailable */
    void p();
}
