package com.code.app.view.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.promotion.SystemBarUtils
import app.promotion.getNightModeStyle
import app.viewmodel.ViewModelFactory
import dagger.Lazy
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

/**
 * An activity that the app's graph injects (AndroidInjection) before it is created, in the night
 * mode of the settings, showing [layoutResId] and then handing on to [initialize].
 */
abstract class BaseActivity : AppCompatActivity(), HasAndroidInjector {

    lateinit var activityInjector: DispatchingAndroidInjector<Any>

    lateinit var viewModelFactory: Lazy<ViewModelFactory>

    var nightMode: Int = AppCompatDelegate.MODE_NIGHT_UNSPECIFIED

    abstract val layoutResId: Int

    /** True for an activity drawn behind transparent system bars. */
    open fun usesStatusBarOverlay(): Boolean = false

    abstract fun initialize(savedInstanceState: Bundle?)

    override fun androidInjector(): AndroidInjector<Any> = activityInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        nightMode = getNightModeStyle(this)
        delegate.localNightMode = nightMode
        super.onCreate(savedInstanceState)
        if (usesStatusBarOverlay()) {
            SystemBarUtils.updateSystemBars(this)
        }
        setContentView(layoutResId)
        initialize(savedInstanceState)
    }
}
