package app.image.transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.lockscreen.musicplayer.lockscreenplayer.R
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * An image transformation to overlay a blurred version of an image on the background of a mask.
 */
class MaskTransformation(
        ctx: Context,
        val radius: Int,
        val overlay: Drawable?,
        var color: Int,
        val sampling: Int
) : BitmapTransformation() {

    /**
     * The application context is kept so the transformation does not hold an Activity.
     */
    private val context = ctx.applicationContext

    /**
     * The overlay, when there is one, is ArtworkThemer's gradient, so whether there is one is
     * what tells two results apart.
     */
    private val hasOverlay: Int
        get() = if (overlay == null) 0 else 1

    /**
     * ID goes first, then radius, color, sampling and the overlay flag, 4 bytes each.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        val stream = ByteArrayOutputStream()
        stream.write(ID.toByteArray(Key.CHARSET))
        stream.write(ByteBuffer.allocate(16).putInt(radius).putInt(color).putInt(sampling).putInt(hasOverlay).array())
        messageDigest.update(stream.toByteArray())
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Taken from the pool and returned to Glide as the result, so it is never recycled here.
        val bitmap = pool[outWidth, outHeight, Bitmap.Config.ARGB_8888]
        // The mask area is a square of outWidth. For outWidth 300: black rows 0-100, then the mask
        // drawable over rows 100-300.
        val canvas = Canvas(bitmap)

        // Draw the top third black
        canvas.drawRect(Rect(0, 0, outWidth, outWidth / 3), Paint().also { it.color = Color.BLACK })

        // Draw the mask
        context.getDrawable(R.drawable.cover_mask)!!.also {
            it.setBounds(0, outWidth / 3, outWidth, outWidth)
            it.draw(canvas)
        }

        // Apply the mask to the bitmap
        canvas.drawBitmap(toTransform, null,
                BlurUtils.centerCrop(toTransform, outWidth, outWidth),
                Paint().also { it.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN) }
        )

        if (overlay == null) {
            // Blurs toTransform itself when it is mutable, after it has already been drawn above.
            val blurred = BlurUtils.blur(context, toTransform, pool, BlurConfig().also {
                it.sampling = sampling
                it.color = color
                it.radius = radius
            })

            // Fill the rest of the background with a blurred sample
            canvas.drawBitmap(blurred, null,
                    BlurUtils.centerCrop(blurred, outWidth, outHeight),
                    Paint().also { it.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER) }
            )
        } else {
            val overlayBitmap: Bitmap

            if (overlay is BitmapDrawable) {
                // The overlay's bitmap is used directly only when its intrinsic size equals the
                // output size.
                overlayBitmap = if (outWidth == overlay.intrinsicWidth && outHeight == overlay.intrinsicHeight) {
                    overlay.bitmap
                } else {
                    Bitmap.createScaledBitmap(overlay.bitmap, outWidth, outHeight, true)
                }
            } else {
                // getBounds() returns the live rect, so keep its edges before changing them
                val bounds = overlay.bounds
                val left = bounds.left
                val top = bounds.top
                val right = bounds.right
                val bottom = bounds.bottom

                // Non-bitmap drawables are rendered into a fresh bitmap at the output size.
                overlayBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
                overlay.setBounds(0, 0, outWidth, outHeight)
                overlay.draw(Canvas(overlayBitmap))
                overlay.setBounds(left, top, right, bottom)
            }

            // Fill the rest of the background with the overlay
            canvas.drawBitmap(overlayBitmap, null,
                    Rect(0, 0, outWidth, outHeight),
                    Paint().also { it.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER) }
            )

            // The overlay's own bitmap must stay usable
            if (overlay !is BitmapDrawable || overlayBitmap !== overlay.bitmap) {
                overlayBitmap.recycle()
            }
        }

        return bitmap
    }

    /**
     * Compares the same fields as the disk cache key.
     */
    override fun equals(other: Any?): Boolean {
        return other is MaskTransformation && radius == other.radius && color == other.color
                && sampling == other.sampling && hasOverlay == other.hasOverlay
    }

    override fun hashCode(): Int {
        // Built from the fields separately plus a fixed constant.
        return ((radius * 31 + color) * 31 + sampling) * 31 + 635842551 + hasOverlay
    }

    companion object {
        @JvmField
        val DEFAULT_COLOR = 0
    }

}

private const val ID = "cover.MaskTransformation.911"
