// Stand-in for ExoPlayer 2.12 TrackGroupArray: no tracks in the stand-in.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
