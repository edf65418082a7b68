package app.ui.binding

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.di.assets.ArtworkThemer
import app.di.assets.EmbeddedArtworkSource
import app.promotion.ImageLoader
import com.bumptech.glide.load.Transformation
import com.code.app.view.main.player.PlayerButton
import com.code.domain.app.model.MediaData

/**
 * The binding adapters of the app's layouts, reached by the generated bindings through
 * DataBindingComponent.getDataBindingUtils(). A null argument stands for an attribute the layout
 * does not set.
 */
object ViewBindings {

    /**
     * Loads an image through ImageLoader; the arguments follow ImageLoader.load, a null crossFade
     * keeps its default.
     */
    fun loadImage(
        view: ImageView,
        model: Any?,
        crossFade: Boolean?,
        rounded: Boolean?,
        radius: Float?,
        scaleType: String?,
        signatureProvider: SignatureProvider?,
        transformation: Transformation<Bitmap>?,
        placeholder: Any?,
        error: Any?
    ) {
        ImageLoader.load(
            view, model, crossFade ?: true, rounded, radius, scaleType, signatureProvider,
            transformation, placeholder, error
        )
    }

    /**
     * Loads the cover of the media, keyed by its file signature, with the default artwork while
     * it loads and when there is none.
     */
    fun loadArtwork(view: ImageView, media: MediaData?, transformation: Transformation<Bitmap>?, placeholder: Any?) {
        loadCover(view, media, transformation, placeholder, true)
    }

    fun bindArtwork(view: ImageView, media: MediaData?, transformation: Transformation<Bitmap>?, placeholder: Any?) {
        loadCover(view, media, transformation, placeholder, true)
    }

    /**
     * As loadArtwork, with the default artwork as placeholder; crossFade null fades in.
     */
    fun loadImageWithPlaceholder(view: ImageView, media: MediaData?, transformation: Transformation<Bitmap>?, crossFade: Boolean?) {
        loadCover(view, media, transformation, null, crossFade ?: true)
    }

    private fun loadCover(view: ImageView, media: MediaData?, transformation: Transformation<Bitmap>?, placeholder: Any?, crossFade: Boolean) {
        val cover = media?.coverImage
        ImageLoader.load(
            view, cover, crossFade,
            signatureProvider = cover?.let { EmbeddedArtworkSource(it) },
            transformation = transformation,
            placeholder = placeholder ?: ArtworkThemer.defaultRes,
            error = placeholder ?: ArtworkThemer.defaultRes
        )
    }

    /** The player buttons keep the media they act on. */
    fun setMediaData(view: PlayerButton, media: MediaData?) {
        view.mediaData = media
    }

    fun bindMediaData(view: PlayerButton, media: MediaData?) {
        view.mediaData = media
    }

    fun bindButton(view: PlayerButton, media: MediaData?) {
        view.mediaData = media
    }

    fun bindNavigationButton(view: PlayerButton, media: MediaData?) {
        view.mediaData = media
    }

    /** Tints the button with the media's highlight colour, white without one. */
    fun bindButtonTheme(view: PlayerButton, media: MediaData?) {
        val tint = ArtworkThemer.instance.pickTint(view.context, media, android.graphics.Color.WHITE)
        view.imageTintList = ColorStateList.valueOf(tint)
    }

    /** Body text in the media palette's text colour; without a palette the colour stays. */
    fun bindTextAppearance(view: TextView, media: MediaData?) {
        palette(media)?.let { view.setTextColor(it.bodyTextColor) }
    }

    /**
     * Text colour from the media palette: the title colour when [title] is given (a title also
     * scrolls, as a marquee runs only on a selected view), else the body colour.
     */
    fun bindTextStyle(view: TextView, media: MediaData?, title: MediaData?) {
        val palette = palette(title ?: media)
        if (palette != null) {
            view.setTextColor(if (title != null) palette.titleTextColor else palette.bodyTextColor)
        }
        if (title != null) {
            view.isSelected = true
        }
    }

    private fun palette(media: MediaData?) =
        media?.colorDark ?: media?.colorDominant ?: media?.colorVibrant

    /** The album and duration of the media, joined by [separator] (" • " when null). */
    fun bindInfoText(view: TextView, media: MediaData?, separator: String?) {
        view.text = listOfNotNull(media?.album, media?.durationString)
            .filter { it.isNotEmpty() }
            .joinToString(separator ?: " • ")
    }

    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Replaces the sides of the padding that are given (in px). */
    fun setPadding(view: View, left: Int?, top: Int?, right: Int?, bottom: Int?) {
        view.setPadding(
            left ?: view.paddingLeft, top ?: view.paddingTop,
            right ?: view.paddingRight, bottom ?: view.paddingBottom
        )
    }

    /** A container under the system bars: its padding, as setPadding. */
    fun bindContainer(view: View, left: Int?, top: Int?, right: Int?, bottom: Int?) {
        setPadding(view, left, top, right, bottom)
    }

    /**
     * Sets the bottom margin to the sum of the given parts in px (a margin, the system-bar
     * height, ...); all null leaves it as it is.
     */
    fun setBottomMargin(view: View, margin: Int?, inset: Int?, extra: Int?, offset: Int?) {
        val parts = listOfNotNull(margin, inset, extra, offset)
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        if (parts.isEmpty()) return
        params.bottomMargin = parts.sum()
        view.layoutParams = params
    }
}
