// Stand-in for ExoPlayer 2.12 DefaultExtractorsFactory (shrunk d.m.b.b.z1.f).
package d.m.b.b.z1;

public final class f {
    private boolean constantBitrateSeekingEnabled;

    public synchronized f setConstantBitrateSeekingEnabled(boolean enabled) {
        constantBitrateSeekingEnabled = enabled;
        return this;
    }
}
