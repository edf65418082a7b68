/*
 * Fills two parallel lists when constructed, so the product id at each index belongs with the
 * display name at the same index.
 */
package app.di.singleton

import app.billing.BillingMarker

class ProductCatalog : BillingMarker {
    val productIds = ArrayList<String>()
    val productNames = ArrayList<String>()

    init {
        val CHARM_APP_ADS_PACKAGE = "com.lockscreen.musicplayer.lockscreenplayer.remove_ads"
        productIds.add(CHARM_APP_ADS_PACKAGE)
        productNames.add("Remove Ads")
        val CHARM_APP_FULL_VERSION_PACKAGE = "com.lockscreen.musicplayer.lockscreenplayer.full_version"
        productIds.add(CHARM_APP_FULL_VERSION_PACKAGE)
        productNames.add("Full version")
    }
}
