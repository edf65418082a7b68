/*
 * Blurs bitmaps for Glide transformations and works out center-crop rectangles. With sampling 1,
 * blur runs in place on the input. Otherwise the image is shrunk into a pooled scratch bitmap,
 * blurred there, tinted and stretched back over the input, or over a mutable copy when the input
 * is immutable. The scratch bitmap goes back to the pool before returning.
 */
package app.image.transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import app.sheetview.listener.AppUtils
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

/**
 * A helper class for blurring.
 */
internal object BlurUtils {

    fun blur(
            context: Context,
            toTransform: Bitmap,
            pool: BitmapPool,
            config: BlurConfig
    ): Bitmap {
        var viaBitmap: Bitmap = toTransform

        if (config.sampling != 1) {
            var sampleSize = config.sampling

            // Downsampling is dropped when it would leave under 50 pixels of height: 400x300 at
            // sampling 4 gives 100x75, but 200x200 at sampling 8 gives 25, so it falls back to 1
            // at full size.
            if (toTransform.height / sampleSize < 50) {
                sampleSize = 1
            }

            val width = toTransform.width / sampleSize
            val height = toTransform.height / sampleSize

            if (width == 0 || height == 0) {
                // Too small to scale down, so skip the blur
                return viaBitmap
            }

            val viaPool = pool[width, height, Bitmap.Config.ARGB_8888]

            // The canvas scale shrinks the drawn input to exactly the scratch bitmap's size.
            Canvas(viaPool).apply {
                val scale = 1f / sampleSize
                scale(scale, scale)
                drawBitmap(toTransform, 0f, 0f, Paint())
            }

            // Only this path skips a radius of zero or less.
            if (config.radius > 0) {
                AppUtils.applyBlur(viaPool, context, config.radius)
            }

            // A Canvas cannot draw into an immutable bitmap, so a copy is made and returned,
            // leaving the input as it was.
            if (!viaBitmap.isMutable) {
                viaBitmap = viaBitmap.copy(Bitmap.Config.ARGB_8888, true)
            }

            // Drawing to the full rect scales the small blurred image back up. The SRC_ATOP filter
            // tints it with config.color, which only this sampled path applies.
            Canvas(viaBitmap).apply {
                drawBitmap(viaPool, null, RectF(0f, 0f, viaBitmap.width.toFloat(), viaBitmap.height.toFloat()),
                        Paint().also {
                            it.flags = Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG
                            it.colorFilter = PorterDuffColorFilter(config.color, PorterDuff.Mode.SRC_ATOP)
                        })
            }

            // This must come after the draw above, since the pool may hand the bitmap out again.
            pool.put(viaPool)
        } else {
            AppUtils.applyBlur(viaBitmap, context, config.radius)
        }

        return viaBitmap
    }

    /**
     * Returns where to draw the bitmap so it covers the target, scaled by the larger ratio and
     * centered. For example, 200x100 into 100x100 gives ratios 0.5 and 1.0, so it uses 1.0, and
     * the rect is (-50, 0, 150, 100).
     */
    fun centerCrop(toCropBitmap: Bitmap, targetWidth: Int, targetHeight: Int): RectF {
        val rect = RectF()

        val width = toCropBitmap.width.toFloat()
        val height = toCropBitmap.height.toFloat()

        val resizeWidthRatio = targetWidth.toFloat() / width
        val resizeHeightRatio = targetHeight.toFloat() / height

        val resizeRatio = resizeWidthRatio.coerceAtLeast(resizeHeightRatio)
        val newWidth = width * resizeRatio
        val newHeight = height * resizeRatio

        val left = (targetWidth.toFloat() - newWidth) / 2
        val top = (targetHeight.toFloat() - newHeight) / 2

        rect.set(left, top, left + newWidth, top + newHeight)

        return rect
    }

}
