package app.player

import android.graphics.drawable.Drawable
import android.net.Uri
import app.media.model2.MediaItemData
import d.m.b.b.e1

/**
 * Player contract used by PlayerFactory and PlayerConfig.
 */
interface MediaPlayer {

    /**
     * Exactly one of onEnd or onCancel is meant to finish a fade.
     */
    fun playWithFade(volume: Float, playWhenReady: Boolean, fadeTime: Long, onEnd: () -> Unit, onCancel: () -> Unit)

    fun addListener(listener: PlayerListener)

    fun removeListener(listener: PlayerListener)

    fun addMediaChangeListener(listener: MediaChangeListener)

    /**
     * startIndex may be null. startPosition is in milliseconds, matching seekTo.
     */
    fun setPlaylist(items: List<MediaItemData>, startIndex: Int?, startPosition: Long, playWhenReady: Boolean)

    fun setRepeatMode(repeatMode: Int)

    fun stop()

    fun pause()

    fun release()

    fun seekTo(positionMs: Long)

    val duration: Long

    val position: Long

    val playlist: List<MediaItemData>

    val isPrepared: Boolean

    val isPlaying: Boolean

    /**
     * Queried by HttpHeaderInjector for each network request. Returning null adds no headers.
     */
    interface HttpRequestListener {
        fun getHeaders(uri: Uri): Map<String, String>?
    }

    enum class PlaybackState2 {
        UNKNOWN,
        IDLE,
        BUFFERING,
        PLAYING,
        PAUSED,
        ENDED,
        ERROR,
    }

    enum class RepeatMode { ALL, ONE, OFF }

    interface PlayerListener {
        fun onBufferingPercent(percent: Int)

        fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float)

        fun onCacheProgress(cacheProgress: Int, total: Int)

        fun onCompletion()

        fun onError(error: Throwable)

        fun onProgress(position: Long, duration: Long)

        fun onRenderedFirstFrame()

        fun onStateChanged(state: PlaybackState2)

        fun onRepeatModeChanged(repeatMode: Int)

        val isMuted: Boolean

        fun onRebuffering()

        fun onWindowChanged(windowIndex: Int, windowCount: Int)
    }

    /**
     * PlayerViewController shows how hidden switches the player between the player and control
     * views.
     */
    interface MediaChangeListener {
        fun onArtworkChanged(currentPlayer: e1, media: MediaItemData, drawable: Drawable?)

        fun onVisibilityChanged(hidden: Boolean, currentPlayer: e1)

        fun onUnload()
    }
}
