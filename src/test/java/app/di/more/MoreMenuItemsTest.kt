/*
 * Parses a config with Gson, puts it in ConfigLoader's process-wide cache, and builds
 * MoreMenuItems with a stub AdSettings. The tests then check which rows appear, in what order, and
 * the version badge. Packages installed through the shadow package manager decide whether the apps
 * row survives.
 */
package app.di.more

import android.content.pm.PackageInfo
import app.ads.AdSettings
import app.config.local.ConfigLoader
import com.code.domain.app.model.AppConfig
import com.google.gson.Gson
import com.lockscreen.musicplayer.lockscreenplayer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MoreMenuItemsTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * A stub whose isAdFree is always the opposite of isEnabled. reset does nothing.
     */
    private fun ads(enabled: Boolean) = object : AdSettings {
        override val isAdFree = !enabled
        override val isEnabled = enabled
        override fun reset() {}
    }

    private fun rows(configJson: String, adsEnabled: Boolean): List<MoreItem> {
        // MoreMenuItems is built only after the cache is set, because the rows follow the cached
        // config.
        ConfigLoader.cacheConfig(Gson().fromJson(configJson, AppConfig::class.java))
        return MoreMenuItems(context, ads(adsEnabled)).items
    }

    private fun installed(packageName: String) {
        shadowOf(context.packageManager).installPackage(PackageInfo().also { it.packageName = packageName })
    }

    @Test
    fun theRowsFollowTheCachedConfig() {
        installed("com.example.installed")
        // versionCode 2103151 is one above the 2103150 that the next test treats as the same
        // version, so here the badge shows. The empty facebookUrl adds no row. App A is hidden by
        // the installed package, but B is not, so the apps row stays.
        val items = rows("""{"versionCode":2103151,"versionName":"21.4.0","site":"https://example.org",
            "facebookUrl":"","apps":[{"name":"A","excludes":["com.example.installed"]},
            {"name":"B","excludes":["com.example.absent"]}]}""", adsEnabled = true)

        assertEquals(listOf(R.string.row_version, R.string.row_rate, R.string.row_email, R.string.row_remove_ads,
            R.string.row_restore_purchase, R.string.row_site, R.string.row_apps), items.map { it.titleRes })
        assertEquals("UPDATE NOW\n21.4.0", items[0].badge)
        assertEquals(ItemType.APPS, items.last().type)
    }

    @Test
    fun withoutAdsThereAreNoPurchaseOrAppRowsAndNoBadgeForTheSameVersion() {
        // showRating false drops the rate row, and the twitter URL adds its row. Ads off drops
        // remove-ads, restore and apps.
        val items = rows("""{"versionCode":2103150,"showRating":false,"twitterUrl":"https://example.org/t",
            "apps":[{"name":"B"}]}""", adsEnabled = false)

        assertEquals(listOf(R.string.row_version, R.string.row_email, R.string.row_twitter_address),
            items.map { it.titleRes })
        assertNull(items[0].badge)
    }

    @Test
    fun theAppsRowGoesWhenEveryListedAppIsInstalled() {
        installed("com.example.one")
        // A's excludes hold one installed and one absent package. The row is still gone, so one
        // installed package is enough to hide A, and A is the only app.
        val items = rows("""{"apps":[{"name":"A","excludes":["com.example.absent","com.example.one"]}]}""",
            adsEnabled = true)

        assertEquals(R.string.row_restore_purchase, items.last().titleRes)
    }
}
