package app.player

import d.m.b.b.h2.g0
import d.m.b.b.h2.m_2
import d.m.b.b.h2.p_2
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Hands each transfer of the player's data sources on to the player's transfer observers.
 */
class TransferDispatcher(
    private val observers: ConcurrentLinkedQueue<MediaPlayer.TransferObserver>,
) : g0 {
    override fun c(source: m_2, dataSpec: p_2, isNetwork: Boolean) = Unit

    override fun h(source: m_2, dataSpec: p_2, isNetwork: Boolean) = Unit

    override fun f(source: m_2, dataSpec: p_2, isNetwork: Boolean, bytes: Int) {
        observers.forEach { it.onBytesTransferred(dataSpec.a_4, isNetwork, bytes) }
    }

    override fun d(source: m_2, dataSpec: p_2, isNetwork: Boolean) = Unit
}
