package app.di.assets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import app.image.transform.BlurTransformation
import app.sheetview.listener.AppUtils
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.ThemeColor
import com.lockscreen.musicplayer.lockscreenplayer.R
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import kotlin.math.sqrt

class ArtworkThemer private constructor() {

    /**
     * Resolves the highlight color for the given media: vibrant, then dominant, then dark
     * artwork palette, then the theme's start color, then [default].
     * If it does not contrast with the background color, it is adjusted against it.
     */
    fun pickTint(
        context: Context,
        mediaData: MediaData?,
        default: Int
    ): Int {
        // Determine the highlight (the color shown on top of the background)
        val bgCandidate = mediaData?.colorVibrant?.background
            ?: mediaData?.colorDominant?.background
            ?: mediaData?.colorDark?.background
        // Highlight prefers vibrant while the background prefers dark, so the two usually come
        // from different palette entries.
        val highlight = bgCandidate ?: run {
            val themed = getThemeColor(context)
            val start = themed.startColor
            // A zero start color is skipped so the caller's default applies; otherwise it is
            // forced opaque.
            if (start != 0) ColorUtils.setAlphaComponent(start, 255) else null
        } ?: default

        // Determine background (what we're putting the highlight on)
        val bgColor = mediaData?.colorDark?.background
            ?: mediaData?.colorDominant?.background
            ?: mediaData?.colorVibrant?.background
            ?: run {
                val themed = getThemeColor(context)
                val start = themed.startColor
                if (start != 0) ColorUtils.setAlphaComponent(start, 255) else null
            }
            ?: Color.BLACK

        // Check if background is dark by its perceived brightness
        val bgIsDark = if (bgColor != 0) {
            val rgb = intArrayOf(
                Color.red(bgColor),
                Color.green(bgColor),
                Color.blue(bgColor)
            )
            // Weighted brightness on a 0–255 scale: white gives 255, pure red gives about 125,
            // which counts as dark.
            val gray = sqrt(
                rgb[0] * rgb[0] * .241 +
                        rgb[1] * rgb[1] * .691 +
                        rgb[2] * rgb[2] * .068
            ).toInt()
            gray < 150
        } else {
            false // A transparent background counts as light
        }

        // Check if highlight works on this background
        val highlightWorks = AppUtils.hasEnoughContrast(highlight, bgColor)

        // Return result - use highlight if it works, otherwise adjust it against the background
        return if (highlightWorks) {
            highlight
        } else {
            if (bgIsDark) {
                // Factor above 1 on dark backgrounds, below 1 on light ones.
                AppUtils.adjustContrast(highlight, bgColor, 1.8f)
            } else {
                AppUtils.adjustContrast(highlight, bgColor, 0.6f)
            }
        }
    }

    /**
     * Creates a bottom-left to top-right linear gradient from the theme's gradient colors.
     */
    fun createGradient(context: Context): Drawable {
        val tc = getThemeColor(context)
        val gd = GradientDrawable()
        gd.gradientType = GradientDrawable.LINEAR_GRADIENT
        gd.orientation = GradientDrawable.Orientation.BL_TR
        gd.colors = tc.getGradientColors()
        return gd
    }

    /**
     * Returns the theme colors; always the "Universal Dark" theme.
     */
    fun getThemeColor(context: Context): ThemeColor {
        // The context is not used; every caller gets the same theme.
        return ThemeColor("Universal Dark", 0, 0)
    }

    /**
     * The overlay the skins lay over the masked artwork: the theme's gradient.
     */
    fun getOverlayDrawable(context: Context): Drawable = createGradient(context)

    companion object {
        @JvmField
        val instance = ArtworkThemer()

        /** When set, the skins draw the artwork without the gradient overlay. */
        @JvmField
        var overlayDisabled: Boolean = false

        /** The default artwork, under the name the lock screen reads. */
        val defaultArtwork: Int
            get() = defaultRes

        /** The lock screen's form of [ArtworkThemer.pickTint], on the shared instance. */
        fun pickTint(context: Context, mediaData: MediaData?, default: Int): Int =
            instance.pickTint(context, mediaData, default)

        /**
         * Picked once when the class initializes, so it stays fixed for the whole process.
         */
        @JvmField
        val defaultRes = listOf(
            R.drawable.default_artwork,
            R.drawable.default_artwork_2,
            R.drawable.default_artwork_3,
            R.drawable.default_artwork_4,
        ).random()

        @JvmField
        var dimNotNowPlayingColor: Boolean = true

        /**
         * Builds a transformation that crops the artwork and applies a tinted blur.
         */
        @JvmStatic
        fun createArtworkLoader(
            context: Context,
            mediaData: MediaData?
        ): Transformation<Bitmap> {
            // 153 is 60% of 255.
            val appliedAlpha = if (dimNotNowPlayingColor) 153 else 255
            val blurScale = 4
            val blurRadius = 16

            val tintColor = resolveColor(
                context = context,
                artworkInfo = mediaData,
                placeholderColor = Color.DKGRAY,
                alpha = appliedAlpha
            )

            val blur = BlurTransformation(
                context,
                blurRadius,
                /*tint*/ tintColor ?: resolveColor(context, mediaData),
                blurScale
            )

            return MultiTransformation<Bitmap>(
                CenterCrop(),
                blur
            )
        }


        fun resolveColor(
            context: Context,
            artworkInfo: MediaData?,
            @ColorInt placeholderColor: Int = Color.TRANSPARENT,
            alpha: Int = 136,
            forceArtworkColor: Boolean = false,
        ): Int {
            // forceArtworkColor uses palette colors even when dimming is off.
            val useColor = dimNotNowPlayingColor || forceArtworkColor

            val resolved = if (useColor) {
                // Unlike pickTint, a zero start color is not skipped here and becomes opaque
                // black.
                val artworkColor = artworkInfo?.colorDark?.background
                    ?: artworkInfo?.colorDominant?.background
                    ?: artworkInfo?.colorVibrant?.background
                    ?: ColorUtils.setAlphaComponent(
                        instance.getThemeColor(context).startColor,
                        255
                    )
                // Ensure white text stays readable on the color
                if (!AppUtils.hasEnoughContrast(
                        Color.WHITE,
                        artworkColor
                    )
                ) {
                    // Darken the color if white text won't show
                    AppUtils.manipulateColor(artworkColor, 0.68f)
                } else {
                    artworkColor
                }
            } else {
                // Theme color when artwork colors are not used
                ColorUtils.setAlphaComponent(
                    instance.getThemeColor(context).startColor,
                    255
                )
            }

            // Applied last, so this alpha replaces whatever alpha the palette or theme color had;
            // the default 136 is about 53% opacity.
            return ColorUtils.setAlphaComponent(resolved, alpha)
        }
    }
}
