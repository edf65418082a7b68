// Stand-in for ExoPlayer 2.12 AnalyticsListener (shrunk d.m.b.b.s1.c) and its EventTime (c.a).
package d.m.b.b.s1;

public interface c {
    /** onBandwidthEstimate-style callback with a total, as the code overrides it */
    default void Z(a eventTime, int total) {}

    final class a {
        public final long realtimeMs;

        public a(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }
}
