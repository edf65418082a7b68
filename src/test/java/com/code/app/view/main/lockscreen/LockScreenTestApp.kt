package com.code.app.view.main.lockscreen

import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Looper
import java.lang.reflect.Proxy
import app.ads.BannerAdManager
import app.ads.AdSettings
import app.billing.BillingManager
import app.di.assets.MediaSessionHelper
import app.billing.BillingMarker
import app.sheetview.listener.AppUtils
import androidx.databinding.DataBindingUtil
import com.code.app.view.binding.DefaultDataBindingComponent
import com.code.app.view.main.utils.AppAssetsManager
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import org.robolectric.Shadows.shadowOf

/**
 * The host's part for the lock-screen tests while MainApplication and its graph do not compile:
 * joins MediaSessionHelper as MainApplication does, sets the default binding component as
 * InitLibsCoroutine does, and hands the activity the graph's objects
 * (billing manager, native asset store, a products marker (ProductCatalog waits on the graph), banner ad manager); ads are off.
 */
class LockScreenTestApp : Application(), HasAndroidInjector {
    override fun onCreate() {
        super.onCreate()
        System.loadLibrary("sa")
        DataBindingUtil.setDefaultComponent(DefaultDataBindingComponent())
        MediaSessionHelper.apply {
            appContext = this@LockScreenTestApp
            preferences = AppUtils.getPreferences(this@LockScreenTestApp)
            audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
    }

    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { instance ->
        (instance as LockScreenPlayerActivity).apply {
            iabProductsProvider = dagger.Lazy { object : BillingMarker {} }
            iabManager = dagger.Lazy { BillingManager(this@LockScreenTestApp) }
            assets = dagger.Lazy { AppAssetsManager }
            adSettings = dagger.Lazy { AdsOff }
            adManager = dagger.Lazy { BannerAdManager(AppAssetsManager) }
        }
    }

    object AdsOff : AdSettings {
        override val isAdFree = false
        override val isEnabled = false
        override fun reset() {}
    }
}

/**
 * Another app's media session as the session manager lists it: its controller reports the given
 * metadata and state, and every command its transport controls send lands in [received] (the
 * session side is a recording ISessionController; Robolectric's own MediaSession drops commands).
 */
class PlayingSession(context: Context, title: String, state: Int = PlaybackState.STATE_PLAYING,
                     position: Long = 60_000L, duration: Long = 180_000L) {
    val received = ArrayList<String>()
    val controller: MediaController
    private val sessionBinder = android.os.Binder()

    init {
        val binderType = Class.forName("android.media.session.ISessionController")
        val binder = Proxy.newProxyInstance(binderType.classLoader, arrayOf(binderType)) { _, method, args ->
            when (method.name) {
                "play", "pause", "next", "previous" -> received.add(method.name)
                "seekTo" -> received.add("seekTo " + args!!.first { it is Long })
            }
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                android.os.IBinder::class.java -> sessionBinder
                else -> null
            }
        }
        val token = MediaSession.Token::class.java.getDeclaredConstructor(Int::class.java, binderType)
            .newInstance(android.os.Process.myUid(), binder)
        controller = MediaController(context, token)
        // what the other app publishes, as its controller reports it
        shadowOf(controller).setMetadata(MediaMetadata.Builder()
            .putString(MediaMetadata.METADATA_KEY_TITLE, title)
            .putString(MediaMetadata.METADATA_KEY_ARTIST, "Artist")
            .putLong(MediaMetadata.METADATA_KEY_DURATION, duration).build())
        shadowOf(controller).setPlaybackState(PlaybackState.Builder()
            .setActions(PlaybackState.ACTION_SKIP_TO_NEXT or PlaybackState.ACTION_SKIP_TO_PREVIOUS)
            .setState(state, position, 0f).build())
        val manager = context.getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager
        shadowOf(manager).addController(controller)
    }
}

/** Runs the main looper until the helper has published media data (its palette job runs off it). */
fun awaitMediaData(): Unit {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        if (MediaSessionHelper.mediaData.value != null) return
        Thread.sleep(20)
    }
}
