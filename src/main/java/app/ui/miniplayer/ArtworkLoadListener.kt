/*
 * A Glide listener for the mini player artwork that calls expandTitle(3000, 500) on the player
 * view whether the image loads or fails.
 */
package app.ui.miniplayer

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.code.app.view.main.player.MiniPlayerView

class ArtworkLoadListener(private val playerView: MiniPlayerView) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        playerView.expandTitle(3000, 500)
        // Returning false lets Glide go on to update the target itself, with either the image or
        // its error drawable.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        playerView.expandTitle(3000, 500)
        return false
    }
}
