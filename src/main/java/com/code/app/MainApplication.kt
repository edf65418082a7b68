/*
 * Sets up process-wide state when the app starts. It builds the dependency graph that injects the
 * preferences and asset store. onCreate then creates notification channels, installs global error
 * handlers, loads a native library, starts background initialization, gives context and services
 * to MediaSessionHelper and starts the app-open ad. Injection happens inside super.onCreate(), so
 * every later step may use the injected fields and appComponent.
 */
package com.code.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.media.AudioManager
import android.os.Build
import androidx.lifecycle.ProcessLifecycleOwner
import app.assets.AssetStore
import app.attrs.IgnoringExceptionHandler
import app.attrs.InitializeCoroutine
import app.attrs.RxErrorHandler
import app.di.AppComponent
import app.di.DaggerAppComponent
import app.di.assets.MediaSessionHelper
import app.promotion.SystemBarUtils
import com.quatera.lib.admobads.AdmobOpenAppAd
import app.di.module.AdsModule
import app.di.module.AppModule
import app.di.module.SchedulerModule
import com.code.app.view.main.lockscreen.LockScreenPlayerActivity
import com.lockscreen.musicplayer.lockscreenplayer.R
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MainApplication : DaggerApplication() {
    /**
     * Set only by applicationInjector; reading it before super.onCreate() has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appComponent: AppComponent
    @Inject lateinit var preferences: SharedPreferences
    @Inject lateinit var adAssets: AssetStore

    override fun attachBaseContext(base: Context) {
        // The wrapped context, not base, becomes the application's base context, so every later
        // lookup through the application goes through it.
        super.attachBaseContext(SystemBarUtils.wrapContext(base))
    }

    /** The app's graph: made here, when DaggerApplication.onCreate asks for it to inject this. */
    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        appComponent = DaggerAppComponent(SchedulerModule(), AdsModule(), AppModule(), this, null)
        return appComponent
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        SystemBarUtils.wrapContext(this)
    }
    
    override fun onCreate() {
        // Must stay first: it builds the graph and injects preferences and adAssets, which
        // MediaSessionHelper and the ad setup below read.
        super.onCreate()

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26, so below it none are created. Creating a channel whose
        // id already exists does not replace its settings, so repeating this on every start
        // changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            val name = "App Update"
            val mChannel = NotificationChannel("manga_update", name, NotificationManager.IMPORTANCE_HIGH)
            mChannel.enableVibration(true)
            mChannel.enableLights(true)
            mChannel.lightColor = Color.BLUE
            notificationManager.createNotificationChannel(mChannel)

            val lockName = getString(R.string.title_notification_channel_lock_screen_player)
            val lockChannel = NotificationChannel(
                getString(R.string.notification_channel_id_lock_screen_player), 
                lockName, 
                NotificationManager.IMPORTANCE_HIGH
            )
            // The lock-screen player channel keeps high importance but has no vibration, lights or
            // sound.
            lockChannel.enableVibration(false)
            lockChannel.enableLights(false)
            lockChannel.setSound(null, null)
            notificationManager.createNotificationChannel(lockChannel)
        }

        // The previous handler is read before it is replaced so the new one can be given it.
        val oldHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(IgnoringExceptionHandler(oldHandler))
        RxJavaPlugins.setErrorHandler(RxErrorHandler)

        System.loadLibrary("sa")
        // Runs on Dispatchers.Default and is not awaited, so it overlaps with the rest of
        // onCreate.
        GlobalScope.launch { InitializeCoroutine(this@MainApplication).run() }

        MediaSessionHelper.apply {
            appContext = this@MainApplication
            this.preferences = this@MainApplication.preferences
            // Inside apply, `appContext` is MediaSessionHelper's property, so it must be assigned on
            // the line above first.
            this.audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }

        val excludedActivities = arrayListOf(LockScreenPlayerActivity::class.java.name)
        // The instance is not kept: its constructor registers it for activity callbacks and as a
        // process lifecycle observer, and those hold it from then on. On ON_START it skips showing
        // an ad while LockScreenPlayerActivity is the current activity.
        AdmobOpenAppAd(
            app = this,
            lifecycle = ProcessLifecycleOwner.get().lifecycle,
            adAssets = adAssets.assets,
            adSettings = appComponent.adManager().adSettings.get(),
            excludeActivities = excludedActivities
        )
    }

    companion object {
        init {
            // Companion init runs in the class's static initialization, before any MainApplication
            // is created. The periods are one hour each: 3,600,000 ms and 3,600 s.
            System.setProperty("rx.scheduler.jdk6.purge-frequency-millis", (60 * 60 * 1000).toString())
            System.setProperty("rx2.purge-period-seconds", (60 * 60).toString())
            System.setProperty("rx3.purge-period-seconds", (60 * 60).toString())
        }
    }
}
