package app.config.local

import com.google.gson.Gson

/**
 * Lazily filled by readCachedConfig and reused for later reads.
 */
@JvmField
var internalGson: Gson? = null

/**
 * The name the config readers and writers use for the shared Gson ([internalGson]).
 */
object GsonHolder {
    var internalGson: Gson?
        get() = app.config.local.internalGson
        set(value) {
            app.config.local.internalGson = value
        }
}
