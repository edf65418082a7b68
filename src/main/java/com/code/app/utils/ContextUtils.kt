/*
 * Shorthands that pass a Context to AppUtils for preferences and toasts, both as top-level
 * functions and as Context extensions.
 */
package com.code.app.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.StringRes
import app.sheetview.listener.AppUtils

/** The app's one default SharedPreferences (the store AppUtils.getPreferences answers). */
val Context.prefs: SharedPreferences
    get() = AppUtils.getPreferences(this)

fun showToast(context: Context, message: String) = AppUtils.showToast(context, message)

fun showToast(context: Context, @StringRes messageRes: Int) = AppUtils.showToastRes(context, messageRes)

/**
 * The JVM name keeps this extension apart from the top-level showToast(Context, String), which
 * would have the same JVM signature.
 */
@JvmName("showToastText")
fun Context.showToast(message: String) = AppUtils.showToast(this, message)

fun Context.showToastRes(@StringRes messageRes: Int) = AppUtils.showToastRes(this, messageRes)
