// Stand-in for ExoPlayer 2.12 ExoPlaybackException; type 0 is a source error.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public final int type;

    public ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }
}
