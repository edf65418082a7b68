// Stand-in for Play services Ads 19.x rewarded.RewardItem (not served here).
package com.google.android.gms.ads.rewarded

interface RewardItem {
    fun getAmount(): Int
}
