/*
 * Per-format ad collection: add, find by source, pick next or first ready ad, remove, destroy.
 */
package app.ads

interface AdRegistry {
    fun findAd(sourceName: String?): AdInstance?
    fun destroy()
    fun setSources(sources: List<String>?)
    fun addAd(adInstance: AdInstance?)
    fun nextAd(adSettings: AdSettings): AdInstance?
    fun firstReadyAd(adSettings: AdSettings): AdInstance?
    fun removeAd(adSettings: AdSettings)
}
