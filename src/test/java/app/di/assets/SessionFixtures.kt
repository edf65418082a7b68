package app.di.assets

import android.app.Application
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Looper
import androidx.preference.PreferenceManager
import org.robolectric.Shadows.shadowOf

/** Sessions of other music apps as the system hands them to the helper, built for the tests. */
object SessionFixtures {

    /** Points the helper at this test's application, as MainApplication.onCreate does. */
    fun wire(app: Application) {
        MediaSessionHelper.apply {
            context = app
            preferences = PreferenceManager.getDefaultSharedPreferences(app)
            audioManager = app.getSystemService(AudioManager::class.java)
            mediaController = null
            mediaData.value = null
            playbackState.value = null
        }
        shadowOf(app.getSystemService(MediaSessionManager::class.java)).clearControllers()
    }

    fun metadata(title: String, artwork: Bitmap? = null, duration: Long = 0L): MediaMetadata =
        MediaMetadata.Builder()
            .putString(MediaMetadata.METADATA_KEY_MEDIA_ID, "id-$title")
            .putString(MediaMetadata.METADATA_KEY_TITLE, title)
            .putString(MediaMetadata.METADATA_KEY_ARTIST, "Artist of $title")
            .putLong(MediaMetadata.METADATA_KEY_DURATION, duration)
            .apply { if (artwork != null) putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, artwork) }
            .build()

    fun state(state: Int, position: Long = 0L): PlaybackState =
        PlaybackState.Builder().setState(state, position, 1f).build()

    fun controller(app: Application, pkg: String, state: Int, metadata: MediaMetadata?): MediaController {
        val controller = MediaController(app, MediaSession(app, pkg).sessionToken)
        shadowOf(controller).setPackageName(pkg)
        shadowOf(controller).setPlaybackState(state(state))
        if (metadata != null) shadowOf(controller).setMetadata(metadata)
        return controller
    }

    /** Registers the session with the system's session manager, where the helper looks it up. */
    fun activeSession(app: Application, pkg: String, state: Int, metadata: MediaMetadata?): MediaController =
        controller(app, pkg, state, metadata).also {
            shadowOf(app.getSystemService(MediaSessionManager::class.java)).addController(it)
        }

    /** Runs the main looper until [done] holds; the palette work runs on a background dispatcher. */
    fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
