package com.code.app.view.more

import android.app.Application
import android.os.Bundle
import com.code.app.view.base.BaseActivity
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

/** An Application whose injector injects nothing, so a BaseActivity can be created without the app graph. */
class NoGraphApplication : Application(), HasAndroidInjector {
    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { }
}

/** The plainest BaseActivity: a one-line layout and nothing to initialize. */
class HostActivity : BaseActivity() {
    override val layoutResId: Int = android.R.layout.simple_list_item_1
    override fun initialize(savedInstanceState: Bundle?) {}
}
