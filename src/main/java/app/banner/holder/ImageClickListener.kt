/*
 * Forwards a tap on an image page to the holder's current listener with position, item and image
 * view.
 */
package app.banner.holder

import android.view.View
import android.widget.ImageView
import app.media.model.MediaItem

class ImageClickListener(
    val imageView: ImageView,
    val holder: ImageBannerViewHolder,
    val item: MediaItem,
    val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.listener?.onItemClick(position, item, imageView)
    }
}
