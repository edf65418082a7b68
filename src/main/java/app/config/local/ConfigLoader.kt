/*
 * Loads the app config through the ConnectivityUseCase interactor and keeps the newest successful
 * result in a process-wide companion cache. Unless fromCache is set, it first runs
 * ObserveConfigsUseCase and then runs LoadConfigsUseCase on both its success and its error, so one
 * call can reach the callback twice. LoadConfigsUseCase is keyed by the app_name string resource.
 * The static readers serve the in-memory config, then try configs.json under filesDir when given a
 * context, and otherwise return a default AppConfig.
 */
package app.config.local

import android.content.Context
import app.config.interactor.ConnectivityUseCase
import app.config.interactor.LoadConfigsUseCase
import app.config.interactor.ObserveConfigsUseCase
import app.usecase.Result
import com.code.domain.app.model.App
import com.code.domain.app.model.AppConfig
import com.google.gson.Gson
import timber.log.Timber
import java.io.File
import java.io.FileReader

internal class ConfigLoader(
        private val context: Context,
        private val appConfigInteractor: ConnectivityUseCase
) {

    /**
     * On success the callback can fire twice: first with the fetched config, then with the
     * LoadConfigsUseCase result.
     */
    fun loadConfig(fromCache: Boolean = false, callback: ((Result<AppConfig>) -> Unit)? = null) {
        // When false, ObserveConfigsUseCase runs first. When true, the code goes straight to
        // LoadConfigsUseCase.
        if (!fromCache) {
            appConfigInteractor.execute(ObserveConfigsUseCase(), useFixedFlowable = false) { result->
                when (result) {
                    is Result.Success -> {
                        // Only the first result is cached here; the LoadConfigsUseCase result that
                        // follows is not.
                        cacheConfig(result.data)
                        callback?.invoke(result)

                        // The name is looked up at runtime with getIdentifier, which returns 0
                        // when the resource is absent. That case throws instead of passing an
                        // unknown name on.
                        val appName: String = context.run {
                            val resId = resources.getIdentifier("app_name", "string", packageName)
                            if (resId == 0) {
                                throw IllegalArgumentException(
                                    "Unable to find resource string with name app_name")
                            } else {
                                getString(resId)
                            }
                        }

                        // Success and Error both go to the callback unchanged.
                        appConfigInteractor.execute(LoadConfigsUseCase(appName), useFixedFlowable = false, callback = { result->
                            when (result) {
                                is Result.Success -> callback?.invoke(result)
                                is Result.Error -> callback?.invoke(result)
                            }
                        })
                    }
                    is Result.Error -> {
                        // On failure, falls back to LoadConfigsUseCase, so the
                        // callback still gets a result.
                        val appName: String = context.run {
                            val resId = resources.getIdentifier("app_name", "string", packageName)
                            if (resId == 0) {
                                throw IllegalArgumentException(
                                    "Unable to find resource string with name app_name")
                            } else {
                                getString(resId)
                            }
                        }

                        appConfigInteractor.execute(LoadConfigsUseCase(appName), useFixedFlowable = false, callback = { result->
                            when (result) {
                                is Result.Success -> callback?.invoke(result)
                                is Result.Error -> callback?.invoke(result)
                            }
                        })


                    }
                }
            }
        } else {
            // The same app_name lookup as on the network path, with the same exception when the
            // resource is missing.
            val appName: String = context.run {
                val resId = resources.getIdentifier("app_name", "string", packageName)
                if (resId == 0) {
                    throw IllegalArgumentException(
                        "Unable to find resource string with name app_name")
                } else {
                    getString(resId)
                }
            }

            // With fromCache, only the LoadConfigsUseCase path runs, and its success is cached.
            appConfigInteractor.execute(LoadConfigsUseCase(appName), useFixedFlowable = false) { result->
                when (result) {
                    is Result.Success -> {
                        cacheConfig(result.data)
                        callback?.invoke(result)
                    }
                    is Result.Error -> callback?.invoke(result)
                }
            }
        }
    }

    /**
     * Writes the shared companion cache. A null config leaves the earlier one in place.
     */
    private fun cacheConfig(config: AppConfig?) {
        if (config != null) {
            cachedConfig = config
        }
    }

    companion object {
        /**
         * One slot shared by every ConfigLoader. It is filled by cacheConfig or lazily by
         * readCachedConfig from disk.
         */
        private var cachedConfig: AppConfig? = null

        /**
         * Reads from disk only when nothing is cached and a context is given. With a null context,
         * it returns the memory cache or a default.
         */
        fun readCachedConfig(context: Context?): AppConfig {
            if (cachedConfig == null && context != null) {
                val file = File(context.filesDir, "configs.json")

                var reader: FileReader? = null
                // A missing file or any read or parse failure leaves the cache null, so a later
                // call with a context tries the file again.
                cachedConfig = try {
                    if (file.exists()) {
                        reader = FileReader(file)
                        // Creates the shared Gson on first use and reuses it after that.
                        val gson = internalGson ?: Gson().also { internalGson = it }
                        gson.fromJson(reader, AppConfig::class.java)
                    } else {
                        null
                    }
                } catch (e: Throwable) {
                    Timber.d(e)
                    null
                } finally {
                    // The reader is closed even after a parse failure. An error while closing is
                    // only logged.
                    try {
                        reader?.close()
                    } catch (e: Throwable) {
                        Timber.d(e)
                    }
                }
            }
            // Never returns null. The default AppConfig is returned but is not stored in the
            // cache.
            return cachedConfig ?: AppConfig()
        }

        /**
         * Keeps a non-null config as the cached one (a null one never clears it) and returns the
         * config now in use.
         */
        fun cacheConfig(config: AppConfig?): AppConfig {
            if (config != null) {
                cachedConfig = config
            }
            // The null context means no disk read: the result is the new config, the prior cache
            // or a default.
            return readCachedConfig(null)
        }

        fun getLocalConfigMain(context: Context?): AppConfig = readCachedConfig(context)

        /**
         * Both accessors return the companion itself, and the context is ignored.
         */
        fun instance(): Companion = this

        fun getInstance(context: Context?): Companion = this

        fun getAsync(context: Context?): AppConfig = readCachedConfig(context)

        /**
         * Reads the cache without touching disk, so before any load this is the default config's
         * apps.
         */
        fun getApps(): List<App>? = readCachedConfig(null).apps

        /** The config whose ad settings (adSeed, interstitialChance, ad sources) the ad code reads. */
        fun getAdSettings(): AppConfig = readCachedConfig(null)
    }
}
