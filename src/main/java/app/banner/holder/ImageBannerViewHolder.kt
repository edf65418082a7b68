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
import d.i.a.h
import d.i.a.m.x.c.i
import d.i.a.m.x.c.j
import d.i.a.m.x.c.z
import d.i.a.q.g

class ImageBannerViewHolder(view: View?) : BannerViewHolder<MediaItem>(view) {
    /**
     * Null when the inflated layout root is not an ImageView, and bind then does nothing.
     */
    var imageView: ImageView? = view as? ImageView
    var selected: Boolean = false

    class ImageViewHolderCreator(val layoutId: Int = R.layout.list_item_promotion_banner_image) : ViewHolderFactory<MediaItem> {
        override fun createViewHolder(inflater: LayoutInflater, container: ViewGroup, position: Int): BannerViewHolder<MediaItem> {
            return ImageBannerViewHolder(inflater.inflate(this.layoutId, container, false))
        }
    }

    override fun bind(item: MediaItem, position: Int) {
        // Any error is caught here, so one bad item cannot break page creation.
        try {
            val view = imageView
            if (view != null) {
                val request = d.i.a.b.f(view).n(item.url)
                // Rounded corners only when a corner radius is set, otherwise a plain scale option.
                val builder: h<Drawable> = if (item.cornerRadius != null) {
                    // A scaleType of 1 selects the first option; any other value selects the
                    // second.
                    request.E(
                        if (item.scaleType == 1) j() else i(),
                        z(item.cornerRadius ?: 0)
                    ) as h<Drawable>
                } else if (item.scaleType == 1) {
                    request.b(g().e())
                } else {
                    request.b(g().d())
                }
                builder.R(d.i.a.m.x.e.c.c()).O(view)
                // The listener captures position, so clicks report the page index from bind time.
                view.setOnClickListener(ImageClickListener(view, this, item, position))
            }
        } catch (err: Throwable) {
            w.a.a.d(err)
        }
    }

    override fun recycle() {
        imageView = null
    }

    override fun setActivated(activated: Boolean) {
        // Skips repeated calls, so elevation changes only on a real switch.
        if (selected == activated) {
            return
        }
        selected = activated
        imageView?.let { view ->
            ViewCompat.setElevation(view, if (activated) 10f else 0f)
        }
    }
}
