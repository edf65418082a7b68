package app.player

import android.graphics.drawable.Drawable
import android.view.View
import app.media.model2.MediaItemData
import d.m.b.b.e1
import d.m.b.b.g2.i
import d.m.b.b.g2.j

/**
 * Both views are optional and each call skips a null one.
 */
open class PlayerViewController(
    val playerView: j? = null,
    val controlView: i? = null
) : MediaPlayer.MediaChangeListener {
    /**
     * Shown: the player attaches to playerView. Hidden: playerView is GONE and the player attaches
     * to controlView instead.
     */
    override fun onVisibilityChanged(hidden: Boolean, currentPlayer: e1) {
        if (!hidden) {
            playerView?.visibility = View.VISIBLE
            controlView?.c()
            playerView?.setPlayer(currentPlayer)
        } else {
            playerView?.visibility = View.GONE
            controlView?.h()
            controlView?.setPlayer(currentPlayer)
        }
    }

    /**
     * drawable may be null and is passed through unchanged.
     */
    override fun onArtworkChanged(currentPlayer: e1, media: MediaItemData, drawable: Drawable?) {
        //显示thumbnail
        playerView?.setDefaultArtwork(drawable)
    }

    /**
     * Detaches the player from both views.
     */
    override fun onUnload() {
        playerView?.setPlayer(null)
        controlView?.setPlayer(null)
    }
}
