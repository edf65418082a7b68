/*
 * Injects the application and also exposes its ad manager.
 */
package app.di

import app.ads.AdManager
import com.code.app.MainApplication
import dagger.android.AndroidInjector

interface AppComponent : AndroidInjector<MainApplication> {
    fun adManager(): AdManager
}
