/*
 * Builds a new OkHttpClient on each get, with a disk response cache in the application's cache
 * directory.
 */
package app.di.module

import android.app.Application
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File
import javax.inject.Provider

/** The HTTP client, caching in the app's cache directory. */
class OkHttpClientFactory(private val module: AppModule, private val application: Provider<Application>) :
    Provider<OkHttpClient> {
    /**
     * The Cache size argument is in bytes: 10L * 1024 * 1024 = 10,485,760, a 10 MiB limit.
     */
    override fun get(): OkHttpClient = OkHttpClient.Builder()
        .cache(Cache(File(application.get().cacheDir, "http"), 10L * 1024 * 1024))
        .build()
}
