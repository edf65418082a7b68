/*
 * Drives LockScreenPlayerService and LockScreenPlayerActionReceiver through Robolectric. The
 * service runs in the foreground with an ongoing notification, and the stop broadcast from its
 * close button turns the player off and stops the service. Destroying the service schedules a
 * restart alarm unless the player was switched off first. State passes through the static instance
 * field, the lock-screen-player-enabled preference and the AlarmManager shadow, so the order
 * inside each test matters: the stop action must run before destroy for no alarm to be left.
 */
package com.code.app.service

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import app.sheetview.listener.AppUtils
import com.code.app.view.main.MainActivity
import com.lockscreen.musicplayer.lockscreenplayer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LockScreenPlayerServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * The action plus the receiver class make an intent that matches the one wrapped by the close
     * button, so getBroadcast with FLAG_NO_CREATE finds the existing PendingIntent instead of
     * returning null.
     */
    private fun stopAction() = Intent("com.lockscreen.musicplayer.lockscreenplayer.ACTION_STOP")
        .setClass(app, LockScreenPlayerActionReceiver::class.java)

    @Test
    fun showsItsOngoingNotificationAndItsCloseButtonStopsIt() {
        // startCommand(0, 1) calls onStartCommand with flags 0 and start id 1 after create, which
        // brings the service to the foreground.
        val controller = Robolectric.buildService(LockScreenPlayerService::class.java).create().startCommand(0, 1)
        val service = controller.get()
        assertSame(service, LockScreenPlayerService.instance)

        val notification = shadowOf(service).lastForegroundNotification
        // This is the id the service passes to startForeground; it has to change here if it
        // changes there.
        assertEquals(2839, shadowOf(service).lastForegroundNotificationId)
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        // Inflates the notification's RemoteViews into a throwaway FrameLayout so that its text
        // can be read as ordinary views.
        val views = notification.contentView.apply(service, FrameLayout(service))
        assertEquals(app.getString(R.string.message_lockscreen_player_serive_running),
            views.findViewById<TextView>(R.id.tvBody).text.toString())
        // a tap opens the main screen
        assertNotNull(PendingIntent.getActivity(app, 0, Intent(app, MainActivity::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE))

        // the close button's broadcast reaches the action receiver, which turns the player off
        // and stops the service
        val close = PendingIntent.getBroadcast(app, 0, stopAction(), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        // savedIntent is the intent the close PendingIntent wraps; onReceive is called with it
        // directly, as the system would deliver it on a tap.
        LockScreenPlayerActionReceiver().onReceive(app, shadowOf(close).savedIntent)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(shadowOf(service).isForegroundStopped)
        // Reading with a default of true means the assert passes only if the receiver explicitly
        // stored false.
        assertFalse(AppUtils.getPreferences(app).getBoolean(app.getString(R.string.pref_key_lock_screen_player_enabled), true))

        // once destroyed it is gone, and it does not come back
        controller.destroy()
        assertNull(LockScreenPlayerService.instance)
        // With the preference now false, destroy schedules no restart alarm.
        assertNull(shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm)
    }

    @Test
    fun destroyedWhileThePlayerIsOnItSchedulesItsRestart() {
        val controller = Robolectric.buildService(LockScreenPlayerService::class.java).create().startCommand(0, 1)
        // before is taken just before destroy, so triggerAtTime minus before is the restart delay
        // plus the little time destroy takes.
        val before = System.currentTimeMillis()
        controller.destroy()
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // The 4000 to 6000 ms window expects a delay of about five seconds, with a second either
        // side for clock movement during the test.
        assertTrue(alarm.triggerAtTime - before in 4_000L..6_000L)
        assertEquals(LockScreenPlayerService::class.java.name,
            shadowOf(alarm.operation).savedIntent.component!!.className)
    }

    @Test
    fun theStopActionWithNoRunningServiceStopsItByClass() {
        // Clearing the static instance forces the receiver's path for no running service, which
        // stops the service with an intent naming its class.
        LockScreenPlayerService.instance = null
        LockScreenPlayerActionReceiver().onReceive(app, stopAction())
        assertEquals(LockScreenPlayerService::class.java.name,
            shadowOf(app).nextStoppedService.component!!.className)

        // other actions and a missing intent do nothing
        LockScreenPlayerActionReceiver().onReceive(app, Intent("other").setClass(app, LockScreenPlayerActionReceiver::class.java))
        // A null intent is handled without throwing.
        LockScreenPlayerActionReceiver().onReceive(app, null)
        // shadowOf(app).nextStoppedService removes each entry it returns, so the earlier read has
        // consumed the first stop and null here shows that neither call stopped anything.
        assertNull(shadowOf(app).nextStoppedService)
    }
}
