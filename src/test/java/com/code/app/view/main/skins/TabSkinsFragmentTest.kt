/*
 * Drives the Skins tab under Robolectric through SkinsTestApp. The tests list the ten skins,
 * select a free one and check that the stored name resolves to a layout, and check that a stored
 * name with no layout falls back to the first skin. They also follow a locked skin into the unlock
 * sheet and a failing purchase, and open the tips sheet from the toolbar. Before each test, a
 * default AppConfig is cached and a launch flag is written to the default shared preferences.
 */
package com.code.app.view.main.skins

import android.os.Looper
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.config.local.ConfigLoader
import app.di.skins.SkinItem
import com.code.domain.app.model.AppConfig
import com.code.app.view.texts
import com.lockscreen.musicplayer.lockscreenplayer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = SkinsTestApp::class)
class TabSkinsFragmentTest {

    private val app get() = RuntimeEnvironment.getApplication() as SkinsTestApp
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun notFirstLaunchAndNoRatingDue() {
        // A default AppConfig is cached before any fragment opens, so every test reads the same
        // config.
        ConfigLoader.cacheConfig(AppConfig())
        // MainActivity writes these at each launch; no launch or action counted yet, so no rating is due.
        prefs.edit().putString("KEY_FIRST_LAUNCH", "first_launch_no").commit()
    }

    @Test
    fun selectingAFreeSkinIsWhatTheLockScreenThenInflates() {
        val fragment = openTab()
        val skins = skins(fragment)
        assertEquals(10, skins.size)
        // Worked: positions 0 to 2 are unlocked and 3 to 9 are locked, which is why the tests
        // below pick 1 as a free skin and 4 as a locked one.
        assertEquals(listOf(false, false, false) + List(7) { true }, skins.map { it.locked })
        assertTrue("skin 1 is the default", skins[0].used)

        select(fragment, 1)

        // The lock-screen player resolves this name to its layout (LockScreenPlayerActivity.layoutResId).
        val name = prefs.getString(TabSkinsViewModel.PREF_KEY_SELECTED_SKIN, null)
        // getIdentifier yields 0 for a name with no layout, which would not equal the expected
        // layout id, so a wrong stored name fails here.
        assertEquals(R.layout.activity_lock_screen_player_2, app.resources.getIdentifier(name, "layout", app.packageName))
        // The view model is reloaded before the items are read, so the list is rebuilt after the
        // selection.
        fragment.viewModel.reload()
        assertEquals(listOf(false, true) + List(8) { false }, skins(fragment).map { it.used })
        assertNull("no sheet for a free skin", ShadowDialog.getLatestDialog())
    }

    @Test
    fun aStoredSkinThatNoLongerExistsFallsBackToSkinOne() {
        // The stored name follows the pattern of a layout name but matches none, so only the
        // fallback can mark skin one as used.
        prefs.edit().putString(TabSkinsViewModel.PREF_KEY_SELECTED_SKIN, "activity_lock_screen_player_99").commit()
        assertEquals(listOf(true) + List(9) { false }, skins(openTab()).map { it.used })
    }

    @Test
    fun aLockedSkinOpensTheUnlockSheetAndThePurchaseEndsUnpaid() {
        val fragment = openTab()
        select(fragment, 4)

        // Nothing was stored before, so a null here shows that the locked selection wrote nothing.
        assertNull("a locked skin is not stored", prefs.getString(TabSkinsViewModel.PREF_KEY_SELECTED_SKIN, null))
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        val texts = texts(sheet.window!!.decorView)
        assertTrue(texts.toString(), app.getString(R.string.message_unlock_full_version) in texts)
        // No listing (Play's billing service is absent here), so the button shows no price.
        assertTrue(texts.toString(), app.getString(R.string.btn_unlock) in texts)

        // Unlock: the purchase path connects with the licence key of the asset store, and ends unpaid.
        sheet.window!!.decorView.findViewWithText(app.getString(R.string.btn_unlock))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val billing = app.billing.get()
        // The licence the billing manager holds after the unlock click must equal the value read
        // from the asset manager under that key.
        assertEquals(com.code.app.view.main.utils.AppAssetsManager.getString("license"), billing.iabLicense)
        assertEquals("An error has occurred. Billing is not supported", ShadowToast.getTextOfLatestToast())
        assertFalse(billing.isPurchased("com.lockscreen.musicplayer.lockscreenplayer.full_version"))
        assertTrue("the sheet stays open (autoDismiss false)", sheet.isShowing)
        fragment.viewModel.reload()
        // After a reload the skin at position 4 must still be locked, since the failed purchase
        // recorded nothing.
        assertTrue(skins(fragment)[4].locked)
    }

    @Test
    fun theToolbarTipsOpenTheTipsSheet() {
        val fragment = openTab()
        val toolbar = fragment.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        assertEquals(app.getString(R.string.title_lock_screen_skins), toolbar.title)
        // The menu handler is called directly with the tips item, and the looper is then idled so
        // the sheet is showing before its texts are read.
        fragment.onToolbarMenuItemClick(toolbar.menu.findItem(R.id.action_tips))
        shadowOf(Looper.getMainLooper()).idle()
        val texts = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf(app.getString(R.string.tips_long_press),
            app.getString(R.string.tips_double_tap), app.getString(R.string.tips_mini_player))))
    }
}
