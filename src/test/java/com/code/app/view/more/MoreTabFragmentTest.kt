/*
 * Runs the More tab under Robolectric through MoreTestApp, giving each test its own AppConfig as
 * JSON through the config helper. The tests check which rows show and the update badge, and where
 * the rate row leads with and without an update URL. They also check that a download begun after
 * the config loses its URL ends with no error and no started activity, and how grouped sheet
 * buttons share margins. Finally, purchase and restore are shown to fail without a billing
 * service, and the toolbar is shown to toggle night mode. The @After method resets the
 * process-wide default night mode.
 */
package com.code.app.view.more

import android.Manifest
import android.content.Intent
import android.view.ViewGroup
import android.widget.LinearLayout
import com.code.app.sheetview.SheetView
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import com.code.app.view.main.skins.findViewWithText
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.config.local.ConfigLoader
import app.promotion.getNightModeStyle
import app.promotion.isNightModeEnabled
import com.code.domain.app.model.AppConfig
import com.google.gson.Gson
import com.code.app.view.texts
import com.lockscreen.musicplayer.lockscreenplayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = MoreTestApp::class)
class MoreTabFragmentTest {

    private val app get() = RuntimeEnvironment.getApplication() as MoreTestApp

    /**
     * Parses the JSON with Gson and caches the result, so a later call replaces the config that an
     * already open fragment reads; "{}" carries no version and no update URL.
     */
    private fun config(json: String) = ConfigLoader.cacheConfig(Gson().fromJson(json, AppConfig::class.java))

    @After
    fun resetDefaultMode() {
        // The default night mode is static in AppCompatDelegate, so it is reset after each test to
        // keep the theme toggle from carrying into other tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
    }

    @Test
    fun theTabListsItsRowsAndANewerVersionOpensTheUpdateSheet() {
        // A versionCode and versionName are given so the version row shows an update badge.
        config("""{"versionCode":2103151,"versionName":"21.4.0"}""")
        val fragment = openMoreTab()

        // Unpaid, so ads are on and the purchase rows show; no site, pages or apps in this config.
        assertEquals(listOf(R.string.row_version, R.string.row_rate, R.string.row_email, R.string.row_remove_ads,
            R.string.row_restore_purchase), rows(fragment).map { it.titleRes })
        // The badge is the update label and the versionName, on two lines.
        assertEquals("UPDATE NOW\n21.4.0", rows(fragment)[0].badge)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.listView)
        // Measuring with unspecified specs and laying out at 1080 by 1920 by hand makes the list
        // create its row views, so childCount counts the five rows.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(5, list.childCount)

