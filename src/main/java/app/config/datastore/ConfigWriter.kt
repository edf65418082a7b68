/*
 * As an RxJava Consumer, writes each AppConfig it receives as JSON to configs.json in the app's
 * files directory through a shared Gson, and logs any failure to Timber instead of throwing.
 */
package app.config.datastore

import app.config.local.GsonHolder
import com.code.domain.app.model.AppConfig
import com.google.gson.Gson
import java.io.File
import java.io.FileWriter
import io.reactivex.rxjava3.functions.Consumer

internal class ConfigWriter(
        private val configStore: ConfigStore
) : Consumer<AppConfig> {

    override fun accept(it: AppConfig) {
        val appContext = configStore.appContext
        val configsFile = File(appContext.filesDir, "configs.json")

        var fos: FileWriter? = null

        try {
            // FileWriter truncates the file, so each call replaces the last config; if opening
            // fails, fos stays null and the flush and close below are skipped.
            fos = FileWriter(configsFile)

            // Shared Gson instance is created lazily on first use
            if (GsonHolder.internalGson == null) {
                GsonHolder.internalGson = Gson()
            }
            GsonHolder.internalGson!!.toJson(it, it::class.java, fos)

        } catch (e: Throwable) {
            timber.log.Timber.e(e)
        }

        try {
            fos?.flush()
        } catch (e: Throwable) {
            timber.log.Timber.e(e)
        }

        try {
            fos?.close()
        } catch (e: Throwable) {
            timber.log.Timber.e(e)
        }
    }
}
