/*
 * Retrofit endpoint that fetches the app config from configs.json.
 */
package app.config.api

import com.code.domain.app.model.AppConfig
import io.reactivex.rxjava3.core.Flowable
import retrofit2.http.GET

interface ConfigApi {
    @GET("configs.json")
    fun getConfigs(): Flowable<AppConfig>
}
