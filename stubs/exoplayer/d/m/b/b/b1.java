// Stand-in for ExoPlayer 2.12 PlaybackParameters (shrunk d.m.b.b.b1).
package d.m.b.b;

public final class b1 {
    public final float a;
    public final float b;

    public b1(float speed, float pitch) {
        this.a = speed;
        this.b = pitch;
    }
}
