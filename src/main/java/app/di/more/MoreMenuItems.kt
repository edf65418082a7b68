/*
 * Builds the More tab's menu rows once, in the constructor, from the loaded config and the ad
 * settings. The order is fixed: version first, then rating, email, the two purchase rows, site,
 * Facebook, Twitter and, last, the apps row. Rows other than version, email and apps come and go
 * with config fields or adSettings.isEnabled. Reading the config has no cached copy, so a new
 * instance is needed to see changed values.
 */
package app.di.more

import android.content.Context
import android.text.TextUtils
import app.ads.AdSettings
import app.config.local.ConfigLoader
import app.promotion.PackageUtils
import com.lockscreen.musicplayer.lockscreenplayer.R

class MoreMenuItems(var context: Context, val adSettings: AdSettings) {
    val items = arrayListOf<MoreItem>()

    init {
        val config = ConfigLoader.instance().getAsync(context)

        // The version row is the only one given a ready-made text title: the label resource
        // followed by a fixed version string.
        val versionName = "${context.getString(R.string.row_version)} 21.3.15 "
        val versionItem = MoreItem(versionName,
            R.string.row_version,
            R.drawable.ic_info_24px,
            context.getString(R.string.message_click_version_summary))
        // The badge appears only when the remote versionCode is above 2103150, the code the
        // feedback email reports as the app's; for example 2103160 shows "UPDATE NOW" and the
        // remote versionName on two lines.
        if (config.versionCode > 2103150) {
            versionItem.badge = "UPDATE NOW\n${config.versionName}"
        }
        items.add(versionItem)

        if (config.showRating) {
            items.add(MoreItem.create(R.string.row_rate, R.drawable.ic_star_24px))
        }
        items.add(MoreItem.create(R.string.row_email, R.drawable.ic_email_24px))

        // Remove ads and restore purchase are added or left out together.
        if (adSettings.isEnabled) {
            items.add(MoreItem.create(R.string.row_remove_ads,  R.drawable.ic_baseline_redeem_24))
            items.add(MoreItem.create(R.string.row_restore_purchase,  R.drawable.ic_baseline_restore_24))
        }

        if (!TextUtils.isEmpty(config.site)) {
            items.add(MoreItem.create(R.string.row_site, R.drawable.ic_language))
        }

        if (!TextUtils.isEmpty(config.facebookUrl)) {
            items.add(MoreItem.create(R.string.row_facebook_page, R.drawable.ic_facebook))
        }

        if (!TextUtils.isEmpty(config.twitterUrl)) {
            items.add(MoreItem.create(R.string.row_twitter_address, R.drawable.ic_twitter))
        }

        // The apps row also needs ads enabled and at least one app left after filtering; an app
        // with no excludes value is always kept.
        if(adSettings.isEnabled) {
            if (config.apps != null && config.apps!!.isNotEmpty()) {
                // Only list apps that are not installed yet
                val apps = config.apps!!.filter {
                    it.excludes == null || !PackageUtils.isPackageInstalled(context, it.excludes!!)
                }
                if (apps.isNotEmpty()) {
                    // With no custom title, the row keeps a null title, so only titleRes holds its
                    // label.
                    val appItem: MoreItem = if (!TextUtils.isEmpty(config.appListTitle)) {
                        MoreItem(config.appListTitle!!,
                            R.string.row_apps,
                            R.drawable.ic_bubble,
                            null)
                    } else {
                        MoreItem(null,
                            R.string.row_apps,
                            R.drawable.ic_bubble,
                            null)
                    }
                    // APPS gives this row the second layout in MoreTypeDelegate.
                    appItem.type = ItemType.APPS
                    items.add(appItem)
                }
            }
        }
    }
}
