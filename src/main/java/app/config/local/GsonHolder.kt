package app.config.local

import com.google.gson.Gson

/**
 * Lazily filled by readCachedConfig and reused for later reads.
 */
@JvmField
var internalGson: Gson? = null
