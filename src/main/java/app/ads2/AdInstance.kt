package app.ads2

abstract class AdInstance {
    abstract fun attach(view: Any?, listener: EventListener?, extras: Map<String?, *>?)
    abstract val info: AdInfo
    abstract fun isReady(): Boolean
    abstract fun load()
    abstract fun show()
    /**
     * No-op by default. BaseAdAdapter calls it after a main-thread network finishes loading.
     */
    open fun onClose() {
    }

    /**
     * Instances with equal info are equal, so registries treat them as the same ad.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AdInstance) return false
        return info == (other as AdInstance).info
    }

    override fun hashCode(): Int {
        return info.hashCode()
    }
}
