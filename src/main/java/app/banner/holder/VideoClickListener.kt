/*
 * Forwards a tap on a video page to the holder's current listener with position, item and player
 * view.
 */
package app.banner.holder

import android.view.View
import app.media.model.MediaItem
import com.code.app.easybanner.view.BannerPlayerView

class VideoClickListener(
    val playerView: BannerPlayerView,
    val holder: VideoBannerViewHolder,
    val item: MediaItem,
    val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.listener?.onItemClick(position, item, playerView)
    }
}
