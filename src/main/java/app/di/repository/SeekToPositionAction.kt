package app.di.repository

import app.di.assets.MediaSessionHelper

class SeekToPositionAction(val position: Long) : Function0<Unit> {
    /**
     * Hands the captured position as is to MediaSessionHelper.seekTo.
     */
    override fun invoke() {
        MediaSessionHelper.seekTo(position)
    }
}
