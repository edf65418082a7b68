/*
 * Opens ExpandedControlsActivity with no receiver device and checks the state its views and
 * options menu are left in. Robolectric's setup runs create, start and resume before any assert,
 * so the checks see what the activity bound even though it has already asked to finish.
 */
package com.code.app.mediaplayer

import android.app.Application
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lockscreen.musicplayer.lockscreenplayer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExpandedControlsActivityTest {
    @Test
    fun opensWithoutASessionAndClosesItself() {
        val activity = Robolectric.buildActivity(ExpandedControlsActivity::class.java).setup().get()
        // no receiver device, so no session: the screen asks to close, after binding its views
        assertTrue(activity.isFinishing)
        // An empty status text and a disabled toggle that still has a drawable are the bound state
        // without a session.
        assertEquals("", activity.findViewById<TextView>(R.id.status_text).text.toString())
        val toggle = activity.findViewById<ImageView>(R.id.button_play_pause_toggle)
        assertNotNull(toggle.drawable)
        assertFalse(toggle.isEnabled)
        // The extra button is INVISIBLE, so it keeps its layout space, while the ad container and
        // live indicators below are GONE and take none.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.button_0).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ad_container).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.live_indicators).visibility)
        assertNotNull(activity.supportActionBar)
    }

    @Test
    fun castButtonStaysHiddenWithoutADevice() {
        val activity = Robolectric.buildActivity(ExpandedControlsActivity::class.java).setup().get()
        // The shadow's optionsMenu is the menu the activity inflated; the cast item is in it but
        // stays hidden while no device is found.
        val menu = shadowOf(activity).optionsMenu
        assertFalse(menu.findItem(R.id.cast_media_route_menu_item).isVisible)
    }
}
