/*
 * Loads the app config from configs.json in the files directory of the store's context, parsing it
 * with the shared Gson. Any read or parse failure is logged rather than thrown, and ending without
 * a config raises ServerException.
 */
package app.config.datastore

import app.config.local.GsonHolder
import app.error.ServerException
import com.code.domain.app.model.AppConfig
import com.google.gson.Gson
import java.io.File
import java.io.FileReader

internal class ConfigReader(
        private val configStore: ConfigStore
) : () -> AppConfig {

    override fun invoke(): AppConfig {
        val appContext = configStore.appContext
        var config: AppConfig? = null
        var fis: FileReader? = null

        try {
            val configsFile = File(appContext.filesDir, "configs.json")
            if (configsFile.exists()) {
                fis = FileReader(configsFile)

                // Shared Gson instance is created lazily on first use
                if (GsonHolder.internalGson == null) {
                    GsonHolder.internalGson = Gson()
                }
                config = GsonHolder.internalGson!!.fromJson(fis, AppConfig::class.java)
            }
        } catch (e: Throwable) {
            timber.log.Timber.e(e)
        }

        // Closing happens apart from the read, so a failed parse still releases the file; a failed
        // close is only logged.
        try {
            fis?.close()
        } catch (e: Throwable) {
            timber.log.Timber.e(e)
        }

        // A missing file leaves config null, so this throws.
        return config
                ?: throw ServerException("Could not load configs data")
    }
}
