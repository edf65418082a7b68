/*
 * Tests billing on the SkinsTestApp with no billing service to reach: two connects with an init
 * action and a connect action, then product ids put straight into ownedProducts to act as
 * purchases. Ad settings and the skins tab are then read back. Nothing is idled between a call and
 * its assertions, so each effect has to show up at once.
 */
package app.billing

import androidx.preference.PreferenceManager
import app.config.local.ConfigLoader
import com.code.app.view.main.skins.SkinsTestApp
import com.code.app.view.main.skins.TabSkinsViewModel
import com.code.app.view.main.skins.openTab
import com.code.app.view.main.skins.select
import com.code.app.view.main.skins.skins
import com.code.domain.app.model.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Billing with Play's billing service absent (A3): the app stays unpaid; only the test's own call marks a product owned. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SkinsTestApp::class)
class BillingTest {

    /**
     * A getter, so each access reads the application Robolectric built for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as SkinsTestApp
    private val fullVersion = "com.lockscreen.musicplayer.lockscreenplayer.full_version"
    private val removeAds = "com.lockscreen.musicplayer.lockscreenplayer.remove_ads"

    @Test
    fun restoreReportsNothingOwned() {
        val billing = app.billing.get()
        var count: Int? = null
        var completed = false
        // The listener only records the count. Asserting right after connect returns works only
        // because the action runs within the call.
        billing.connect(InitAction(billing, object : BillingManager.ConnectListener {
            override fun onConnected(productsCount: Int) { count = productsCount }
        }))
        // The lock screen's connect (ConnectAction) runs its completion the same way.
        billing.connect(ConnectAction(billing) { completed = true })

        // -1 is the count handed to onConnected when nothing was restored.
        assertEquals(-1, count)
        assertTrue(completed)
        assertTrue(billing.ownedProducts.isEmpty())
        assertNull("released after the restore", billing.processor)
        assertTrue("ads stay on", app.adSettings.isEnabled)
    }

    @Test
    fun anOwnedFullVersionTurnsAdsOffAndOpensEverySkin() {
        // A default config in the process-wide cache and the first-launch flag set to its "no"
        // value, both in place before the tab is opened.
        ConfigLoader.cacheConfig(AppConfig())
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("KEY_FIRST_LAUNCH", "first_launch_no").commit()
        // No listener or looper step follows, so adSettings has to reflect ownedProducts as soon
        // as it changes.
        app.billing.get().ownedProducts.add(fullVersion)

        assertFalse(app.adSettings.isEnabled)
        val fragment = openTab()
        assertTrue(skins(fragment).none { it.locked })
        // Position 6 is the seventh skin, and the stored name ends in _7, so stored names count
        // from 1 where positions count from 0.
        select(fragment, 6)
        assertNull("no unlock sheet", ShadowDialog.getLatestDialog())
        assertEquals("activity_lock_screen_player_7", PreferenceManager.getDefaultSharedPreferences(app)
            .getString(TabSkinsViewModel.PREF_KEY_SELECTED_SKIN, null))
    }

    @Test
    fun anOwnedRemoveAdsTurnsAdsOffButLeavesTheSkinsLocked() {
        app.billing.get().ownedProducts.add(removeAds)

        assertFalse(app.adSettings.isEnabled)
        // With only remove_ads owned, all 7 locked skins stay locked.
        assertEquals(7, skins(openTab()).count { it.locked })
    }
}
