/*
 * Switches display between an optional PlayerView and an optional PlayerControlView. When content
 * is not hidden the PlayerView is shown and the control view is hidden, and when it is hidden the
 * reverse happens. A null view is skipped.
 */
package app.player

import android.graphics.drawable.Drawable
import android.view.View
import app.media.model.MediaItemData
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView

open class PlayerViewController(
    val playerView: PlayerView? = null,
    val controlView: PlayerControlView? = null
) : MediaPlayer.MediaChangeListener {
    override fun onVisibilityChanged(hidden: Boolean, currentPlayer: Player) {
        if (!hidden) {
            playerView?.visibility = View.VISIBLE
            controlView?.hide()
            // Only the visible view gets the player; the other keeps whatever player it had
            // before.
            playerView?.setPlayer(currentPlayer)
        } else {
            playerView?.visibility = View.GONE
            controlView?.show()
            controlView?.setPlayer(currentPlayer)
        }
    }

    override fun onArtworkChanged(currentPlayer: Player, media: MediaItemData, drawable: Drawable?) {
        //显示thumbnail
        playerView?.setDefaultArtwork(drawable)
    }

    override fun onUnload() {
        // Both views drop the player, so neither holds it after unload.
        playerView?.setPlayer(null)
        controlView?.setPlayer(null)
    }
}
