package app.image.transform

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Blurs the loaded bitmap, and returns the input unchanged if blurring throws.
 */
class BlurTransformation(
        ctx: Context,
        val radius: Int,
        val color: Int,
        val sampling: Int
) : BitmapTransformation() {

    private val context = ctx.applicationContext
    /**
     * The key is computed once at construction, as the 4 bytes each of radius, color and sampling.
     */
    private val keyBytes = ByteBuffer.allocate(12).putInt(radius).putInt(color).putInt(sampling).array()

    /**
     * Instances with the same radius, color and sampling write the same key.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(keyBytes)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Any Throwable, including errors, falls through to returning toTransform.
        return try {
            BlurUtils.blur(context, toTransform, pool, BlurConfig().also {
                it.radius = radius
                it.color = color
                it.sampling = sampling
            })
        } catch (ignore: Throwable) {
            null
        } ?: toTransform
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlurTransformation) return false
        // Equality and hash both use the three fields the cache key holds.
        return radius == other.radius && color == other.color && sampling == other.sampling
    }

    override fun hashCode(): Int {
        return (radius * 31 + color) * 31 + sampling
    }

}
