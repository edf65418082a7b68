/*
 * Checks when the rating prompt appears after a skin is selected and what its buttons do. given
 * parses a config with Gson into ConfigLoader's cache and seeds the default preferences with the
 * first-launch flag and the launch and action counts in one commit. Each test then calls openTab
 * and select and inspects ShadowDialog's latest dialog through prompt(). click presses a dialog
 * button, idles the main looper and returns the next activity the application started, which
 * carries the store, mail or share intent.
 */
package com.code.app.view.main.skins

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import app.config.local.ConfigLoader
import com.code.domain.app.model.AppConfig
import com.google.gson.Gson
import com.lockscreen.musicplayer.lockscreenplayer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The rating prompt after a skin select (S4), with the counts MainActivity and the Setup tab keep. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SkinsTestApp::class)
class RatingPromptTest {

    /**
     * Getters, so each use fetches the current application and its default preferences again.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    private fun given(configJson: String, launches: Int, actions: Int, firstLaunch: String = "first_launch_no") {
        ConfigLoader.cacheConfig(Gson().fromJson(configJson, AppConfig::class.java))
        prefs.edit().putString("KEY_FIRST_LAUNCH", firstLaunch).putInt("KEY_LAUNCH_COUNT", launches)
            .putInt("KEY_SIGNIFICANT_ACTION_COUNT", actions).commit()
    }

    private fun prompt() = ShadowDialog.getLatestDialog() as AlertDialog?

    private fun click(which: Int): Intent? {
        val dialog = prompt()!!
        dialog.getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun thePromptShowsWhenItsCountsAreReachedAndNotBefore() {
        // launchMax is 2 with one launch recorded, so the first select must not prompt; raising
        // the count to 2 is expected to let the second select prompt.
        given("""{"launchMax":2,"actionMax":1}""", launches = 1, actions = 1)
        val fragment = openTab()
        select(fragment, 1)
        assertNull("one launch short", prompt())

        prefs.edit().putInt("KEY_LAUNCH_COUNT", 2).commit()
        select(fragment, 2)
        val dialog = prompt()!!
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.rating_message), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text)
        assertEquals(app.getString(R.string.btn_review_5), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        // Both counts are expected back at 0; the −1 defaults make a missing key fail the sum.
        assertEquals("the counts start again", 0, prefs.getInt("KEY_LAUNCH_COUNT", -1) + prefs.getInt("KEY_SIGNIFICANT_ACTION_COUNT", -1))
    }

    @Test
    fun notOnTheFirstLaunch() {
        given("{}", launches = 5, actions = 5, firstLaunch = "first_launch_yes")
        select(openTab(), 1)
        assertNull(prompt())
        // No prompt, and the launch count of 5 stays as seeded.
        assertEquals("the counts are kept for a later launch", 5, prefs.getInt("KEY_LAUNCH_COUNT", 0))
    }

    @Test
    fun positiveMarksRatedAndOpensTheStoreAndThePromptDoesNotComeBack() {
        given("{}", launches = 1, actions = 1)
        val fragment = openTab()
        select(fragment, 1)
        val store = click(DialogInterface.BUTTON_POSITIVE)

        assertEquals("market://details?id=com.lockscreen.musicplayer.lockscreenplayer", store!!.data.toString())
        assertTrue(prefs.getBoolean("KEY_RATE_DONE", false))
        // Reset so prompt() only sees a dialog shown after this point; counts are set to 3, yet
        // KEY_RATE_DONE is expected to keep the prompt away.
        ShadowDialog.reset()
        prefs.edit().putInt("KEY_LAUNCH_COUNT", 3).putInt("KEY_SIGNIFICANT_ACTION_COUNT", 3).commit()
        select(fragment, 2)
        assertNull(prompt())
    }

    @Test
    fun negativeOpensTheFeedbackMailAndMarksRatedOnlyAfterReviewFbkTimes() {
        given("""{"review5":true,"reviewFbk":2}""", launches = 1, actions = 1)
        val fragment = openTab()
        select(fragment, 1)
        // With review5 true, the negative button is expected to open a chooser around a mail
        // intent to the app's address.
        val mail = click(DialogInterface.BUTTON_NEGATIVE)!!

        assertEquals(Intent.ACTION_CHOOSER, mail.action)
        val inner = mail.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("message/rfc822", inner.type)
        assertEquals(app.getString(R.string.app_email), inner.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        // reviewFbk is 2, so one feedback is expected to leave KEY_RATE_DONE false.
        assertFalse("first feedback: not yet rated", prefs.getBoolean("KEY_RATE_DONE", false))

        // Counts set to 1 again so the second select can prompt.
        prefs.edit().putInt("KEY_LAUNCH_COUNT", 1).putInt("KEY_SIGNIFICANT_ACTION_COUNT", 1).commit()
        select(fragment, 2)
        click(DialogInterface.BUTTON_NEGATIVE)
        // The second feedback reaches reviewFbk's 2 and is expected to mark the app rated.
        assertTrue(prefs.getBoolean("KEY_RATE_DONE", false))
    }

    @Test
    fun withoutReview5NegativeSharesTheApp() {
        given("""{"review5":false,"updateUrl":"https://example.org/app"}""", launches = 1, actions = 1)
        select(openTab(), 1)
        // With review5 false, the negative button is expected to read Share app.
        assertEquals(app.getString(R.string.btn_share_app), prompt()!!.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        val share = click(DialogInterface.BUTTON_NEGATIVE)!!

        val inner = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", inner.type)
        // The shared text is expected to include the config's updateUrl.
        assertTrue(inner.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://example.org/app"))
    }

    @Test
    fun aForcedRoundShowsBeforeTheCountsAndThenWaitsItsDays() {
        // Counts at 0, so only forceRating can make the prompt show here.
        given("""{"forceRating":true,"forceRatingMax":1,"forceRatingSkips":2}""", launches = 0, actions = 0)
        val fragment = openTab()
        select(fragment, 1)
        assertTrue(prompt()!!.isShowing)
        // The forced round's time is expected to be stored as a positive value.
        assertTrue("the round's date is kept", prefs.getLong("KEY_RATE_REQUEST_DATE", 0) > 0)

        prompt()!!.dismiss()
        // Dismissed and reset, so a null from prompt() below means the second select showed
        // nothing new.
        ShadowDialog.reset()
        select(fragment, 2)
        assertNull("the next forced round waits two days", prompt())
    }
}
