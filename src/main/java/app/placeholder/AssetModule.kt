package app.placeholder

import app.config.api.ConfigApi
import retrofit2.Retrofit
import javax.inject.Provider

class AssetModule(private val module: Stub, private val retrofit: Provider<Retrofit>) : Provider<ConfigApi> {
    override fun get(): ConfigApi = retrofit.get().create(ConfigApi::class.java)
}
