/*
 * Shows the settings screen. The activity applies the stored night mode before super.onCreate,
 * inflates its layout, places a SettingsFragment in the settings container and may show an
 * interstitial ad based on ConfigLoader's ad settings. The fragment loads root_preferences,
 * recreates the activity when the night-mode switch changes, and gives the sensor-sensitivity and
 * double-tap preferences summaries from their current values. Ringtone URIs that come back through
 * onActivityResult are saved under the matching key, and the ringtone title is shown. The banner
 * ad is hidden on pause and loaded again on resume.
 */
package com.code.app.view.more.settings

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.code.app.ads.BannerAdContainerView
import com.lockscreen.musicplayer.lockscreenplayer.R
import app.promotion.SystemBarUtils
import app.promotion.getNightModeStyle
import app.sheetview.listener.AppUtils
import more.settings.preference.ListPreferenceChangeListener
import app.config.local.ConfigLoader

class SettingsActivity : AppCompatActivity() {
  /**
   * A simple [androidx.preference.PreferenceFragmentCompat] to set the app preferences.
   */
  class SettingsFragment : PreferenceFragmentCompat() {
    companion object {
      const val initialValue = 0
    }

    /**
     * Does nothing; it is registered on the default shared preferences in onCreate, then
     * unregistered and set to null in onDestroy.
     */
    private var changeListener: OnSharedPreferenceChangeListener? = OnSharedPreferenceChangeListener { _, _ -> }

    override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)

      PreferenceManager.getDefaultSharedPreferences(requireContext())
          .registerOnSharedPreferenceChangeListener(changeListener!!)
    }

    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
      // Load the preferences from an XML resource
      setPreferencesFromResource(R.xml.root_preferences, rootKey)
      val uiModeSelect = findPreference<Preference>(getString(R.string.pref_key_theme_night_mode))
      // The new value is cast to Boolean, so the preference must hold a boolean; returning true
      // accepts the change so it is saved before recreate rebuilds the activity.
      uiModeSelect?.setOnPreferenceChangeListener { preference, newValue ->
        val nightMode = newValue as Boolean
        val appCompatActivity = activity as AppCompatActivity
        // The mode is set on this activity's delegate only; applyDayNight and recreate then redraw
        // it in the chosen theme.
        appCompatActivity.delegate.localNightMode =
            if (nightMode) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        appCompatActivity.delegate.applyDayNight()
        appCompatActivity.recreate()
        true
      }
      val chopSensitive =
          findPreference<Preference>(resources.getString(R.string.pref_key_playback_sensor_chop_sensitive))
      // "700" is passed to the listener only when the chop key has no stored value yet, for
      // example on first launch.
      chopSensitive?.let { bindSummaryPreference(it, "700") }
      val slideSensitive =
          findPreference<Preference>(resources.getString(R.string.pref_key_playback_sensor_slide_sensitive))
      slideSensitive?.let { bindSummaryPreference(it, "300") }
      val longCoverPlayPauseSensitive =
          findPreference<Preference>(resources.getString(R.string.pref_key_playback_sensor_long_cover_sensitive))
      longCoverPlayPauseSensitive?.let { bindSummaryPreference(it, "1500") }

      val doubleTapAction =
          findPreference<Preference>(resources.getString(R.string.pref_key_playback_sensor_double_tap_action))
      doubleTapAction?.let { bindSummaryPreference(it, "action_previous") }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
      /*
     * Use the return intent to create a URI and update the ringtone preferences
     */
      if (data == null) {
        return
      }
      // 1234 maps to the download-complete ringtone key and 1235 to the download-fail key; any
      // other request code is ignored.
      if (requestCode == 1234 || requestCode == 1235) {
        if (activity == null) {
          return
        }

        // If no URI is present, both the stored value and the summary stay as they were.
        val uri: Uri? = data.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
        if (uri != null) {
          val key = getString(if (requestCode == 1234) R.string.pref_key_ringtone_download_complete else R.string.pref_key_ringtone_download_fail)
          val ringtonePreference = findPreference<Preference>(key)
          if (ringtonePreference != null) {
            val uriString = uri.toString()
            // The URI is written straight to shared preferences under the same key; apply saves it
            // asynchronously.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(key, uriString).apply()
            // Use the ringtone name
            if (TextUtils.isEmpty(uriString)) {
              ringtonePreference.setSummary(ringtonePreference.context.getString(R.string.pref_ringtone_silent))
            } else {
              val ringtone = RingtoneManager.getRingtone(
                  ringtonePreference.context, Uri.parse(uriString))
              // If RingtoneManager cannot create a Ringtone for the URI, the summary is cleared.
              if (ringtone == null) {
                ringtonePreference.summary = null
              } else {
                try {
                  val name = ringtone.getTitle(ringtonePreference.context)
                  ringtonePreference.summary = name
                } catch (e: Exception) { // title lookup failed, keep the current summary
                }
              }
            }
          }
        }
      }
    }

    /**
     * Attach the preference change listener to the specified preference.
     *
     * @param preference The preference to attach the listener to.
     */
    private fun bindSummaryPreference(preference: Preference, defaultValue: String) {
      // The listener is called once by hand with the stored value, or defaultValue when the key
      // has none, so the summary is filled in before the user changes anything.
      val listener = ListPreferenceChangeListener()
      preference.onPreferenceChangeListener = listener
      val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(preference.context)
      val defaultValueString = sharedPreferences.getString(preference.key, defaultValue)
      listener.onPreferenceChange(preference, defaultValueString)
    }

    override fun onDestroy() {
      super.onDestroy()
      // Matches the registration in onCreate, so the preferences object stops calling this
      // fragment's listener.
      PreferenceManager.getDefaultSharedPreferences(requireContext())
          .unregisterOnSharedPreferenceChangeListener(changeListener)
      changeListener = null
    }

  }

  /**
   * Looked up on every access, so it is null until setContentView has inflated a layout containing
   * bannerAdContainer.
   */
  private val bannerAdContainerView: BannerAdContainerView?
    get() = findViewById(R.id.bannerAdContainer)

  override fun attachBaseContext(newBase: Context) {
    // Every resource and theme lookup in this activity goes through the context wrapped by
    // SystemBarUtils.
    super.attachBaseContext(SystemBarUtils.wrapContext(newBase))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Apply the night mode before the activity is created
    val uiMode: Int = getNightModeStyle(this)

    val wrapped: Context = SystemBarUtils.wrapContext(this)
    // The mode from getNightModeStyle is set on this activity's delegate, so other activities keep
    // their own mode.
    delegate.localNightMode = uiMode
    delegate.applyDayNight()

    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_settings)
    // A new SettingsFragment replaces the container's content on every onCreate, including the
    // recreation triggered by a night-mode change.
    supportFragmentManager.beginTransaction()
        .replace(R.id.settings, SettingsFragment())
        .commit()

    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    val appComponent = AppUtils.getAppComponent(this)
    // If any link in the chain is null, no interstitial is considered; otherwise shouldShow's
    // verdict on the current ad settings is passed to maybeShow.
    appComponent?.adManager?.interstitial?.get()?.let {
      it.maybeShow(this, it.shouldShow(ConfigLoader.getInstance(null).getAdSettings()))
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      // Up closes this screen, back to the one that opened it; returning true stops the default handling.
      finish()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onPause() {
    super.onPause()

    // The banner is hidden while the screen is paused and loaded again in onResume.
    bannerAdContainerView?.setAdVisible(false)
  }

  override fun onResume() {
    super.onResume()

    bannerAdContainerView?.loadBanner()
  }
}
