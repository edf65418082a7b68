/*
 * Callback for a click on a MediaItem, with its position and view.
 */
package app.media.listener

import android.view.View
import app.media.model.MediaItem

interface ItemClickListener {
    fun onItemClick(position: Int, item: MediaItem, view: View)
}