        tapRow(fragment, R.string.row_version)

        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        val texts = texts(sheet.window!!.decorView)
        // No updateUrl: the store page, its link, or later.
        assertTrue(texts.toString(), app.getString(R.string.message_app_update_options_live) in texts)
        assertTrue(texts.toString(), texts.containsAll(listOf(app.getString(R.string.btn_to_app_store),
            app.getString(R.string.btn_copy_download_url), app.getString(R.string.btn_later))))
        // No updateUrl is in this config, so the direct-download button must be absent.
        assertFalse(texts.toString(), app.getString(R.string.btn_direct_download) in texts)
    }

    @Test
    fun rateOpensTheStoreListingOrWithAnUpdateUrlTheUpdateSheet() {
        config("{}")
        val fragment = openMoreTab()

        tapRow(fragment, R.string.row_rate)

        // nextStartedActivity takes the intent the activity started, which the tap should have
        // produced.
        val intent = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=com.lockscreen.musicplayer.lockscreenplayer", intent.dataString)
        // The NEW_TASK flag must be set on the store intent.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // The config is replaced while the fragment stays open, so the second tap reads the new
        // update URL and must open the update sheet instead of the store.
        config("""{"updateUrl":"https://example.org/app.apk"}""")
        tapRow(fragment, R.string.row_rate)

        val texts = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(texts.toString(), app.getString(R.string.btn_direct_download) in texts)
        assertFalse(texts.toString(), app.getString(R.string.btn_to_app_store) in texts)
    }

    @Test
    fun theDownloadLinkIsSkippedWhenTheRefreshedConfigHasNoUpdateUrl() {
        config("""{"updateUrl":"https://example.org/app.apk"}""")
        // Storage write permission is granted on the application before the tab opens and the
        // download is tried.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val fragment = openMoreTab()
        tapRow(fragment, R.string.row_rate)
        // Clicking direct download opens a second dialog, which becomes the latest one and holds
        // the download button.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewWithText(app.getString(R.string.btn_direct_download))!!.performClick()
        val download = ShadowDialog.getLatestDialog()

        // a config refresh while the sheet is open leaves no update URL
        config("{}")
        val errors = mutableListOf<Throwable>()
        // Errors that reach RxJava's global handler are collected instead of thrown, and the
        // handler is reset in finally so it never carries into other tests.
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            download.window!!.decorView.findViewWithText(app.getString(R.string.btn_download))!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            RxJavaPlugins.reset()
        }

        // Comparing with an empty list prints any collected error when it fails, and no activity
        // may have been started either.
        assertEquals(emptyList<Throwable>(), errors)
        assertNull(shadowOf(fragment.requireActivity()).nextStartedActivity)
    }

    @Test
    fun groupedSheetButtonsShareOneRowAndItsGutter() {
        // The sheet is built directly on the tab's activity, with no row involved.
        val sheet = SheetView.createSheet(openMoreTab().requireActivity())
        sheet.addButton("One", horizontalGroup = "pair", horizontalGroupGutter = 16)
        sheet.addButton("Two", horizontalGroup = "pair", horizontalGroupGutter = 16)
        sheet.show(null)

        val row = sheet.findViewWithTag<ViewGroup>("pair")
        assertEquals(listOf("One", "Two"), texts(row))
        val first = row.getChildAt(0).layoutParams as LinearLayout.LayoutParams
        val second = row.getChildAt(1).layoutParams as LinearLayout.LayoutParams
        // Worked: a gutter of 16 gives the outer edges 16 and each side of the shared inner edge
        // 8, so 16 separates the two buttons.
        assertEquals(listOf(16, 8, 8, 16), listOf(first.marginStart, first.marginEnd, second.marginStart, second.marginEnd))
    }

    @Test
    fun removeAdsStartsAPurchaseThatEndsUnpaidAndRestoreFindsNothing() {
        config("{}")
        val fragment = openMoreTab()

        tapRow(fragment, R.string.row_remove_ads)

        // Play's billing service is absent here: the purchase fails and nothing is owned.
        assertEquals("An error has occurred. Billing is not supported", ShadowToast.getTextOfLatestToast())
        // Nothing is owned after the failed purchase, so ad settings must still be enabled.
        assertFalse(app.billing.get().isPurchased("com.lockscreen.musicplayer.lockscreenplayer.remove_ads"))
        assertTrue(app.adSettings.isEnabled)

        tapRow(fragment, R.string.row_restore_purchase)

        // With no billing service, restore finds no products and says so in a toast.
        assertEquals(app.getString(R.string.message_no_restored_products), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theToolbarThemeToggleFlipsNightMode() {
        config("{}")
        val fragment = openMoreTab()
        val toolbar = fragment.requireView().findViewById<Toolbar>(R.id.toolbar)
        assertFalse(isNightModeEnabled(app))

        // performIdentifierAction returns true only when the item is found and its action is
        // handled.
        assertTrue(toolbar.menu.performIdentifierAction(R.id.action_theme, 0))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(isNightModeEnabled(app))
        // Night mode must be both reported on and stored as the MODE_NIGHT_YES style.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, getNightModeStyle(app))
    }
}
