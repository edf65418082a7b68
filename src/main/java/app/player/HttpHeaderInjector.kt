package app.player

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 在每次读取文件的时候向外发出事件, 从而让使用者有机会准备好header
 */
class HttpHeaderInjector(
    private val listeners: ConcurrentLinkedQueue<MediaPlayer.HttpRequestListener>,
) : TransferListener {
    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) = Unit

    /**
     * Only network transfers through an HttpDataSource with a non-null uri get headers. Listeners are
     * asked in queue order, and a null map adds nothing.
     */
    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        val uri: Uri? = dataSpec.uri
        if (isNetwork && source is HttpDataSource && uri != null) {
            // ConcurrentLinkedQueue iteration tolerates listeners being added or removed
            // meanwhile.
            listeners.forEach {
                it.getHeaders(uri)?.forEach { (key: String, value: String) ->
                    source.setRequestProperty(key, value)
                }
            }
        }
    }

    override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytes: Int) = Unit

    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) = Unit
}
