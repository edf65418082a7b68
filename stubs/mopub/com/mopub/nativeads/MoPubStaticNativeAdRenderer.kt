// Stand-in for the MoPub SDK's nativeads.MoPubStaticNativeAdRenderer (not served here): it keeps
// the view binder an ad is rendered with.
package com.mopub.nativeads

class MoPubStaticNativeAdRenderer(val viewBinder: ViewBinder)
