package app.ui.binding

import com.bumptech.glide.load.Key
import java.security.MessageDigest

/**
 * Cache key of a file: its path and modification time, so a changed file at the same path loads
 * anew.
 */
data class FileSignature(val url: String, val modifiedAt: Long) : Key {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$url@$modifiedAt".toByteArray(Key.CHARSET))
    }
}
