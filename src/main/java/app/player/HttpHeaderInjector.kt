package app.player

import android.net.Uri
import d.m.b.b.h2.g0
import d.m.b.b.h2.m_2
import d.m.b.b.h2.p_2
import d.m.b.b.h2.z
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 在每次读取文件的时候向外发出事件, 从而让使用者有机会准备好header
 */
class HttpHeaderInjector(
    private val listeners: ConcurrentLinkedQueue<MediaPlayer.HttpRequestListener>,
) : g0 {
    override fun c(source: m_2, dataSpec: p_2, isNetwork: Boolean) = Unit

    /**
     * Only network transfers through a z source with a non-null uri get headers. Listeners are
     * asked in queue order, and a null map adds nothing.
     */
    override fun h(source: m_2, dataSpec: p_2, isNetwork: Boolean) {
        val uri: Uri? = dataSpec.a_4
        if (isNetwork && source is z && uri != null) {
            // ConcurrentLinkedQueue iteration tolerates listeners being added or removed
            // meanwhile.
            listeners.forEach {
                it.getHeaders(uri)?.forEach { (key: String, value: String) ->
                    source.c(key, value)
                }
            }
        }
    }

    override fun f(source: m_2, dataSpec: p_2, isNetwork: Boolean, bytes: Int) = Unit

    override fun d(source: m_2, dataSpec: p_2, isNetwork: Boolean) = Unit
}
