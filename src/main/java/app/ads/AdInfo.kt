/*
 * Describes an ad slot by source name, placement type, ids, cache limit and device id.
 */
package app.ads

interface AdInfo {
    val adId: String?
    val appId: String?
    val adSourceName: String
    val adPlacementType: AdPlacementType
    val maxCache: Int
    val deviceId: String
}
