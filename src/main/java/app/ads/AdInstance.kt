/*
 * Base for a single ad: subclasses load, attach, report readiness and destroy. Equality and
 * hashCode delegate to getInfo, so instances with equal AdInfo compare equal.
 */
package app.ads

abstract class AdInstance {
    abstract fun attach(container: Any, listener: EventListener?, extras: Map<String, Any>?)
    abstract fun getInfo(): AdInfo
    abstract fun isReady(): Boolean
    abstract fun destroy()
    abstract fun load()
    open fun onClose() {
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AdInstance) return false
        return getInfo() == other.getInfo()
    }

    override fun hashCode(): Int {
        return getInfo().hashCode()
    }
}
