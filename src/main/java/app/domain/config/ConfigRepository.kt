/*
 * Config streams: observeConfigs reads stored config and loadConfigs fetches it remotely.
 */
package app.domain.config

import com.code.domain.app.model.AppConfig
import io.reactivex.rxjava3.core.Flowable

internal interface ConfigRepository {
    fun observeConfigs(): Flowable<AppConfig>

    fun loadConfigs(): Flowable<AppConfig>
}
