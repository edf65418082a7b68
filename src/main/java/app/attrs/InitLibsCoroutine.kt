/*
 * Runs app startup setup in a fixed order: it sets the default data-binding component, fetches
 * config info and turns off FCM through the Dagger component, starts Firebase from resources,
 * enables Crashlytics collection, then starts OneSignal. Every step after the first sits in its
 * own try block, so a failure there is logged with Timber and the later steps still run.
 */
package app.attrs

import androidx.databinding.DataBindingUtil
import app.di.DaggerAppComponent
import com.code.app.MainApplication
import com.code.app.view.binding.DefaultDataBindingComponent
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.onesignal.OneSignal

class InitLibsCoroutine(private val application: MainApplication) {
  fun run() {
    DataBindingUtil.setDefaultComponent(DefaultDataBindingComponent())
    try {
      // If appComponent is not a DaggerAppComponent, this cast throws into the catch below, and
      // both provider calls are skipped.
      val component = application.appComponent as DaggerAppComponent
      component.configInfoProvider().get()
      component.messagingSettingsProvider().get().enableFCM(false, null)
    } catch (throwable: Throwable) {
      timber.log.Timber.e(throwable)
    }
    try {
      FirebaseApp.initializeApp(application, FirebaseOptions.fromResource(application)!!)
    } catch (throwable: Throwable) {
      timber.log.Timber.e(throwable)
    }
    try {
      FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    } catch (throwable: Throwable) {
      timber.log.Timber.e(throwable)
    }
    try {
      OneSignal.initWithContext(application)
      OneSignal.setAppId("YOUR_APP_ID")
    } catch (throwable: Throwable) {
      timber.log.Timber.e(throwable)
    }
  }
}
