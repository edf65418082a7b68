/*
 * Creates the ConfigApi implementation from the Retrofit the provider supplies, calling create
 * afresh on each get.
 */
package app.di.module

import app.config.api.ConfigApi
import retrofit2.Retrofit
import javax.inject.Provider

class ConfigApiFactory(private val module: AppModule, private val retrofit: Provider<Retrofit>) : Provider<ConfigApi> {
    override fun get(): ConfigApi = retrofit.get().create(ConfigApi::class.java)
}
