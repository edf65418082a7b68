// Stand-in for ExoPlayer 2.12 DefaultLoadErrorHandlingPolicy.
package com.google.android.exoplayer2.upstream;

public final class DefaultLoadErrorHandlingPolicy {
}
