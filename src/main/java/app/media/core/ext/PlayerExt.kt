package app.media.core.ext

import app.banner.MediaPlayerDefaults
import app.player.MediaPlayer

/**
 * Sets the volume at once (no fade), through the defaults bridge: play false, 2500 ms, no callbacks.
 */
fun MediaPlayer.playWithFade(volume: Float) =
    MediaPlayerDefaults.playWithFade(this, volume, false, 0L, null, null, 2 or 4 or 16, null)
