package ads.source.chain

import app.ads.AdInstance
import app.ads.AdRegistry
import app.ads.AdSettings

/**
 * The ads of one placement, at most one per network, tried in the order of the allowed source
 * list. firstReadyAd starts the chain at the first ready ad (or the first ad, whose attach then
 * requests one); nextAd hands out the next ad after the last one handed out, the
 * fallback after a failure, and null once the list is used up. An added ad starts loading at once
 * (load() requests an ad); destroy releases every ad.
 */
class AdSourceChain : AdRegistry {
    private val ads = LinkedHashMap<String, AdInstance>()
    private var sources: List<String> = emptyList()
    private var current = -1

    private fun chain(): List<AdInstance> =
        sources.mapNotNull { ads[it] } + ads.filterKeys { it !in sources }.values

    override fun findAd(sourceName: String?): AdInstance? = ads[sourceName]

    override fun destroy() {
        ads.values.forEach { it.destroy() }
        ads.clear()
        current = -1
    }

    override fun setSources(sources: List<String>?) {
        this.sources = sources ?: emptyList()
    }

    override fun addAd(adInstance: AdInstance?) {
        adInstance ?: return
        val name = adInstance.getInfo().adSourceName
        ads.put(name, adInstance)?.takeIf { it !== adInstance }?.destroy()
        adInstance.load()
    }

    override fun nextAd(adSettings: AdSettings): AdInstance? {
        if (!adSettings.isEnabled) return null
        val chain = chain()
        current++
        return chain.getOrNull(current)
    }

    override fun firstReadyAd(adSettings: AdSettings): AdInstance? {
        if (!adSettings.isEnabled) return null
        val chain = chain()
        current = chain.indexOfFirst { it.isReady() }.takeIf { it >= 0 } ?: 0
        return chain.getOrNull(current)
    }

    override fun removeAd(adSettings: AdSettings) {
        val ad = chain().getOrNull(current) ?: return
        ads.remove(ad.getInfo().adSourceName)
        ad.destroy()
        current--
    }
}
