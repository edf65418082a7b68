/*
 * Fills a BaseQuickAdapter with Apps parsed from JSON and calls AppItemClickListener.onItemClick
 * directly with a position. The shadow activity then shows what, if anything, was started.
 */
package app.di.more.apps

import android.content.Intent
import android.net.Uri
import android.view.View
import org.robolectric.RobolectricTestRunner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.code.app.view.more.HostActivity
import com.code.app.view.more.NoGraphApplication
import com.code.domain.app.model.App
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = NoGraphApplication::class)
class AppItemClickListenerTest {

    /**
     * Layout id 0 and an empty convert, since no rows are bound; the listener reads only the
     * adapter's data.
     */
    private fun appsAdapter(vararg json: String) =
        object : BaseQuickAdapter<App, BaseViewHolder>(0) {
            override fun convert(helper: BaseViewHolder, item: App?) {}
        }.apply { json.forEach { data.add(Gson().fromJson(it, App::class.java)) } }

    @Test
    fun tappingAnAppOpensItsStorePage() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val adapter = appsAdapter("""{"name":"One","storeUrl":"market://details?id=one"}""",
            """{"name":"Two","storeUrl":"https://example.org/two"}""")

        // Position 1 selects "Two". Its https URL becomes the data of an ACTION_VIEW intent.
        AppItemClickListener(activity).onItemClick(adapter, View(activity), 1)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("https://example.org/two"), started.data)
    }

    @Test
    fun anAppWithoutStoreUrlOpensNothing() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // Both a missing storeUrl and an empty one are covered.
        val adapter = appsAdapter("""{"name":"One"}""", """{"name":"Two","storeUrl":""}""")

        AppItemClickListener(activity).onItemClick(adapter, View(activity), 0)
        AppItemClickListener(activity).onItemClick(adapter, View(activity), 1)

        // A null next activity after both taps means neither of them started anything.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
