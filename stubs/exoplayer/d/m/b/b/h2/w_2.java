// Stand-in for ExoPlayer 2.12 DefaultLoadErrorHandlingPolicy (shrunk d.m.b.b.h2.w_2).
package d.m.b.b.h2;

public final class w_2 {
}
