package app.banner;

import app.player.MediaPlayer;

public final class DialogDefaults {
    /**
     * Bits of defVolume pick defaults: 2 clears preciseMode, 4 uses 2500L, 8 drops distance, 16
     * drops dimen.
     */
    public static void invokeWithDefaults(MediaPlayer $this, float $mode, boolean preciseMode, long callback, kotlin.jvm.functions.Function0 distance, kotlin.jvm.functions.Function0 dimen, int defVolume, Object objectThis) {
        int unusedMask = defVolume & 8;
        if ((defVolume & 2) != 0) {
            preciseMode = false;
        }
        $this.playWithFade($mode, preciseMode, (defVolume & 4) != 0 ? 2500L : callback, (defVolume & 8) != 0 ? null : distance, (defVolume & 16) != 0 ? null : dimen);
    }
}
