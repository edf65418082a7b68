package app.di.module

import android.app.Application
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import javax.inject.Provider

/** The app's one default SharedPreferences, the same store as every AppUtils accessor. */
class SharedPreferencesFactory(private val module: AppModule, private val application: Provider<Application>) :
    Provider<SharedPreferences> {
    override fun get(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(application.get())
}
