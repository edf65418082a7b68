/*
 * Shows a PickerFragment over a bare AppCompatActivity and ticks rows through their checkboxes.
 * The tests then read the count text, Clear and Done, and the list handed to the callback, which
 * picked records. Each step idles the main looper, except where the assertion needs the change to
 * be immediate.
 */
package app.picker.dialog

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.lockscreen.musicplayer.lockscreenplayer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PickerFragmentTest {

    /**
     * Null until the callback runs; afterwards it holds the last list handed over.
     */
    private var picked: List<PickerItem>? = null

    private fun showPicker(vararg labels: String): PickerFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is set before show, so the picker's views are inflated under the app theme.
        activity.setTheme(R.style.AppTheme)
        // Each key is "com.example." plus its label, which the assertions match against.
        val items = labels.map { PickerItem("com.example.$it", it, it, null) }
        val picker = PickerFragment(items, null)
        picker.title = "Pick"
        picker.showActionButtons = true
        picker.show(activity) { picked = it }
        // Idling commits the show, so requireView has a view.
        shadowOf(Looper.getMainLooper()).idle()
        val list = picker.requireView().findViewById<RecyclerView>(R.id.listView)
        // A fixed 1080x1920 measure and layout makes the RecyclerView create its rows. Without it,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return picker
    }

    private fun tapCheckbox(picker: PickerFragment, position: Int) {
        val list = picker.requireView().findViewById<RecyclerView>(R.id.listView)
        // Null if the row was not laid out, which the assertion reports by position.
        val holder = list.findViewHolderForAdapterPosition(position)
        assertNotNull("row $position is laid out", holder)
        holder!!.itemView.findViewById<View>(R.id.cbSelect).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun doneHandsOverTheTickedItemsAndCountsThem() {
        val picker = showPicker("Music", "Radio", "Video")
        assertEquals("Pick", picker.requireView().findViewById<TextView>(R.id.tvTitle).text)

        tapCheckbox(picker, 0)
        tapCheckbox(picker, 2)
        // Ticks at positions 0 and 2 give "2 selected".
        assertEquals("2 selected", picker.requireView().findViewById<TextView>(R.id.tvSelected).text.toString())

        picker.requireView().findViewById<View>(R.id.btnDone).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Keys come back in list order, and the unticked Radio is left out.
        assertEquals(listOf("com.example.Music", "com.example.Video"), picked!!.map { it.key })
        // Done also removes the fragment.
        assertFalse(picker.isAdded)
    }

    @Test
    fun tickingTwiceUnticksAndDoneWithNothingTickedHandsOverAnEmptyList() {
        val picker = showPicker("Music", "Radio")
        tapCheckbox(picker, 1)
        // A second tap on the same row unticks it.
        tapCheckbox(picker, 1)
        picker.requireView().findViewById<View>(R.id.btnDone).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(picked!!.isEmpty())
    }

    @Test
    fun clearUnticksEverything() {
        val picker = showPicker("Music", "Radio")
        tapCheckbox(picker, 0)
        tapCheckbox(picker, 1)
        // There is no idle after Clear, so the count text and the selected flags update within the
        // click.
        picker.requireView().findViewById<View>(R.id.btnClear).performClick()
        assertEquals("0 selected", picker.requireView().findViewById<TextView>(R.id.tvSelected).text.toString())
        assertTrue(picker.adapter.data.none { it.selected })
    }

    @Test
    fun singleSelectPicksOnTapAndCloses() {
        val picker = showPicker("Music", "Radio")
        // The picker is switched to single select after it is shown. One tap then calls back with
        // just that item, without Done.
        picker.showActionButtons = false
        tapCheckbox(picker, 1)
        assertEquals(listOf("com.example.Radio"), picked!!.map { it.key })
    }
}
