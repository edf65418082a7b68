/*
 * Tests the promotion dialog helper against a real activity, the default shared preferences and a
 * fake ad settings object. Before each test, setup builds the helper through its factory, empties
 * ConfigLoader's static cache, and writes a configs.json that readCachedConfig then parses. A
 * promotion is shown by posting it and idling the main looper. The helper keeps its record in
 * preferences under LAST_PROMOTION_* keys: id, time, dismiss count and interaction flag. The
 * eligibility test writes those keys directly to walk through each rule.
 */
package app.promotion

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Looper
import androidx.preference.PreferenceManager
import app.ads.AdSettings
import app.config.local.ConfigLoader
import com.code.app.easybanner.view.BannerViewPager
import com.lockscreen.musicplayer.lockscreenplayer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromotionDialogHelperTest {
    /**
     * Read through the isEnabled getter on every access, so a test can switch ads off partway
     * through.
     */
    private var adsEnabled = true
    private val adSettings = object : AdSettings {
        override val isAdFree = false
        override val isEnabled get() = adsEnabled
        override fun reset() {}
    }
    private lateinit var activity: Activity
    private lateinit var preferences: SharedPreferences
    private lateinit var helper: PromotionDialogHelper

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        // the graph's PromotionDialogHelperFactory builds the helper from the ad settings and the preferences
        helper = PromotionDialogHelperFactory(Provider { adSettings }, Provider { preferences }).get() as PromotionDialogHelper
        // The cache is a static field, so it is cleared by reflection; otherwise an earlier test's
        // config would be returned instead of this file.
        ConfigLoader::class.java.getDeclaredField("cachedConfig").apply { isAccessible = true }.set(null, null)
        File(activity.filesDir, "configs.json").writeText("""{"promotion":{"id":"spring",
            "title":"Spring offer","message":"Try the new skins","actionText":"Open",
            "actionUrl":"https://promo.test","dismissText":"No thanks",
            "bannerImages":["https://promo.test/1.png"],"bannerLinks":["https://promo.test/1"]}}""")
    }

    /**
     * Returns null when the config has no promotion; callers that need one use !!.
     */
    private fun promotion() = ConfigLoader.readCachedConfig(activity).promotion

    /**
     * The helper only posts the dialog. Idling the main looper makes it actually show before the
     * result is returned.
     */
    private fun showFromConfig(): Boolean {
        val posted = helper.showPromotionIfNeeded(activity, promotion())
        shadowOf(Looper.getMainLooper()).idle()
        return posted
    }

    @Test
    fun configPromotionShowsTheDialogAndRecordsTheDismiss() {
        assertTrue(showFromConfig())

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Spring offer", shadowOf(dialog).title)
        assertEquals("Try the new skins", shadowOf(dialog).message)
        assertEquals("Open", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        assertEquals("No thanks", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        assertNotNull(dialog.findViewById<BannerViewPager>(R.id.bannerView))
        // Showing alone stores the promotion's id and a nonzero time, before any button is
        // pressed.
        assertEquals("spring", preferences.getString("LAST_PROMOTION_PREF_KEY", null))
        assertTrue(preferences.getLong("LAST_PROMOTION_TIME_PREF_KEY", 0L) > 0L)

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A negative click raises the dismiss count from 0 to 1.
        assertEquals(1, preferences.getInt("LAST_PROMOTION_DISMISS_PREF_KEY", 0))
        // shown a moment ago: not again today
        assertFalse(helper.shouldShowPromotion(promotion()))
    }

    @Test
    fun promotionWithoutButtonsGetsACloseButton() {
        // Replaces the file before this test's first read, and the cache was emptied in setup, so
        // this minimal promotion is the one parsed.
        File(activity.filesDir, "configs.json").writeText("""{"promotion":{"id":"plain","title":"Hello"}}""")

        assertTrue(showFromConfig())

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(activity.getString(R.string.btn_close), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).text)
        // The positive button is either missing its text or has an empty one; the test accepts
        // both.
        assertNull(dialog.getButton(DialogInterface.BUTTON_POSITIVE).text?.takeIf { it.isNotEmpty() })
    }

    @Test
    fun eligibilityFollowsAdsInteractionDismissalsAndTime() {
        val promotion = promotion()!!
        val now = System.currentTimeMillis()
        val day = PromotionDialogHelper.MIN_INTERVAL_MS

        // no promotion, or ads off (a paying user): never
        assertFalse(helper.shouldShowPromotion(null, now))
        adsEnabled = false
        assertFalse(helper.shouldShowPromotion(promotion, now))
        adsEnabled = true

        // the same promotion, shown a day ago
        preferences.edit().putString("LAST_PROMOTION_PREF_KEY", "spring")
            .putLong("LAST_PROMOTION_TIME_PREF_KEY", now - day).apply()
        assertTrue(helper.shouldShowPromotion(promotion, now))
        // The last show was at now - day. Asking at now - 1 means day - 1 ms have passed, which is
        // under the interval, so it is refused. At exactly day it is allowed.
        assertFalse(helper.shouldShowPromotion(promotion, now - 1))

        // Reaching MAX_DISMISS_COUNT blocks the promotion even after the interval.
        preferences.edit().putInt("LAST_PROMOTION_DISMISS_PREF_KEY", PromotionDialogHelper.MAX_DISMISS_COUNT).apply()
        assertFalse(helper.shouldShowPromotion(promotion, now))
        // An interaction blocks it even with no dismisses.
        preferences.edit().putInt("LAST_PROMOTION_DISMISS_PREF_KEY", 0)
            .putBoolean("LAST_PROMOTION_INTERACT_PREF_KEY", true).apply()
        assertFalse(helper.shouldShowPromotion(promotion, now))

        // a new promotion shows at once and starts with a clean record
        preferences.edit().putString("LAST_PROMOTION_PREF_KEY", "winter")
            .putInt("LAST_PROMOTION_DISMISS_PREF_KEY", 5).putLong("LAST_PROMOTION_TIME_PREF_KEY", now).apply()
        // A different stored id makes the promotion eligible despite a show this very moment and 5
        // dismisses.
        assertTrue(helper.shouldShowPromotion(promotion, now))
        // The check itself resets the record: the dismiss count goes to 0 and the interaction flag
        // to false.
        assertEquals(0, preferences.getInt("LAST_PROMOTION_DISMISS_PREF_KEY", -1))
        assertFalse(preferences.getBoolean("LAST_PROMOTION_INTERACT_PREF_KEY", true))
    }
}
