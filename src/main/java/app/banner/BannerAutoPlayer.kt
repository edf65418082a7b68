/*
 * Replaces a banner pager's data and advances its pages on a fixed-rate Timer. The timer field is
 * the running flag: startAutoPlay does nothing while it is set, and stopAutoPlay cancels and
 * clears it. Ticks run off the main thread and post each page change to the main looper.
 */
package app.banner

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import app.banner.holder.BannerPagerAdapter
import com.code.app.easybanner.view.BannerViewPager
import java.util.Timer
import java.util.TimerTask

public class BannerAutoPlayer<T> constructor(bannerPager: BannerViewPager, adapter: BannerPagerAdapter<T>) {

    val adapter: BannerPagerAdapter<T>
    var viewPager: BannerViewPager? = null
    var timer: Timer? = null
    var interval: Long = 5000L
    var autoPlayPaused: Boolean = false

    init {
        this.adapter = adapter
        this.viewPager = bannerPager
        this.viewPager!!.adapter = this.adapter
        this.viewPager!!.touchListener = BannerTouchListener(this)
    }

    fun setData(bannerList: List<T>) {
        // Stopping first keeps the old timer from turning pages while the items are swapped.
        stopAutoPlay()
        this.adapter.primaryPosition = -1
        this.adapter.holders.clear()
        this.adapter.items.clear()
        // Notifying on the emptied list drops every old page first, since getItemPosition returns
        // POSITION_NONE.
        this.adapter.notifyDataSetChanged()
        this.adapter.items.addAll(bannerList)
        this.adapter.notifyDataSetChanged()
        if (bannerList.isNotEmpty()) {
            this.viewPager?.setCurrentItem(0)
            startAutoPlay()
        } else {
            this.viewPager?.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    fun startAutoPlay() {
        // Zero or one item schedules nothing, and the first tick waits one full interval.
        if (this.timer == null && this.adapter.getCount() > 1) {
            this.timer = Timer()
            this.timer!!.scheduleAtFixedRate(AutoScrollTask(), this.interval, this.interval)
        }
    }

    fun stopAutoPlay() {
        this.timer?.cancel()
        this.timer = null
    }

    // Moves to the next page on the main thread, wrapping back to the first one.
    inner class AutoScrollTask : TimerTask() {
        override fun run() {
            // A tick already running after stopAutoPlay sees null here and does nothing.
            if (timer == null) {
                return
            }

            Handler(Looper.getMainLooper()).post {
                val pager = viewPager ?: return@post
                val position = pager.getCurrentItem()
                // count is the last index, so with 3 pages, position 2 wraps to 0.
                val count = (pager.getAdapter()?.getCount() ?: 0) - 1

                if (position < count) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1)
                } else {
                    pager.setCurrentItem(0)
                }
            }
        }
    }
}
