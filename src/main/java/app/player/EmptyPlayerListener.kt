/*
 * Lets a listener go to MediaPlayer.addListener without implementing all thirteen members of
 * PlayerListener.
 */
package app.player

import app.player.MediaPlayer.PlaybackState
import app.player.MediaPlayer.PlayerListener

/**
 * Every callback is a no-op. Subclasses override only what they need. wantsProgressUpdates reports false.
 */
open class EmptyPlayerListener : PlayerListener {
    override fun onBufferingPercent(percent: Int) = Unit

    override fun onCacheProgress(start: Int, end: Int) = Unit

    /**
     * Errors are dropped unless a subclass overrides onError.
     */
    override fun onError(error: Throwable) = Unit

    override fun onCompletion() = Unit

    override fun onProgress(position: Long, duration: Long) = Unit

    override fun onRenderedFirstFrame() = Unit

    override fun onPlayerStateChanged(state: PlaybackState) = Unit

    override fun onSurfaceSizeChanged(width: Int, height: Int) = Unit

    override fun onRepeatModeChanged(changeKind: Int) = Unit

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) = Unit

    /**
     * A getter rather than a stored value, so a subclass can override it with a constant or a
     * computed result.
     */
    override val wantsProgressUpdates: Boolean
        get() = false

    override fun onRebuffering() = Unit

    override fun onWindowChanged(previousIndex: Int, index: Int) = Unit
}
