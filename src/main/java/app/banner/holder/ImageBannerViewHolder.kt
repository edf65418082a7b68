/*
 * Shows one MediaItem as an image page. Its factory inflates a layout whose root is used as the
 * ImageView, bind loads item.url through Glide with a cross-fade, and setActivated raises the
 * current page. An item.index of 1 chooses fit-center and any other value center-crop, while a
 * non-null sortOrder becomes the corner radius. The click listener sends taps to the adapter's
 * ItemClickListener with the item and position.
 */
package app.banner.holder

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import app.media.listener.ViewHolderFactory
import app.media.model.MediaItem
import com.lockscreen.musicplayer.lockscreenplayer.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import timber.log.Timber

class ImageBannerViewHolder(view: View?) : BannerViewHolder<MediaItem>(view) {
    /**
     * A root view that is not an ImageView leaves this null, and bind then does nothing.
     */
    var imageView: ImageView? = view as? ImageView
    var selected: Boolean = false

    class ImageViewHolderCreator(val layoutId: Int = R.layout.list_item_promotion_banner_image) : ViewHolderFactory<MediaItem> {
        override fun createViewHolder(inflater: LayoutInflater, container: ViewGroup, position: Int): BannerViewHolder<MediaItem> {
            return ImageBannerViewHolder(inflater.inflate(this.layoutId, container, false))
        }
    }

    override fun bind(item: MediaItem, position: Int) {
        try {
            val view = imageView
            if (view != null) {
                val request = Glide.with(view).load(item.url)
                // Rounded corners only when a corner radius is set, otherwise a plain scale option.
                val builder: RequestBuilder<Drawable> = if (item.sortOrder != null) {
                    // For example, index 1 with sortOrder 16 gives fit-center and then 16-pixel
                    // rounded corners, applied in that order.
                    request.transform(
                        if (item.index == 1) FitCenter() else CenterCrop(),
                        RoundedCorners(item.sortOrder ?: 0)
                    )
                } else if (item.index == 1) {
                    request.apply(RequestOptions().fitCenter())
                } else {
                    request.apply(RequestOptions().centerCrop())
                }
                builder.transition(DrawableTransitionOptions.withCrossFade()).into(view)
                view.setOnClickListener(ImageClickListener(view, this, item, position))
            }
        } catch (err: Throwable) {
            // Any error while building the request is logged here and does not escape
            // instantiateItem.
            Timber.e(err)
        }
    }

    override fun recycle() {
        imageView = null
    }

    override fun setActivated(activated: Boolean) {
        // The early return skips repeated elevation calls when the adapter sends the same state
        // again.
        if (selected == activated) {
            return
        }
        selected = activated
        imageView?.let { view ->
            ViewCompat.setElevation(view, if (activated) 10f else 0f)
        }
    }
}
