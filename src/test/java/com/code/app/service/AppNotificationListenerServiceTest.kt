/*
 * Checks that creating AppNotificationListenerService registers a ScreenStatusReceiver for screen
 * on and off and a UserPresentReceiver for unlock on the application, and that destroying the
 * service unregisters both. ours filters the shadow application's registered receivers down to
 * these two types, so receivers that other code registers do not change the result.
 */
package com.code.app.service

import android.app.Application
import android.content.Intent
import app.lockscreen.receiver.UserPresentReceiver
import org.junit.Assert.assertEquals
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
class AppNotificationListenerServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun ours() = shadowOf(app).registeredReceivers.filter {
        it.broadcastReceiver is ScreenStatusReceiver || it.broadcastReceiver is UserPresentReceiver
    }

    @Test
    fun theBoundListenerRegistersTheScreenReceiversUntilItIsDestroyed() {
        val service = Robolectric.buildService(AppNotificationListenerService::class.java).create()

        // single fails when a receiver type is registered zero times or more than once, so a
        // double registration is caught as well.
        val screen = ours().single { it.broadcastReceiver is ScreenStatusReceiver }.intentFilter
        assertTrue(screen.hasAction(Intent.ACTION_SCREEN_OFF) && screen.hasAction(Intent.ACTION_SCREEN_ON))
        val unlock = ours().single { it.broadcastReceiver is UserPresentReceiver }.intentFilter
        assertTrue(unlock.hasAction(Intent.ACTION_USER_PRESENT))

        service.destroy()
        // An empty list means both receivers were unregistered in onDestroy.
        assertEquals(emptyList<Any>(), ours())
    }
}
