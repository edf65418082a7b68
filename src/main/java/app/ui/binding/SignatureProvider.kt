package app.ui.binding

import com.bumptech.glide.load.Key

/**
 * A source that can tell Glide when its image changed: a null signature keeps Glide's default key.
 */
interface SignatureProvider {
    fun getSignature(): Key?
}
