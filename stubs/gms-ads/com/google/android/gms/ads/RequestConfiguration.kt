// Stand-in for Play services Ads 19.x RequestConfiguration (not served here): child-directed
// tag, under-age tag, max content rating, test device ids, and a last value the code passes as
// null.
package com.google.android.gms.ads

class RequestConfiguration(
    val tagForChildDirectedTreatment: Int,
    val tagForUnderAgeOfConsent: Int,
    val maxAdContentRating: String?,
    val testDeviceIds: List<String>,
    val extra: Any?
)
