/*
 * Drives the MediaSessionHelper singleton with controllers built by SessionFixtures. The helper is
 * an object shared by every test, so wire resets it first. updateActiveController picks a session,
 * registers controllerCallback on it, and publishes mediaData and playbackState. Palette work runs
 * off the main thread, so idleUntil polls the main looper until the expected value appears. It
 * gives up after 10 s without failing, which leaves the assertions after it to report a timeout.
 */
package app.di.assets

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.media.AudioManager
import android.media.session.PlaybackState
import android.view.KeyEvent
import app.di.assets.SessionFixtures.controller
import app.di.assets.SessionFixtures.idleUntil
import app.di.assets.SessionFixtures.metadata
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaSessionHelperTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun wire() = SessionFixtures.wire(app)

    /**
     * A solid 40x40 red cover, so the palettes have one clear colour to find.
     */
    private fun redArtwork() = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }

    @Test
    fun publishesThePlayingSessionWithItsArtworkPalettes() {
        // The paused session comes first in the list, yet the playing one is picked, so list order
        // does not decide.
        val paused = controller(app, "com.paused.app", PlaybackState.STATE_PAUSED, metadata("Paused song"))
        val playing = controller(app, "com.music.app", PlaybackState.STATE_PLAYING, metadata("Song", redArtwork(), 180_000L))

        MediaSessionHelper.updateActiveController(mutableListOf(paused, playing))
        idleUntil { MediaSessionHelper.mediaData.value != null }

        assertSame(playing, MediaSessionHelper.mediaController)
        assertEquals(PlaybackState.STATE_PLAYING, MediaSessionHelper.playbackState.value!!.state)
        val data = MediaSessionHelper.mediaData.value!!
        assertEquals("Song", data.title)
        assertEquals("Artist of Song", data.singer)
        // The duration comes from the metadata's duration key: 180 000 ms.
        assertEquals(180_000L, MediaSessionHelper.currentDuration)
        assertTrue(data.hasArtwork)
        assertTrue(data.paletteUpdatedAt > 0)
        // a red cover gives a red vibrant and dominant palette, and no dark one
        for (palette in listOf(data.colorVibrant!!, data.colorDominant!!)) {
            assertTrue(Color.red(palette.background) > 0xE0)
            assertEquals(0, Color.green(palette.background))
            assertEquals(0, Color.blue(palette.background))
        }
        assertNull(data.colorDark)
        assertTrue(MediaSessionHelper.isPlaying())
    }

    @Test
    fun followsTheChosenSessionAndDetachesFromTheOldOne() {
        val first = controller(app, "com.music.app", PlaybackState.STATE_PLAYING, metadata("One"))
        MediaSessionHelper.updateActiveController(mutableListOf(first))
        idleUntil { MediaSessionHelper.mediaData.value?.title == "One" }
        val published = MediaSessionHelper.mediaData.value!!

        // the same track reported again is not published anew
        MediaSessionHelper.updateMediaData(metadata("One"))
        // Idling before assertSame gives any posted republish the chance to run, so the same
        // instance proves none happened.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertSame(published, MediaSessionHelper.mediaData.value)

        // the session's own changes reach the helper through its callback
        shadowOf(first).executeOnMetadataChanged(metadata("Two"))
        idleUntil { MediaSessionHelper.mediaData.value?.title == "Two" }
        assertEquals("Two", MediaSessionHelper.mediaData.value!!.title)
        // Track "Two" was built without artwork, so hasArtwork drops back to false.
        assertFalse(MediaSessionHelper.mediaData.value!!.hasArtwork)
        // The position in the pushed state (4 000 ms) is what getCurrentPosition reports after the
        // looper runs.
        shadowOf(first).executeOnPlaybackStateChanged(SessionFixtures.state(PlaybackState.STATE_PAUSED, 4_000L))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(4_000L, MediaSessionHelper.getCurrentPosition())

        // another session takes over: the first one's callback is gone
        val second = controller(app, "com.other.app", PlaybackState.STATE_BUFFERING, metadata("Three"))
        // The second session is only buffering, and it is still adopted over the first.
        MediaSessionHelper.updateActiveController(mutableListOf(first, second))
        idleUntil { MediaSessionHelper.mediaData.value?.title == "Three" }
        assertTrue(shadowOf(first).callbacks.isEmpty())
        // The new session holds exactly one callback, the helper's own.
        assertEquals(listOf(MediaSessionHelper.controllerCallback), shadowOf(second).callbacks)
    }

    @Test
    fun withoutAPlayingSessionClearsTheTrackAndFallsBackToMediaKeys() {
        MediaSessionHelper.updateActiveController(mutableListOf(
            controller(app, "com.music.app", PlaybackState.STATE_PLAYING, metadata("Song"))))
        idleUntil { MediaSessionHelper.mediaData.value?.title == "Song" }

        // Neither candidate is adopted: one is paused, and the playing one has no metadata.
        MediaSessionHelper.updateActiveController(mutableListOf(
            controller(app, "com.music.app", PlaybackState.STATE_PAUSED, metadata("Song")),
            controller(app, "com.silent.app", PlaybackState.STATE_PLAYING, null)))
        // An empty title is the cleared state the helper publishes.
        idleUntil { MediaSessionHelper.mediaData.value?.title == "" }

        assertNull(MediaSessionHelper.mediaController)
        assertNull(MediaSessionHelper.playbackState.value)
        assertEquals("", MediaSessionHelper.mediaData.value!!.title)
        assertEquals(0L, MediaSessionHelper.currentPosition)
        val audio = shadowOf(app.getSystemService(AudioManager::class.java))
        // Events from earlier steps are cleared, so only the four calls below are counted.
        audio.clearDispatchedMediaKeyEvents()
        MediaSessionHelper.togglePlayPause()
        MediaSessionHelper.skipToNext()
        MediaSessionHelper.skipToPrevious()
        MediaSessionHelper.seekTo(1_000L)
        // Four calls give six events. Each of the first three dispatches a down/up pair, and
        // seekTo dispatches nothing.
        assertEquals(
            listOf(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT,
                KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_PREVIOUS),
            audio.dispatchedMediaKeyEvents.map { it.keyCode })
        assertEquals(listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP),
            audio.dispatchedMediaKeyEvents.take(2).map { it.action })
    }
}
