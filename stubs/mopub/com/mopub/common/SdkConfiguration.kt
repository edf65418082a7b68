// Stand-in for the MoPub SDK's SdkConfiguration and its Builder (not served here): it keeps what
// it is given.
package com.mopub.common

import com.mopub.common.logging.MoPubLog

class SdkConfiguration private constructor(
    val adUnitId: String,
    val logLevel: MoPubLog.LogLevel,
    val legitimateInterestAllowed: Boolean,
    val mediatedNetworkConfigurations: Map<String, Map<String, String?>>
) {
    class Builder(private val adUnitId: String) {
        private var logLevel = MoPubLog.LogLevel.NONE
        private var legitimateInterestAllowed = false
        private val configurations = HashMap<String, Map<String, String?>>()

        fun withLogLevel(level: MoPubLog.LogLevel) = apply { logLevel = level }
        fun withLegitimateInterestAllowed(allowed: Boolean) = apply { legitimateInterestAllowed = allowed }
        fun withMediatedNetworkConfiguration(adapterClassName: String, configuration: Map<String, String?>) =
            apply { configurations[adapterClassName] = configuration }

        fun build() = SdkConfiguration(adUnitId, logLevel, legitimateInterestAllowed, configurations)
    }
}
