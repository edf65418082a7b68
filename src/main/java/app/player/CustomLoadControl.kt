/*
 * Replaces DefaultLoadControl's buffering policy for ExoPlayer. shouldStartPlayback compares
 * buffered time with thresholds taken from the constructor's millisecond values.
 * shouldContinueLoading always loads below a fixed time minimum, and up to a fixed maximum it
 * loads only until the allocator's bytes reach targetBufferSize. onTracksSelected sets that byte
 * target from the selected track types. onPrepared clears it, and onStopped and onReleased also
 * reset the shared allocator.
 */
package app.player

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.util.Util
import kotlin.math.max
import kotlin.math.min

class CustomLoadControl(bufferForPlaybackMs: Long, bufferForRebufferMs: Long) : DefaultLoadControl() {

    /**
     * Shared by every load; trimOnReset set to true lets reset release unused memory, and each
     * allocation is 65536 bytes.
     */
    val allocator = DefaultAllocator(true,
        65536
    )

    private var loading = false
    private var targetBufferSize = 0
    /**
     * Scales the two time bounds below only once, at construction: the minimum is 60 s (60,000,000
     * µs) and the maximum 120 s.
     */
    private var bufferSegments = 4

    /**
     * 低于此时继续缓冲
     */
    private var minBufferUs = 15_000 * bufferSegments * 1000L

    /**
     * 高于此时停止缓冲
     */
    private var maxBufferUs = 30_000 * bufferSegments * 1000L
    /**
     * Recomputed on each read, so later changes to minBuffer apply: 1000 ms gives 1,000,000 µs.
     * The rebuffer threshold below uses maxBuffer the same way.
     */
    private val bufferForPlaybackUs get() = minBuffer * 1000L
    private val bufferForRebufferUs get() = maxBuffer * 1000L

    /**
     * Playback and rebuffer thresholds in ms, counted in bufferUnit (CastPlayer rescales them).
     */
    var minBuffer = bufferForPlaybackMs
    var maxBuffer = bufferForRebufferMs
    var bufferUnit = 1000L

    /**
     * onPrepared() clears only local state. onStopped() and onReleased() also pass 0 to the allocator, under its lock.
     */
    private fun resetBuffer(onStop: Boolean) {
        targetBufferSize = 0
        loading = false
        if (onStop) {
            allocator.reset()
        }
    }

    override fun onPrepared() {
        resetBuffer(false)
    }

    override fun onStopped() {
        resetBuffer(true)
    }

    override fun onReleased() {
        resetBuffer(true)
    }

    override fun getAllocator(): Allocator {
        return allocator
    }

    override fun shouldStartPlayback(bufferedUs: Long, playbackSpeed: Float, rebuffering: Boolean): Boolean {
        val threshold = if (rebuffering) bufferForRebufferUs else bufferForPlaybackUs
        // A threshold of 0 or below starts playback at once.
        return threshold <= 0 || bufferedUs >= threshold
    }

    override fun onTracksSelected(renderers: Array<Renderer>, trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        targetBufferSize = 0
        // Renderers whose selection is null add nothing, and any track type outside 0 to 4 throws
        // IllegalStateException.
        for (i in renderers.indices) {
            if (trackSelections.get(i) != null) {
                targetBufferSize += when (renderers[i].getTrackType()) {
                    0 -> 144310272 // default
                    1 -> 13107200 // audio
                    2 -> 131072000 // video
                    3 -> 131072 // text
                    4 -> 131072 // metadata
                    else -> throw IllegalStateException()
                }

                // This multiplies the whole total so far, not only the video share: audio then
                // video gives (13107200 + 131072000) × 4 = 576716800 bytes.
                if (renderers[i].getTrackType() == 2) {
                    targetBufferSize *= 4
                }
            }

        }
        allocator.setTargetBufferSize(targetBufferSize)
    }

    override fun shouldContinueLoading(positionUs: Long, bufferedUs: Long, speed: Float): Boolean {
        var minBufferUs = minBufferUs
        var maxBufferUs = maxBufferUs

        if (speed > 1) { // The playback speed is faster than real time, so scale up the buffer size.
            // At speed 2 the minimum becomes min(120 s, 120 s) = 120 s and the maximum becomes
            // max(240 s, 120 s) = 240 s.
            minBufferUs = min(Util.getMediaDurationForPlayoutDuration(minBufferUs, speed), maxBufferUs)
            maxBufferUs = max(Util.getMediaDurationForPlayoutDuration(maxBufferUs, speed), maxBufferUs)
        }

        val targetBufferSizeReached = allocator.getTotalBytesAllocated() >= targetBufferSize
        // Always load below the minimum. Between the minimum and maximum, load only until
        // allocator.getTotalBytesAllocated() reaches targetBufferSize.
        loading = bufferedUs < minBufferUs || (bufferedUs <= maxBufferUs && !targetBufferSizeReached)

        return loading
    }
}
