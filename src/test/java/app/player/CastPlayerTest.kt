/*
 * Robolectric tests for the app's media player wrapper. They drive it through a banner video view,
 * through a banner view holder, and as a bare CastPlayer. They cover playlist contents, play,
 * pause, seek, skip, repeat mode, the volume fade and the shuffle order. Time only moves when a
 * test idles the main looper, and the positions asserted follow that fake clock. Each test builds
 * its own player, so no state carries over between tests.
 */
package app.player

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.banner.holder.VideoBannerViewHolder
import app.media.model.MediaItem
import org.robolectric.RuntimeEnvironment
import app.media.model.MediaItemData
import com.code.app.easybanner.view.BannerPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CastPlayerTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    private fun item(id: Int, name: String) =
        MediaItemData(id, name, Uri.parse("https://example.test/$name.mp4"), "video/mp4")

    /**
     * Runs the main looper forward by ms of fake time, running whatever it has queued. idle(1500)
     * on a playing player is expected to move getPosition() to exactly 1500.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun videoBannerPlaysItsFileOnALoopAndReportsPosition() {
        val view = BannerPlayerView(context, null)
        view.setVideo("/sdcard/promo/clip.mp4")
        val player = view.player!!
        assertEquals(listOf(Uri.parse("file:///sdcard/promo/clip.mp4")), player.getPlaylist().map { it.uri })
        assertEquals("video/mp4", player.getPlaylist()[0].mimeType)
        assertEquals(MediaPlayer.RepeatMode.ONE, player.getRepeatMode())
        assertTrue(player.isPlaying())
        idle(1500)
        assertEquals(1500L, player.getPosition())
    }

    @Test
    fun theSelectedVideoBannerPlaysAndALeftOneIsPaused() {
        val holder = VideoBannerViewHolder.VideoViewHolderCreator()
            .createViewHolder(LayoutInflater.from(context), FrameLayout(context), 0) as VideoBannerViewHolder
        // Binding only loads the item. Playback follows setActivated, so only the selected page
        // plays.
        holder.bind(MediaItem("/sdcard/promo/clip.mp4").apply { type = MediaItem.MediaType.VIDEO }, 0)
        val player = holder.playerView!!.player!!
        assertFalse("a new page waits until it is selected", player.isPlaying())

        holder.setActivated(true)
        assertTrue(player.isPlaying())
        holder.setActivated(false)
        assertFalse(player.isPlaying())
    }

    @Test
    fun twoItemPlaylistPlaysPausesSeeksAndSkips() {
        val player = CastPlayer(context, handleAudioFocus = false)
        val states = mutableListOf<MediaPlayer.PlaybackState>()
        player.addListener(object : EmptyPlayerListener() {
            // The listener only records state changes, so states.last() is the most recent
            // transition.
            override val wantsProgressUpdates = false
            override fun onPlayerStateChanged(state: MediaPlayer.PlaybackState) { states += state }
        })
        // The final false leaves the player paused after loading, as the next assertion checks.
        player.setPlaylist(listOf(item(1, "a"), item(2, "b")), null, 0L, false)
        assertFalse(player.isPlaying())

        player.play()
        idle(1000)
        assertTrue(player.isPlaying())
        assertEquals(1000L, player.getPosition())

        player.pause()
        assertEquals(MediaPlayer.PlaybackState.PAUSED, states.last())
        // While paused, a full second of looper time leaves the position at 1000.
        idle(1000)
        assertFalse(player.isPlaying())
        assertEquals(1000L, player.getPosition())

        // A seek while paused sets the position exactly, with no idle needed.
        player.seekTo(250L)
        assertEquals(250L, player.getPosition())

        // Switching items resets the position to 0, starts playback and emits PLAYING.
        player.playAt(1)
        assertEquals(1, player.currentPlayingIndex)
        assertEquals(0L, player.getPosition())
        assertTrue(player.isPlaying())
        assertEquals(MediaPlayer.PlaybackState.PLAYING, states.last())
    }

    @Test
    fun skipToAnIndexOutsideThePlaylistStaysPut() {
        val player = CastPlayer(context, handleAudioFocus = false)
        player.setPlaylist(listOf(item(1, "a"), item(2, "b")), 1, 0L, false)
        // With two items, index 2 is one past the end and -1 is below the start; both calls must
        // leave the index at 1.
        player.skipToIndex(2)
        player.skipToIndex(-1)
        assertEquals(1, player.currentPlayingIndex)
    }

    @Test
    fun repeatModeRoundTripsThroughThePlayer() {
        val player = CastPlayer(context, handleAudioFocus = false)
        // Covers every RepeatMode value, so a mode that is dropped or mapped to another fails
        // here.
        for (mode in MediaPlayer.RepeatMode.values()) {
            player.setRepeatMode(mode)
            assertEquals(mode, player.getRepeatMode())
        }
    }

    @Test
    fun fadeRampsTheVolumeAndEndsOnce() {
        val player = CastPlayer(context, handleAudioFocus = false)
        player.setPlaylist(listOf(item(1, "a")), null, 0L, true)
        var ends = 0
        var cancels = 0
        // Asks for a fade to volume 0.2 over 1000 ms with playback. The 1100 ms idle runs past the
        // end, so the volume must sit at the target, the end callback must have run once and the
        // cancel callback never.
        player.playWithFade(0.2f, true, 1000L, { cancels++ }) { ends++ }
        idle(1100)
        assertEquals(0.2f, player.exoPlayer!!.getVolume(), 0.001f)
        assertEquals(1, ends)
        assertEquals(0, cancels)
    }

    @Test
    fun aFadeWithoutPlayJumpsAtOnce() {
        val player = CastPlayer(context, handleAudioFocus = false)
        var ends = 0
        // Without play, the volume is set straight to 0.5 and the end callback runs before the
        // call returns, with no idle and no playlist.
        player.playWithFade(0.5f, false, 1000L, null) { ends++ }
        assertEquals(0.5f, player.exoPlayer!!.getVolume(), 0.001f)
        assertEquals(1, ends)
    }

    @Test
    fun shuffleOrderIsAPermutationAndInvertOrderUndoesIt() {
        val player = CastPlayer(context, handleAudioFocus = false)
        player.setPlaylist((1..6).map { item(it, "i$it") }, null, 0L, false)
        // The order must be a permutation of 0..5: sorted, it is exactly 0 until 6.
        val order = player.createShuffleOrder()
        assertEquals((0 until 6).toList(), order.sorted())
        val inverse = player.invertOrder(order)
        // The inverse maps each target back to its source, so inverse[order[i]] == i. For [2, 0,
        // 1]: order[0]=2 gives inverse[2]=0, order[1]=0 gives inverse[0]=1, and order[2]=1 gives
        // inverse[1]=2, which yields [1, 2, 0].
        for (i in order.indices) assertEquals(i, inverse[order[i]])
        assertEquals(listOf(1, 2, 0), player.invertOrder(intArrayOf(2, 0, 1)).toList())
    }
}
