/*
 * A marquee text view that draws a coloured glow behind its letters. Each draw paints the text
 * twice: first as a thick stroke in the glow colour, then as the normal fill on top. setGlowColor
 * sets that stroke colour and brightens dark inputs. It also derives a shadow colour, used both
 * for a radial gradient background and for the text shadow layer.
 */
package com.code.app.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.util.AttributeSet
import androidx.core.graphics.ColorUtils
import app.attrs.StyleIds
import app.sheetview.listener.AppUtils

class GlowTextView(context: Context, attrs: AttributeSet) : TextViewMarquee(context, attrs) {

    private val glowRadius : Int
    private var glowColor : Int = 0

    init {
        context.obtainStyledAttributes(attrs, StyleIds.colorAttrs, 0, 0).apply {
            // The glow width comes from index 1 of the styled attributes, falling back to 4 px.
            // The colour at index 0 stays 0 when absent.
            glowRadius = if (hasValue(1)) {
                getDimensionPixelSize(1, 0)
            } else {
                4
            }
            if (hasValue(0)) {
                glowColor = getColor(0, 0)
            }
            recycle()
        }
    }

    private fun setGlowBackground(color : Int) {
        val shaderFactory = RadialGlowShaderFactory(color)
        PaintDrawable().apply {
            shape = RectShape()
            setShaderFactory(shaderFactory)
        }.let {
            LayerDrawable(arrayOf<Drawable>(it)).apply {
                setDither(true)
            }
        }.also {
            background = it
        }
    }

    override fun onDraw(canvas: Canvas?) {
        if (glowRadius > 0) {
            val defaultTextColor = textColors.defaultColor

            // The text colour and paint are switched for the stroke pass and restored before the
            // fill pass, so the view keeps its own colour.
            setTextColor(glowColor)
            paint.strokeWidth = glowRadius.toFloat()
            paint.style = Paint.Style.STROKE
            super.onDraw(canvas)

            setTextColor(defaultTextColor)
            paint.strokeWidth = 0f
            paint.style = Paint.Style.FILL
            super.onDraw(canvas)
        } else {
            super.onDraw(canvas)
        }
    }

    fun setGlowColor(inputColor: Int) {
        val hsl = FloatArray(3)
        ColorUtils.colorToHSL(inputColor, hsl)
        val luminance = hsl[2]
        // Colours with lightness below 0.7 are scaled by 0.7 / lightness; for example, a lightness
        // of 0.35 gives a factor of 2.
        glowColor = if (luminance >= 0.7f) {
            inputColor
        } else {
            AppUtils.scaleColor(inputColor, 0.7f / luminance)
        }

        val shadowColor = AppUtils.getShadowColor(inputColor)
        setGlowBackground(shadowColor)
        // The shadow blur radius is 30 on Android N and later, and 25 before.
        setShadowLayer(25F.let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) 30F else it }, 0F, 0F, shadowColor)
    }

    class RadialGlowShaderFactory(private val color: Int) : ShapeDrawable.ShaderFactory() {
        override fun resize(width: Int, height: Int): Shader {
            // For a 200×100 view, the gradient centres at (100, 50) with radius 100. It fades from
            // the colour at alpha 90 to transparent and is clamped beyond that.
            return RadialGradient(
                width * .5f,
                height * .5f,
                Math.max(width, height) * .5f,
                ColorUtils.setAlphaComponent(color, 90),
                0,
                Shader.TileMode.CLAMP
            )
        }
    }
}
