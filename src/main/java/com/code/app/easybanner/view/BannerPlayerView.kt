/*
 * Shows a looping video from a local file path inside an ExoPlayer PlayerView. The first setVideo
 * call builds a CastPlayer, sets it to repeat, hooks a PlayerViewController to this view and
 * starts it with playWithFade. Each later call only swaps the one-item playlist. Detaching from
 * the window releases the player and clears it, so the next setVideo builds a new one.
 */
package com.code.app.easybanner.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.webkit.MimeTypeMap
import app.media.core.ext.playWithFade
import app.player.CastPlayer
import app.player.MediaPlayer
import app.player.PlayerConfig
import app.player.PlayerViewController
import app.media.model.MediaItemData
import com.google.android.exoplayer2.ui.PlayerView
import java.io.File

class BannerPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet?
) : PlayerView(context, attrs) {
    /**
     * Stays null until the first setVideo and again after detach; setVideo recreates it when null.
     */
    var player: MediaPlayer? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout preview skips player UI setup.
        if (isInEditMode) {
            return
        }
        // 4 zooms the video to fill the view, 0 fits it inside
        resizeMode = 4
        // The controller never pops up by itself; once shown, it hides after 3000 ms.
        controllerAutoShow = false
        controllerShowTimeoutMs = 3000
        setUseArtwork(true)
    }

    fun setScaleType(type: Int) {
        // Type 1 selects 0 (fit inside); any other value, for example 0 or 2, selects 4 (zoom to
        // fill).
        resizeMode = if (type == 1) 0 else 4
    }

    @Suppress("DEPRECATION")
    override fun getAdOverlayViews(): Array<View> {
        // Returns an empty array, so the view reports no ad overlay views.
        return arrayOf()
    }

    fun setVideo(url: String) {
        // Only this branch creates a player; later calls reuse it and just replace the playlist.
        if (player == null) {
            val applicationContext = context.applicationContext
            val newPlayer = CastPlayer(
                applicationContext.applicationContext,
                PlayerConfig.minBufferMs,
                PlayerConfig.maxBufferMs,
                handleAudioFocus = false
            )
            player = newPlayer
            // With a single item in the playlist, ONE makes the video loop.
            newPlayer.setRepeatMode(MediaPlayer.RepeatMode.ONE)
            player?.addMediaChangeListener(PlayerViewController(this@BannerPlayerView))
            player?.playWithFade(0f)
        }

        // The argument is treated as a filesystem path, so Uri.fromFile yields a file URI.
        val file = File(url)

        // no start position is given for the playlist
        player?.setPlaylist(arrayOf(
            MediaItemData(0, "", Uri.fromFile(file), MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.name.substringAfterLast('.', "")) ?: "video/mp4")
        ).asList(), null, -9223372036854775807L, false)
        // Starts the playlist's only item at index 0.
        player?.playAt(0)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The player is released and nulled so a later setVideo builds a fresh one.
        player?.release()
        player = null
    }
}
