/*
 * Ad formats; lowercased names become asset key prefixes in AdInfoImpl.
 */
package app.ads

enum class AdPlacementType {
    Banner, Fullscreen, NativeDetails, NativeBanner, NativeExit, Rewarded, MRec, OpenApp
}
