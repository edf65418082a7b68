/*
 * Supplies the Cast framework's CastOptions and caches the first full result in
 * CastConfig.castOptions. A full build happens only when Google Play services report SUCCESS. It
 * sets up a media notification with four buttons, two of them for the compact view, that opens
 * ExpandedControlsActivity, and it uses CastConfig.appId. If Play services are missing, nothing is
 * cached and a fallback with a null app id is built on every call, so the check runs again next
 * time.
 */
package com.code.app.mediaplayer

import android.content.Context
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.internal.cast.zzeg
import app.player.CastConfig
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import timber.log.Timber
import java.util.ArrayList
import java.util.Locale

class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        // Once a full build has been cached, later calls skip straight to the return.
        if (CastConfig.castOptions == null) {
            val expandedControllerActivityClassName: String = ExpandedControlsActivity::class.java.name
            val hasCastFramework = try {
                // Any exception during the check counts as unavailable.
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == ConnectionResult.SUCCESS
            } catch (t: Throwable) {
                Timber.e(t)
                false
            }
            if (hasCastFramework) {
                val buttonActions = arrayListOf(
                    MediaIntentReceiver.ACTION_SKIP_PREV,
                    MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                    MediaIntentReceiver.ACTION_SKIP_NEXT,
                    MediaIntentReceiver.ACTION_STOP_CASTING
                )
                // Indices into buttonActions: 1 is toggle playback and 3 is stop casting, the two
                // shown in the compact notification.
                val compatButtonActionsIndices = intArrayOf(1, 3)
                val notificationBuilder = NotificationOptions.Builder()
                val actionCount = buttonActions.size
                // At most actionCount indices, each within [0, actionCount-1], are allowed; with 4
                // actions, 1 and 3 pass, while 4 would throw IllegalArgumentException.
                if (compatButtonActionsIndices.size > actionCount) {
                    throw IllegalArgumentException(String.format(Locale.ROOT,
                        "Invalid number of compat actions: %d > %d.", compatButtonActionsIndices.size, actionCount))
                }
                for (index in compatButtonActionsIndices) {
                    if (index < 0 || index >= actionCount) {
                        throw IllegalArgumentException(String.format(Locale.ROOT,
                            "Index %d in compatActionIndices out of range: [0, %d]", index, actionCount - 1))
                    }
                }
                // Copies are stored, so later changes to the local list or array do not reach the
                // builder.
                notificationBuilder.actions = ArrayList(buttonActions)
                notificationBuilder.compatActionIndices = compatButtonActionsIndices.copyOf()
                // Tapping the notification opens ExpandedControlsActivity.
                notificationBuilder.targetActivityClassName = expandedControllerActivityClassName
                val notificationOptions = notificationBuilder.build()
                NotificationOptions.Builder().build()

                val mediaOptions = CastMediaOptions(
                    MediaIntentReceiver::class.java.name,
                    expandedControllerActivityClassName, null, notificationOptions, false, true
                )

                val images = ArrayList<String>()
                val launchOptions = LaunchOptions()
                val appId = CastConfig.appId
                val mediaOptionsHolder = zzeg.zzb(mediaOptions)
                // A null result swaps in media options that have no expanded controller activity.
                val castMediaOptions = if (mediaOptionsHolder != null) {
                    mediaOptionsHolder.zzfu()
                } else {
                    CastMediaOptions(
                        MediaIntentReceiver::class.java.name,
                        null, null, NotificationOptions.Builder().build(), false, true
                    )
                }
                CastConfig.castOptions = CastOptions(
                    appId, images, true, launchOptions, true, castMediaOptions, true, 0.05000000074505806, false
                )
            }
        }
        // Used when nothing was cached; this object is built fresh on each call and never stored.
        return CastConfig.castOptions ?: CastOptions(
            null, ArrayList<String>(), false, LaunchOptions(), true,
            CastMediaOptions(
                MediaIntentReceiver::class.java.name,
                null, null, NotificationOptions.Builder().build(), false, true
            ),
            true, 0.05000000074505806, false
        )
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // No extra session providers beyond the Cast ones.
        return null
    }
}
