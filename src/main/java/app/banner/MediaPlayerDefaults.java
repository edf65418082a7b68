package app.banner;

import app.player.MediaPlayer;

public final class MediaPlayerDefaults {
    /**
     * Bits of mask pick defaults: 2 clears play, 4 uses 2500L, 8 drops onCancel, 16
     * drops onEnd.
     */
    public static void playWithFade(MediaPlayer player, float volume, boolean play, long duration, kotlin.jvm.functions.Function0 onCancel, kotlin.jvm.functions.Function0 onEnd, int mask, Object unused) {
        if ((mask & 2) != 0) {
            play = false;
        }
        player.playWithFade(volume, play, (mask & 4) != 0 ? 2500L : duration, (mask & 8) != 0 ? null : onCancel, (mask & 16) != 0 ? null : onEnd);
    }
}
