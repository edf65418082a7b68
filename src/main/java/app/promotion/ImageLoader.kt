/*
 * Builds and starts one Glide request per call, turning the many optional arguments into request
 * options and builder calls. load first gives up for a finishing or destroyed Activity and sets
 * Int models directly. Otherwise it gathers placeholder, error, scale and signature settings into
 * one RequestOptions and applies it, then adds transformations, the transition, thumbnail and
 * listener to the builder before into(view). NoTransitionFactory supplies the transition when
 * cross-fade is off.
 */
package app.promotion

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.ui.binding.SignatureProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.lockscreen.musicplayer.lockscreenplayer.BuildConfig
import com.lockscreen.musicplayer.lockscreenplayer.R
import kotlin.random.Random

object ImageLoader {
    fun load(
        view: ImageView,
        model: Any?,
        crossFade: Boolean = true,
        rounded: Boolean? = null,
        radius: Float? = null,
        scaleType: String? = null,
        signatureProvider: SignatureProvider? = null,
        transformation: Transformation<Bitmap>? = null,
        placeholder: Any? = null,
        error: Any? = null,
        artworkSource: SignatureProvider? = null,
        thumbnail: RequestBuilder<Drawable>? = null,
        listener: RequestListener<Drawable>? = null
    ) {
        val context: Context = view.context
        // Only an Activity context is checked; a view with any other context skips this guard.
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return
            }
        }
        // An Int is taken as a drawable resource and set at once, so the placeholder, scaling,
        // transformation, cross-fade, thumbnail and listener arguments have no effect on it.
        if (model is Int) {
            view.setImageResource(model)
            return
        }

        // The demo artworks build shows sample covers instead of the real model
        val finalModel = if (BuildConfig.BUILD_TYPE == "debugDemoArtworks") "https://www.covers.example/samplecovers/c" + (Random.nextInt(40) + 1) + ".jpg" else model

        var requestBuilder: RequestBuilder<Drawable> = Glide.with(view)
            .load(finalModel)

        var glideRequestOptions: RequestOptions = RequestOptions()

        // A placeholder that is neither an Int resource nor a Drawable, null included, falls back
        // to the placeholder colour.
        if (placeholder is Int) {
            glideRequestOptions = glideRequestOptions.placeholder(placeholder)
        } else if (placeholder is Drawable) {
            glideRequestOptions = glideRequestOptions.placeholder(placeholder)
        } else {
            glideRequestOptions = glideRequestOptions.placeholder(R.color.colorPlaceholder)
        }

        // A RequestBuilder is a whole fallback request set on the builder, and in that branch the
        // options get no error image at all; other values go into the options, with the
        // placeholder colour as default.
        if (error is RequestBuilder<*>) {
            @Suppress("UNCHECKED_CAST")
            requestBuilder = requestBuilder.error(error as RequestBuilder<Drawable>)
        } else if (error is Int) {
            glideRequestOptions = glideRequestOptions.error(error)
        } else if (error is Drawable) {
            glideRequestOptions = glideRequestOptions.error(error)
        } else {
            glideRequestOptions = glideRequestOptions.error(R.color.colorPlaceholder)
        }

        // Null or unknown scale types crop to the centre.
        glideRequestOptions = when (scaleType) {
            "fit" -> glideRequestOptions.fitCenter()
            "inside" -> glideRequestOptions.centerInside()
            "circle" -> glideRequestOptions.circleCrop()
            else -> glideRequestOptions.centerCrop()
        }

        val signature = signatureProvider?.getSignature()
        if (signature != null) {
            glideRequestOptions = glideRequestOptions.signature(signature)
        }

        // The artwork's own source gives the cache key when the caller passes it under that name.
        val artworkSignature = artworkSource?.getSignature()
        if (artworkSignature != null) {
            glideRequestOptions = glideRequestOptions.signature(artworkSignature)
        }

        requestBuilder = requestBuilder.apply(glideRequestOptions)

        // Order matters: the caller's transformation runs first, then the scale, then the corners,
        // e.g. transformation T, rounded = true, radius = 8f, scaleType = "fit" gives [T,
        // FitCenter, RoundedCorners(8)].
        val transformationList = ArrayList<Transformation<Bitmap>>()
        if (transformation != null) {
            transformationList.add(transformation)
        }

        // With rounded not true and no transformation, the list stays empty and the scale set in
        // the options is kept; a transformation alone still gets the scale re-added after it.
        if (rounded == true || transformation != null) {
            // Rounded corners are applied on top of the scale transformation, which transform()
            // below would otherwise drop
            val roundedTransform = when (scaleType) {
                "fit" -> FitCenter()
                "inside" -> CenterInside()
                "circle" -> CircleCrop()
                else -> CenterCrop()
            }
            transformationList.add(roundedTransform)
            // Fractions are cut off, so 12.7f gives 12 px; a null radius or one under 1 px adds
            // no corners (the image library accepts only a positive radius).
            val cornerRadius = (radius ?: 0f).toInt()
            if (rounded == true && cornerRadius > 0) transformationList.add(RoundedCorners(cornerRadius))
        }

        if (transformationList.isNotEmpty()) {
            requestBuilder = requestBuilder.transform(*transformationList.toTypedArray())
        }

        if (crossFade) {
            // A 300 ms fade; with cross-fade enabled the placeholder fades out too, rather than
            // the new image being drawn over it.
            val factory = DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()
            requestBuilder = requestBuilder.transition(
                DrawableTransitionOptions.withCrossFade(factory)
            )
        } else {
            // dontAnimate and the no-op transition together make the result appear at once.
            requestBuilder = requestBuilder.dontAnimate()
            val noTransitionFactory = NoTransitionFactory()
            requestBuilder = requestBuilder.transition(
                DrawableTransitionOptions.with(noTransitionFactory)
            )
        }

        // A quick request (such as the default artwork) shown until the full image is ready.
        if (thumbnail != null) {
            requestBuilder = requestBuilder.thumbnail(thumbnail)
        }

        if (listener != null) {
            // addListener adds to any listeners already on the builder instead of replacing them.
            requestBuilder = requestBuilder.addListener(listener)
        }

        // into(view) starts the request, and Glide clears any earlier request into the same view.
        requestBuilder.into(view)
    }
}
