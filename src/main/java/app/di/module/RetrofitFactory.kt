package app.di.module

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Provider

/**
 * Retrofit for the remote config. Its base URL is a setting, the system property
 * [BASE_URL_PROPERTY], which points at a server on this machine (by default localhost:8080).
 */
class RetrofitFactory(private val module: AppModule, private val client: Provider<OkHttpClient>) :
    Provider<Retrofit> {

    override fun get(): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL)!!)
        .client(client.get())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()

    companion object {
        const val BASE_URL_PROPERTY = "app.config.url"
        const val DEFAULT_BASE_URL = "http://localhost:8080/"
    }
}
