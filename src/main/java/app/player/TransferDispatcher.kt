/*
 * Forwards only the byte-count callback to every queued TransferObserver, passing the request URI
 * and network flag; initialization, start and end events are ignored.
 */
package app.player

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Hands each transfer of the player's data sources on to the player's transfer observers.
 */
class TransferDispatcher(
    private val observers: ConcurrentLinkedQueue<MediaPlayer.TransferObserver>,
) : TransferListener {
    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) = Unit

    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) = Unit

    override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytes: Int) {
        // The queue's iterator is weakly consistent, so observers added or removed concurrently
        // may be missed, without an exception being thrown.
        observers.forEach { it.onBytesTransferred(dataSpec.uri, isNetwork, bytes) }
    }

    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) = Unit
}
