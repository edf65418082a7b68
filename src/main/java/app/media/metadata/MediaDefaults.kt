/*
 * Shared empty media values: metadata with an empty media ID and zero duration, and a playback
 * state of STATE_NONE at position 0 with speed 0.
 */
package app.media.metadata

import android.media.MediaMetadata
import android.media.session.PlaybackState

object MediaDefaults {

    val EMPTY_METADATA = MediaMetadata.Builder()
        .putString(MediaMetadata.METADATA_KEY_MEDIA_ID, "")
        .putLong(MediaMetadata.METADATA_KEY_DURATION, 0L)
        .build()

    val EMPTY_STATE = PlaybackState.Builder()
        .setState(PlaybackState.STATE_NONE, 0, 0f)
        .build()

}
