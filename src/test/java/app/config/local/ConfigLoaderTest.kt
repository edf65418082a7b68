/*
 * Builds the ConfigLoader graph by hand: a Retrofit ConfigApi pointed at a MockWebServer, a store
 * that writes configs.json in filesDir, a connectivity use case and the loader. The use case
 * subscribes on a trampoline scheduler, so the request runs on the test thread. Idling the main
 * looper then delivers what was posted to the main thread, so results is complete when load
 * returns. Before each test the static cachedConfig is cleared by reflection and the file is
 * deleted, so tests don't depend on their order.
 */
package app.config.local

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.config.api.ConfigApi
import app.config.datastore.ConfigStoreFactory
import app.config.interactor.ConnectivityUseCaseFactory
import app.config.repository.ConfigRepositoryFactory
import app.di.handler.MainPostExecutionThreadFactory
import app.di.handler.PostExecutionThread
import app.domain.config.ConfigRepository
import app.usecase.BaseUseCase
import app.usecase.Result
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.code.domain.app.model.AppConfig
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigLoaderTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh server with an empty queue.
     */
    private val server = MockWebServer()
    private lateinit var context: Context
    private lateinit var configsFile: File
    /**
     * Results in delivery order. success(i) fails with a ClassCastException if entry i is an
     * error.
     */
    private val results = mutableListOf<Result<AppConfig>>()

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port on loopback, and server.url picks it up.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        context = RuntimeEnvironment.getApplication()
        configsFile = File(context.filesDir, "configs.json")
        // Deleting the file means no stored config exists unless a test writes one.
        configsFile.delete()
        // the in-memory cache is process-wide: start each test without one
        ConfigLoader::class.java.getDeclaredField("cachedConfig").apply { isAccessible = true }.set(null, null)
        // Online by default; only the offline test overrides it.
        setOnline(true)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Offline is modelled as capabilities with no transport and no internet capability, set on the
     * active network.
     */
    private fun setOnline(online: Boolean) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) {
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /** The graph DaggerAppComponent builds: ConfigStore, ConfigRepositoryImpl, ConnectivityUseCase, ConfigLoader. */
    private fun loader(): ConfigLoader {
        // The 5 s read timeout bounds the wait if a request finds no queued response.
        // FlowableCallAdapter supplies the Flowable return type that ConfigApi uses.
        val api = Retrofit.Builder()
            .baseUrl(server.url("/"))
            .client(OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS).build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(FlowableCallAdapter)
            .build()
            .create(ConfigApi::class.java)
        // Each Provider lambda stands in for what the component would inject. The factories
        // receive only providers.
        val contextProvider = Provider { context }
        val store = ConfigStoreFactory(contextProvider, Provider { api })
        val repository = ConfigRepositoryFactory(Provider { store.get() as app.config.datastore.ConfigStore })
        // The trampoline scheduler and the main post-execution thread keep the work on the test
        // thread and the main looper, which load relies on.
        @Suppress("UNCHECKED_CAST")
        val useCase = ConnectivityUseCaseFactory(contextProvider, Provider<Scheduler> { Schedulers.trampoline() },
            Provider { MainPostExecutionThreadFactory.Holder.INSTANCE.get() as PostExecutionThread },
            Provider { repository.get() as ConfigRepository })
        return ConfigLoaderFactory(contextProvider, Provider { useCase.get() as app.config.interactor.ConnectivityUseCase }).get() as ConfigLoader
    }

    /**
     * Idling after loadConfig runs the callbacks posted to the main looper, so results can be
     * checked right away.
     */
    private fun load(fromCache: Boolean): ConfigLoader {
        val loader = loader()
        loader.loadConfig(fromCache) { results.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        return loader
    }

    /**
     * Each enqueued response answers one request, in order.
     */
    private fun serve(json: String) = server.enqueue(MockResponse().setBody(json))

    private fun success(i: Int) = (results[i] as Result.Success).data

    @Test
    fun fetchesConfigsJsonWritesItToFilesAndReadsItBack() {
        serve("""{"site":"https://site.test","versionCode":2200000,"maintenance":true}""")

        load(fromCache = true)

        // takeRequest confirms the loader asks for /configs.json relative to the base URL.
        assertEquals("/configs.json", server.takeRequest().path)
        assertEquals(1, results.size)
        assertEquals("https://site.test", success(0).site)
        assertTrue(configsFile.readText().contains("https://site.test"))
        // the cache serves it without a context; keys absent from the json keep their defaults
        val cached = ConfigLoader.readCachedConfig(null)
        assertEquals(2200000, cached.versionCode)
        assertTrue(cached.maintenance)
        assertEquals(listOf("mopub", "admob", "chartboost"), cached.bannerAdSources)
        assertEquals(listOf("admob", "mopub", "chartboost"), cached.fullscreenAdSources)

        // a new process (empty cache) reads the written file back
        ConfigLoader::class.java.getDeclaredField("cachedConfig").apply { isAccessible = true }.set(null, null)
        // With the cache cleared, the context lets readCachedConfig fall back to the written file.
        assertEquals("https://site.test", ConfigLoader.readCachedConfig(context).site)
    }

    @Test
    fun notFromCacheDeliversTheStoredConfigFirstThenTheFetchedOne() {
        // A stored file present before loading.
        configsFile.writeText("""{"site":"https://stored.test"}""")
        serve("""{"site":"https://fetched.test"}""")

        val loader = load(fromCache = false)

        // With fromCache false, the stored file is delivered first and the network result second.
        // Each one also updates the file.
        assertEquals(2, results.size)
        assertEquals("https://stored.test", success(0).site)
        assertEquals("https://fetched.test", success(1).site)
        assertTrue(configsFile.readText().contains("https://fetched.test"))
        // both requests have ended: the use case keeps none of their subscriptions
        val useCase = ConfigLoader::class.java.getDeclaredField("appConfigInteractor").apply { isAccessible = true }.get(loader)
        // cancellables is read by reflection; a size of 0 means each finished request removed its
        // own disposable.
        val kept = BaseUseCase::class.java.getDeclaredField("cancellables").apply { isAccessible = true }.get(useCase)
        assertEquals(0, (kept as CompositeDisposable).size())
    }

    @Test
    fun fromCacheGoesOnlyToTheNetwork() {
        configsFile.writeText("""{"site":"https://stored.test"}""")
        serve("""{"site":"https://fetched.test"}""")

        // fromCache true skips the stored file. Only the fetch is delivered, and exactly one
        // request is made.
        load(fromCache = true)

        assertEquals(1, results.size)
        assertEquals("https://fetched.test", success(0).site)
        assertEquals("https://fetched.test", ConfigLoader.readCachedConfig(null).site)
        assertEquals(1, server.requestCount)
    }

    @Test
    fun failingServerFallsBackToTheStoredConfig() {
        configsFile.writeText("""{"site":"https://stored.test","versionCode":5}""")
        // A 500 becomes an HttpException in the adapter, which reaches the callback as
        // Result.Error with the generic message below.
        server.enqueue(MockResponse().setResponseCode(500))

        load(fromCache = false)

        assertEquals("https://stored.test", success(0).site)
        assertEquals("An error has occurred. Please try again!", (results[1] as Result.Error).exception.message)
        // The cache still holds the stored config (versionCode 5), because the error did not
        // overwrite it.
        assertEquals(5, ConfigLoader.readCachedConfig(null).versionCode)
        // the failed fetch left the stored file as it was
        assertTrue(configsFile.readText().contains("https://stored.test"))
    }

    @Test
    fun failingServerAndNoFileGiveTheDefaults() {
        server.enqueue(MockResponse().setResponseCode(500))

        load(fromCache = true)

        assertTrue(results.single() is Result.Error)
        // A failed fetch with no stored file writes nothing.
        assertFalse(configsFile.exists())
        val config = ConfigLoader.readCachedConfig(context)
        // With neither source, the defaults apply: site null, versionCode 1, showRating true.
        assertNull(config.site)
        assertEquals(1, config.versionCode)
        assertTrue(config.showRating)
    }

    @Test
    fun withoutConnectionNothingIsFetchedAndTheErrorSaysSo() {
        setOnline(false)
        serve("""{"site":"https://fetched.test"}""")

        load(fromCache = true)

        // No request reaches the server, so connectivity is checked before any fetch and the
        // queued response is never used.
        assertEquals(0, server.requestCount)
        assertEquals("Connection error. Please turn on your wifi or cellular data.",
            (results.single() as Result.Error).exception.message)
    }
}
