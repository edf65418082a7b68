package app.di.assets

import app.ui.binding.FileSignature
import app.ui.binding.SignatureProvider
import com.code.domain.app.model.AudioEmbeddedCover
import com.bumptech.glide.load.Key

/**
 * Provides a cache signature for an embedded audio cover or a non-empty file path.
 */
class EmbeddedArtworkSource(val source: Any) : SignatureProvider {
    /**
     * The embedded cover's modification time is part of the signature, so a replaced cover at the
     * same URL gets a new cache key.
     */
    override fun getSignature(): Key? {
        return if (source is AudioEmbeddedCover && source.url.isNotEmpty()) {
            FileSignature(source.url, source.modifiedAt)
        } else if (source is String && source.isNotEmpty()) {
            // A plain path always pairs with 0L, so its key changes only when the path does.
            FileSignature(source, 0L)
        } else {
            // Empty strings, empty cover URLs and any other source type give no signature.
            null
        }
    }
}
