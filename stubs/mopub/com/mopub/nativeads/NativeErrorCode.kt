// Stand-in for the MoPub SDK's nativeads.NativeErrorCode (not served here).
package com.mopub.nativeads

enum class NativeErrorCode { EMPTY_AD_RESPONSE, NETWORK_NO_FILL }
