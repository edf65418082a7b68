/*
 * Maps media item types to the view holder factories for banner rows: videos get
 * VideoViewHolderCreator, images get ImageViewHolderCreator with the promotion image layout, both
 * set once in init.
 */
package app.promotion

import app.banner.holder.ImageBannerViewHolder.ImageViewHolderCreator
import app.banner.holder.VideoBannerViewHolder.VideoViewHolderCreator
import app.media.listener.ViewHolderFactory
import app.media.listener.ViewHolderFactoryProvider
import app.media.model.MediaItem
import com.lockscreen.musicplayer.lockscreenplayer.R

class MediaBinderRegistry : ViewHolderFactoryProvider<MediaItem> {
    private val factories = HashMap<MediaItem.MediaType, ViewHolderFactory<MediaItem>>()

    init {
        factories[MediaItem.MediaType.VIDEO] = VideoViewHolderCreator()
        factories[MediaItem.MediaType.IMAGE] =
            ImageViewHolderCreator(R.layout.list_item_promotion_banner_image)
    }

    override fun getFactory(item: MediaItem): ViewHolderFactory<MediaItem> {
        // Any other type falls back to the image factory; the exception is reached only if that
        // entry is missing.
        return factories[item.type] ?: factories[MediaItem.MediaType.IMAGE]
        ?: throw IllegalArgumentException("Media type is not supported ${item.type}")
    }
}
