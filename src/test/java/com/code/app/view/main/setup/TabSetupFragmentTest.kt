/*
 * Exercises the Setup tab under Robolectric: service status and notification-listener access,
 * stopping and starting the player service, the forward/rewind step, the access, sensor and
 * keyguard controls, and the excluded-apps list with its picker and removal sheet. @Before wires
 * MediaSessionHelper's context and preferences, then each test opens the tab through openSetupTab.
 * Results are read from views, from AppUtils preferences and from intents recorded by the shadow
 * application or activity. tap and tapCell idle the main looper after each click so assertions see
 * posted updates, and list() lays the RecyclerView out first because rows only get view holders
 * once laid out.
 */
package com.code.app.view.main.setup

import android.app.Application
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.di.assets.MediaSessionHelper
import app.picker.dialog.PickerFragment
import app.sheetview.listener.AppUtils
import app.ui.widget.LoadingDialog
import com.code.app.service.LockScreenPlayerService
import com.code.app.view.more.settings.SettingsActivity
import com.code.domain.app.model.AppInfo
import com.lockscreen.musicplayer.lockscreenplayer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = SetupTestApp::class)
class TabSetupFragmentTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val prefs get() = AppUtils.getPreferences(app)

    @Before
    fun wireHelper() {
        // as MainApplication.onCreate does
        MediaSessionHelper.context = app
        MediaSessionHelper.preferences = AppUtils.getPreferences(app)
    }

    private fun grantListenerAccess() {
        // Writes the secure setting of enabled notification listeners in package/class form, so
        // the tab's access check finds this app's listener enabled.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            "${app.packageName}/app.lockscreen.AppNotificationListenerService")
    }

    private fun TabSetupFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    private fun TabSetupFragment.tap(id: Int) {
        requireView().findViewById<View>(id).performClick()
        idleMain()
    }

    @Test
    fun statusShowsMissingAccessThenRunningOnceAccessIsGranted() {
        val tab = openSetupTab()
        assertEquals(View.VISIBLE, tab.requireView().findViewById<View>(R.id.viewPermission).visibility)
        assertEquals(app.getString(R.string.message_service_status_stopped), tab.text(R.id.tvStatus))
        assertEquals(app.getString(R.string.btn_start), tab.text(R.id.btnStart))
        assertEquals(app.getString(R.string.message_sensors_disabled), tab.text(R.id.labelSensorsDesc))

        // granted in the system's settings, read again on return
        grantListenerAccess()
        // The grant comes after the first assertions, so pausing and resuming the fragment is what
        // lets it read access again.
        tab.onPause(); tab.onResume()
        assertEquals(View.GONE, tab.requireView().findViewById<View>(R.id.viewPermission).visibility)
        assertEquals(app.getString(R.string.message_service_status_running), tab.text(R.id.tvStatus))
        assertEquals(app.getString(R.string.btn_stop), tab.text(R.id.btnStart))
    }

    @Test
    fun stopAndStartSwitchThePreferenceAndThePlayerService() {
        // Granted before opening, so the tab starts with the service running and btnStart acting
        // as Stop.
        grantListenerAccess()
        val tab = openSetupTab()
        val key = app.getString(R.string.pref_key_lock_screen_player_enabled)
        val shadowApp = shadowOf(app)

        // First tap stops: the enabled preference turns false and a stop of
        // LockScreenPlayerService is recorded with no start.
        tab.tap(R.id.btnStart)
        assertFalse(prefs.getBoolean(key, true))
        assertEquals(LockScreenPlayerService::class.java.name, shadowApp.nextStoppedService.component!!.className)
        assertNull(shadowApp.nextStartedService)
        assertEquals(app.getString(R.string.message_service_status_stopped), tab.text(R.id.tvStatus))

        // Second tap reverses it: the preference turns true and a start of the same service is
        // recorded.
        tab.tap(R.id.btnStart)
        assertTrue(prefs.getBoolean(key, false))
        assertEquals(LockScreenPlayerService::class.java.name, shadowApp.nextStartedService.component!!.className)
        assertEquals(app.getString(R.string.btn_stop), tab.text(R.id.btnStart))
    }

    @Test
    fun theChosenStepIsStoredWhereThePlayerButtonsReadItAndCounted() {
        val tab = openSetupTab()
        // The default step is shown as two digits, 05.
        assertEquals("Forward/rewind step (05)", tab.text(R.id.tvFwdRwdSpeed))

        tab.tap(R.id.tvFwdRwdSpeed)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Row 3 of the dialog's list; the expected results are 30 000 ms stored and a label of
        // (30).
        dialog.listView.performItemClick(null, 3, 3L) // "30 seconds"
        idleMain()

        // PlayerButton's forward/rewind read this preference through MediaSessionHelper.preferences
        assertEquals(30_000L, MediaSessionHelper.preferences.getLong(
            app.getString(R.string.pref_key_lock_screen_player_fwd_rwd_speed), 5000L))
        assertEquals("Forward/rewind step (30)", tab.text(R.id.tvFwdRwdSpeed))
        // Choosing the step also counts as one significant action, starting from 0 in each test's
        // fresh preferences.
        assertEquals(1, prefs.getInt("KEY_SIGNIFICANT_ACTION_COUNT", 0))
    }

    @Test
    fun allowAccessAndSensorSettingsOpenTheirScreensAndTheKeyguardSwitchIsStored() {
        val tab = openSetupTab()
        val shadowApp = shadowOf(app)
        tab.tap(R.id.btnAllowAccess)
        // This start is recorded on the application, while the sensors screen below is recorded on
        // the hosting activity.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowApp.nextStartedActivity.action)

        tab.tap(R.id.btnSensorsSettings)
        assertEquals(SettingsActivity::class.java.name,
            shadowOf(tab.requireActivity()).nextStartedActivity.component!!.className)

        tab.tap(R.id.swDisableKeyguard)
        assertTrue(prefs.getBoolean(app.getString(R.string.pref_key_disable_keyguard), false))
        // Of the three taps, only the keyguard switch is expected to add to the count, giving 1.
        assertEquals(1, prefs.getInt("KEY_SIGNIFICANT_ACTION_COUNT", 0))
    }

    private fun TabSetupFragment.list() = requireView().findViewById<RecyclerView>(R.id.rvExcludedApps).also {
        // Measures and lays out at 1080×400 so rows get view holders; without layout,
        // findViewHolderForAdapterPosition returns null.
        it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        it.layout(0, 0, 1080, 400)
    }

    /**
     * The button row at position 0 has an empty pkgName, which is why the expected lists start
     * with "".
     */
    private fun TabSetupFragment.listed() = excludedAppsAdapter.data.map { it.pkgName }

    private fun TabSetupFragment.tapCell(position: Int) {
        list().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idleMain()
    }

    private fun excludedStored() = prefs.getString(app.getString(R.string.pref_key_lock_screen_player_excluded_apps), null)

    /** Taps "Exclude app", waits for the picker, ticks the rows with these labels and confirms. */
    private fun TabSetupFragment.excludeApps(vararg labels: String) {
        // Position 0 is the Exclude app button row.
        tapCell(0)
        // Waits until the fragment tagged ItemPicker has a view, since the app list is read on a
        // background dispatcher.
        idleMain { requireActivity().supportFragmentManager.findFragmentByTag("ItemPicker")?.view != null }
        val picker = requireActivity().supportFragmentManager.findFragmentByTag("ItemPicker") as PickerFragment
        val rows = picker.requireView().findViewById<RecyclerView>(R.id.listView)
        // A 1920-high layout so each listed app row gets a view holder.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        for (label in labels) {
            // A label missing from the picker gives −1 here, and the !! below then fails the test.
            val position = picker.adapter.data.indexOfFirst { it.label == label }
            rows.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.cbSelect).performClick()
        }
        // With no labels passed, this confirms the picker with nothing ticked.
        picker.requireView().findViewById<View>(R.id.btnDone).performClick()
        idleMain()
    }

    @Test
    fun pickedAppsAreExcludedAndRemoveTakesOneOut() {
        installLauncherApp(app, "com.example.music", "Music")
        installLauncherApp(app, "com.example.radio", "Radio")
        installLauncherApp(app, "com.example.video", "Video")
        val tab = openSetupTab()
        tab.setPageShown(true) // the pager shows the tab
        idleMain { tab.excludedAppsAdapter.data.isNotEmpty() }
        // Three apps installed but none excluded yet, so only the button row is listed.
        assertEquals(listOf(AppInfo.TYPE_BUTTON), tab.excludedAppsAdapter.data.map { it.type })

        tab.excludeApps("Music", "Video")
        // Radio was not ticked: the list holds the button row, then Music and Video.
        assertEquals(listOf("", "com.example.music", "com.example.video"), tab.listed())
        // read by MediaSessionHelper's screen-off check
        assertEquals("com.example.music, com.example.video", excludedStored())

        // the first excluded app: its sheet offers Remove
        tab.tapCell(1)
        // The removal sheet is the latest dialog; findText searches its window's view tree for the
        // Remove label.
        val sheet = ShadowDialog.getLatestDialog()
        val remove = findText(sheet.window!!.decorView, app.getString(R.string.btn_remove))
        assertNotNull(remove)
        remove!!.performClick()
        idleMain()
        // Removing Music leaves only Video both in the list and in the stored string.
        assertEquals(listOf("", "com.example.video"), tab.listed())
        assertEquals("com.example.video", excludedStored())
    }

    @Test
    fun confirmingThePickerWithNothingTickedChangesNothing() {
        installLauncherApp(app, "com.example.music", "Music")
        // Music is stored as excluded before the tab opens, so the list starts as the button row
        // plus Music, hence the wait for size 2.
        prefs.edit().putString(app.getString(R.string.pref_key_lock_screen_player_excluded_apps), "com.example.music").commit()
        val tab = openSetupTab()
        tab.setPageShown(true)
        idleMain { tab.excludedAppsAdapter.data.size == 2 }

        tab.excludeApps()
        assertEquals(listOf("", "com.example.music"), tab.listed())
        assertEquals("com.example.music", excludedStored())
    }

    @Test
    fun leavingTheScreenWhileAppsLoadClosesTheLoadingDialog() {
        installLauncherApp(app, "com.example.music", "Music")
        val tab = openSetupTab()
        tab.setPageShown(true)
        idleMain { tab.excludedAppsAdapter.data.isNotEmpty() }

        // "Exclude app": the loading dialog shows while the apps load off the main thread
        tab.list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val loading = LoadingDialog.dialog!!
        assertTrue(loading.isShowing)
        // Removes the tab while the app list still loads; commitNow applies the removal at once.
        tab.parentFragmentManager.beginTransaction().remove(tab).commitNow()

        // Removing the tab is expected to close the dialog and clear LoadingDialog.dialog.
        idleMain { !loading.isShowing }
        assertFalse(loading.isShowing)
        assertNull(LoadingDialog.dialog)
    }

    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) {
            // Walks up from the matching TextView to the first ancestor with a click listener,
            // since the label and the clickable row can differ; falls back to the text view
            // itself.
            return generateSequence(view as View) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } ?: view
        }
        // Depth-first over the children; the first match found is returned.
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
