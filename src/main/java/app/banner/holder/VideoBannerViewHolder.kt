/*
 * Shows one MediaItem as a video page in a BannerPlayerView: bind sets the scale type from
 * item.index and the video from item.url, and setActivated starts or stops it. Both end in
 * updatePlayback, so a fresh holder, with selected still false, is paused at 0 after bind. recycle
 * releases the player and drops the view, and after that bind and updatePlayback do nothing.
 */
package app.banner.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import app.media.listener.ViewHolderFactory
import app.media.model.MediaItem
import com.code.app.easybanner.view.BannerPlayerView
import com.lockscreen.musicplayer.lockscreenplayer.R

class VideoBannerViewHolder(bannerView: View) : BannerViewHolder<MediaItem>(bannerView) {
    var playerView: BannerPlayerView? = null
    var selected: Boolean = false

    init {
        this.playerView = bannerView as? BannerPlayerView
    }

    class VideoViewHolderCreator(val layoutId: Int = R.layout.list_item_banner_video) : ViewHolderFactory<MediaItem> {
        override fun createViewHolder(inflater: LayoutInflater, container: ViewGroup, position: Int): BannerViewHolder<MediaItem> {
            return VideoBannerViewHolder(inflater.inflate(this.layoutId, container, false))
        }
    }

    override fun bind(item: MediaItem, position: Int) {
        val playerView = this.playerView
        if (playerView != null) {
            playerView.setScaleType(item.index)
            playerView.setVideo(item.url)
            playerView.setOnClickListener(VideoClickListener(playerView, this, item, position))
        }
        updatePlayback()
    }

    override fun recycle() {
        val playerView = this.playerView
        if (playerView != null) {
            // Releasing first frees the player, and the null that follows keeps later calls from
            // touching a released player.
            playerView.player?.release()
            playerView.player = null
        }
        this.playerView = null
    }

    override fun setActivated(activated: Boolean) {
        if (selected == activated) {
            // Skipping unchanged states avoids rewinding a page that is already paused.
            return
        }
        selected = activated
        updatePlayback()
    }

    // The selected page is raised and started; others are lowered, paused and rewound.
    fun updatePlayback() {
        if (selected) {
            playerView?.let { playerView ->
                ViewCompat.setElevation(playerView, 10f)
                playerView.player?.play()
            }
        } else {
            playerView?.let { playerView ->
                ViewCompat.setElevation(playerView, 0f)
                playerView.player?.pause()
                // Rewinding makes a page start again from 0 when it is next selected.
                playerView.player?.seekTo(0L)
            }
        }
    }
}
