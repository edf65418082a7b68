package app.attrs

import android.provider.Settings
import com.code.app.MainApplication
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.onesignal.OneSignal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/** B6: the app's start runs InitLibsCoroutine off the main thread, which initialises OneSignal. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class InitLibsCoroutineTest {
    @Test
    fun startInitialisesOneSignalEvenThoughFirebaseHasNoOptions() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val app = RuntimeEnvironment.getApplication() as MainApplication

        // OneSignal's app id is the last step; the Firebase step before it fails (no options
        // resource) and is only logged
        val deadline = System.currentTimeMillis() + 10_000
        while ((OneSignal.context !== app || OneSignal.appId == null) && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertSame(app, OneSignal.context)
        assertEquals("YOUR_APP_ID", OneSignal.appId)
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled)
    }
}
