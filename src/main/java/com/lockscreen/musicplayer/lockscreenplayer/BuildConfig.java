package com.lockscreen.musicplayer.lockscreenplayer;

// Android's build generates this class; here it is written once, with the one member the code
// reads. The build type is the release one (only a "debugDemoArtworks" build swaps artwork for
// sample covers).
public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
}
