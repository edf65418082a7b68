package app.di.repository

import app.di.assets.MediaSessionHelper

class PlayMediaAction(val mediaId: Long) : Function0<Unit> {
    /**
     * Hands the captured mediaId as is to MediaSessionHelper.seekTo.
     */
    override fun invoke() {
        MediaSessionHelper.seekTo(mediaId)
    }
}
