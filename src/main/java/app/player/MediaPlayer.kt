/*
 * Declares the playback contract that PlayerFactory returns as a CastPlayer: playlist loading,
 * transport control, position queries, fades and casting state. Nested callback types let callers
 * observe it. HttpRequestListener supplies per-uri headers, PlayerListener receives playback
 * events, and MediaChangeListener receives artwork, visibility and unload notices.
 */
package app.player

import android.graphics.drawable.Drawable
import android.net.Uri
import app.media.model.MediaItemData
import com.google.android.exoplayer2.Player

interface MediaPlayer {

    /**
     * Defaults to play = false and a 2500 ms duration; the optional onCancel and onEnd lambdas
     * match the constructor of AnimatorCallbacks.
     */
    fun playWithFade(volume: Float, play: Boolean = false, duration: Long = 2500L, onCancel: (() -> Unit)? = null, onEnd: (() -> Unit)? = null)

    fun addListener(listener: PlayerListener)

    fun removeListener(listener: PlayerListener)

    fun addMediaChangeListener(listener: MediaChangeListener)

    fun setPlaylist(items: List<MediaItemData>, startIndex: Int?, startPosition: Long, playWhenReady: Boolean)

    fun setRepeatMode(repeatMode: RepeatMode)

    fun getRepeatMode(): RepeatMode

    fun isShuffleEnabled(): Boolean

    fun stop()

    fun pause()

    fun play()

    fun skipToIndex(index: Int)

    fun playAt(index: Int)

    fun release()

    fun seekTo(positionMs: Long)

    fun getDuration(): Long

    fun getPosition(): Long

    fun getPlaylist(): List<MediaItemData>

    fun isCasting(): Boolean

    fun isPlaying(): Boolean

    interface HttpRequestListener {
        /**
         * Asked at the start of each network HTTP transfer; each returned pair becomes a request
         * property.
         */
        fun getHeaders(uri: Uri): Map<String, String>?
    }

    /**
     * Told of each media transfer by TransferDispatcher.
     */
    interface TransferObserver {
        fun onBytesTransferred(uri: Uri?, isNetwork: Boolean, bytes: Int)
    }

    enum class PlaybackState {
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

        fun onPlayerStateChanged(state: PlaybackState)

        fun onSurfaceSizeChanged(width: Int, height: Int)

        fun onRepeatModeChanged(changeKind: Int)

        val wantsProgressUpdates: Boolean

        fun onRebuffering()

        fun onWindowChanged(previousIndex: Int, index: Int)
    }

    interface MediaChangeListener {
        /**
         * ArtworkTarget passes a BitmapDrawable built from the loaded bitmap.
         */
        fun onArtworkChanged(currentPlayer: Player, media: MediaItemData, drawable: Drawable?)

        /**
         * PlayerViewController shows its PlayerView when hidden is false and its control view when
         * hidden is true.
         */
        fun onVisibilityChanged(hidden: Boolean, currentPlayer: Player)

        fun onUnload()
    }
}
