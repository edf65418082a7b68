/*
 * Receives a Glide-loaded Bitmap for one CastPlayer playlist index and passes it on to
 * MediaChangeListeners as a BitmapDrawable built with the owner context's resources. Nothing is
 * delivered when the owner has no exoPlayer.
 */
package app.player

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.media.model.MediaItemData
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ArtworkTarget(
    private val owner: CastPlayer,
    private val expectedIndex: Int,
    private val listener: MediaPlayer.MediaChangeListener?,
    private val media: MediaItemData,
    width: Int,
    height: Int
) : CustomTarget<Bitmap>(width, height) {

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {

        // If a load started for index 3 finishes after a skip to index 4, the bitmap is discarded.
        if (expectedIndex != owner.currentIndex) {
            return
        }

        val player = owner.exoPlayer
        if (player != null) {
            val bitmapDrawable = BitmapDrawable(owner.context.resources, bitmap)
            // With no listener given, every viewSwitcher of the owner gets the artwork; otherwise
            // only that listener does.
            if (this.listener == null) {
                for (controller: MediaPlayer.MediaChangeListener in owner.viewSwitchers) {
                    controller.onArtworkChanged(player, media, bitmapDrawable)
                }
            } else {
                this.listener.onArtworkChanged(player, media, bitmapDrawable)
            }
        }
    }
}
