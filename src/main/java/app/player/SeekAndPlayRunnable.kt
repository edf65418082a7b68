package app.player

import com.google.android.exoplayer2.source.ShuffleOrder
import timber.log.Timber

class SeekAndPlayRunnable(
    private val shuffleModeEnabled: Boolean,
    private val shuffleOrder: ShuffleOrder.DefaultShuffleOrder,
    private val index: Int,
    private val player: CastPlayer
) : Runnable {
    /**
     * Order matters: set the shuffle mode, update the concatenated source under its lock, then seek.
     * Any Throwable goes to Timber.e, so run never throws.
     */
    override fun run() {
        try {
            //1. 设置播放器
            player.exoPlayer?.setShuffleModeEnabled(shuffleModeEnabled)
            //2. 移动到指定播放位置
            val concatenatingMediaSource = player.concatenatingMediaSource
            synchronized(concatenatingMediaSource) { concatenatingMediaSource.setShuffleOrder(shuffleOrder, null, null) }
            player.seekToIndex(index, -9223372036854775807L, true)
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }
}
