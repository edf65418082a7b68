package app.config.datastore

import app.config.local.GsonHolder
import com.code.domain.app.model.AppConfig
import com.google.gson.Gson
import java.io.File
import java.io.FileWriter
import p.a.a.e.b

internal class ConfigWriter(
        private val configStore: ConfigStore
) : b<AppConfig> {

    /**
     * Overwrites configs.json in the app files directory. Failures are logged, never rethrown, so
     * callers see no error.
     */
    override fun a(it: AppConfig) {
        val appContext = configStore.appContext
        val configsFile = File(appContext.filesDir, "configs.json")

        var fos: FileWriter? = null

        try {
            fos = FileWriter(configsFile)

            // Shared Gson instance is created lazily on first use
            if (GsonHolder.internalGson == null) {
                GsonHolder.internalGson = Gson()
            }
            // Passing the runtime class means fields of any subclass are written as well.
            GsonHolder.internalGson!!.toJson(it, it::class.java, fos)

        } catch (e: Throwable) {
            w.a.a.d(e)
        }

        try {
            fos?.flush()
        } catch (e: Throwable) {
            w.a.a.d(e)
            return
        }

        try {
            fos?.close()
        } catch (e: Throwable) {
            w.a.a.d(e)
        }
    }
}
