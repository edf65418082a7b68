/*
 * Backs ConfigRepository with a ConfigStore. Observing reads the stored config through
 * ConfigReader, while loading fetches from ConfigApi and passes each result to ConfigWriter.
 */
package app.config.repository

import app.config.datastore.ConfigReader
import app.config.datastore.ConfigStore
import app.config.datastore.ConfigWriter
import app.domain.config.ConfigRepository
import app.rx.CallableSource
import com.code.domain.app.model.AppConfig
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable

internal class ConfigRepositoryImpl(private val appConfigDataStore: ConfigStore) : ConfigRepository {
    override fun observeConfigs(): Flowable<AppConfig> {
        // The LATEST strategy keeps only the newest config if the subscriber falls behind.
        return Flowable.create(CallableSource(ConfigReader(appConfigDataStore)), BackpressureStrategy.LATEST)
    }

    override fun loadConfigs(): Flowable<AppConfig> {
        // doOnNext runs ConfigWriter on each fetched config before downstream receives it.
        return appConfigDataStore.configApi
            .getConfigs()
            .doOnNext(ConfigWriter(appConfigDataStore))
    }
}
