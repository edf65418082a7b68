package com.code.app.view.custom

import android.content.Context
import app.ads2.AdManager
import app.sheetview.listener.AppUtils

/**
 * Where EmptyMessageView finds the app's AdManager (`AppUtils.getAppComponent(context)?.player`)
 * while AppUtils has no getAppComponent: AppUtils gets it together with the app graph
 * (AppComponent2.getPlayer()); from then on that member is called and this file can go.
 * Until then the application hands its AdManager on when it offers one.
 */
interface AdManagerSource {
    val player: AdManager?
}

internal fun AppUtils.getAppComponent(context: Context): AdManagerSource? =
    context.applicationContext as? AdManagerSource
