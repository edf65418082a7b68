/*
 * Checks through Robolectric that AudioPlayerService, once created, publishes itself as
 * AudioPlayerService.instance and ties the shared player in PlayerConfig to wake and Wi-Fi locks.
 * Each test builds the service, takes the player it put into PlayerConfig.value, gives it a
 * one-item playlist and drives play, pause and stop. The test then reads the latest wake lock from
 * ShadowPowerManager and the private wifiLock field by reflection. freshSharedPlayer must run
 * before each test so that the service built there fills PlayerConfig.value anew instead of
 * finding a player left by an earlier test.
 */
package com.code.app.mediaplayer

import android.app.Application
import android.content.Context
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.media.model.MediaItemData
import app.player.MediaPlayer
import app.player.PlayerConfig
import app.player.PlayerFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPowerManager

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioPlayerServiceTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Before
    fun freshSharedPlayer() {
        // Clearing the value and putting PlayerFactory back as creator means the service created
        // below supplies the player that is read with PlayerConfig.value!!.
        PlayerConfig.value = null
        PlayerConfig.creator = PlayerFactory
    }

    /**
     * Reads the private wifiLock field by reflection, where null means no Wi-Fi lock object
     * exists. A rename of that field breaks these tests only at run time.
     */
    private fun wifiLockOf(service: AudioPlayerService) =
        AudioPlayerService::class.java.getDeclaredField("wifiLock").apply { isAccessible = true }.get(service) as WifiManager.WifiLock?

    @Test
    fun holdsLocksWhilePlayingAndReleasesOnStop() {
        val controller = Robolectric.buildService(AudioPlayerService::class.java).create()
        val service = controller.get()
        assertSame(service, AudioPlayerService.instance)
        val player = PlayerConfig.value!!
        // An https URI makes this a network stream, the case in which a Wi-Fi lock is expected
        // alongside the wake lock.
        player.setPlaylist(listOf(MediaItemData(1, "song", Uri.parse("https://example.test/song.mp3"), "audio/mpeg")), null, 0L, false)

        player.play()
        val wakeLock = ShadowPowerManager.getLatestWakeLock()
        assertTrue(wakeLock.isHeld)
        assertTrue(wifiLockOf(service)!!.isHeld)

        player.pause()
        assertFalse(wakeLock.isHeld)
        // Pausing drops the Wi-Fi lock object altogether (the field goes back to null), while the
        // same wake lock object is only released.
        assertNull(wifiLockOf(service))

        player.play()
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
        player.stop()
        // Idling the main looper runs whatever stop posted before the service is destroyed.
        shadowOf(Looper.getMainLooper()).idle()
        controller.destroy()
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
        // Destroy clears the static instance, so a later service can register itself again.
        assertNull(AudioPlayerService.instance)
    }

    @Test
    fun destroyWhilePlayingSchedulesARestartAndKeepsThePlayer() {
        val controller = Robolectric.buildService(AudioPlayerService::class.java).create()
        val player = PlayerConfig.value!!
        // Unlike the first test, the last argument is true and the player is still playing when
        // destroy runs.
        player.setPlaylist(listOf(MediaItemData(1, "song", Uri.parse("/sdcard/song.mp3"), "audio/mpeg")), null, 0L, true)
        player.play()
        controller.destroy()
        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager)
        // Exactly one alarm is expected, the scheduled restart, and destroy leaves the shared
        // player playing.
        assertEquals(1, alarms.scheduledAlarms.size)
        assertTrue(player.isPlaying())
    }

    @Test
    fun localFilesNeedNoWifiLock() {
        val service = Robolectric.buildService(AudioPlayerService::class.java).create().get()
        val player: MediaPlayer = PlayerConfig.value!!
        // A local path as the only item: the wake lock is still taken, but no Wi-Fi lock is
        // created.
        player.setPlaylist(listOf(MediaItemData(1, "song", Uri.parse("/sdcard/song.mp3"), "audio/mpeg")), null, 0L, false)
        player.play()
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
        assertNull(wifiLockOf(service))
    }
}
