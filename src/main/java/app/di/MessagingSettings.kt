package app.di

import android.content.SharedPreferences
import javax.inject.Provider

/**
 * Whether Firebase Cloud Messaging may deliver pushes to the app (its pushes come through
 * OneSignal), kept in the default preferences with the token it was set for.
 */
class MessagingSettings(private val preferences: SharedPreferences) {

    fun enableFCM(enabled: Boolean, token: String?) {
        preferences.edit().putBoolean(KEY_FCM_ENABLED, enabled).putString(KEY_FCM_TOKEN, token).apply()
    }

    class Factory(private val preferences: Provider<SharedPreferences>) : Provider<MessagingSettings> {
        override fun get() = MessagingSettings(preferences.get())
    }

    companion object {
        const val KEY_FCM_ENABLED = "KEY_FCM_ENABLED"
        const val KEY_FCM_TOKEN = "KEY_FCM_TOKEN"
    }
}
