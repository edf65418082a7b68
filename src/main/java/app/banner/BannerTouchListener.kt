package app.banner

import android.view.MotionEvent
import com.code.app.easybanner.view.BannerViewPager

// Stops auto-play while the pager is touched and resumes it on release.
class BannerTouchListener constructor(autoPlayer: BannerAutoPlayer<*>) : BannerViewPager.TouchListener {
    val autoPlayer: BannerAutoPlayer<*>

    init {
        this.autoPlayer = autoPlayer
    }

    override fun onTouch(event: MotionEvent) {
        // A swipe-locked pager leaves auto-play as it is.
        if (this.autoPlayer.viewPager?.swipeLocked == true) {
            return
        }

        // Masking drops the pointer index bits, so multi-touch events still match.
        when (event.getAction() and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> this.autoPlayer.stopAutoPlay()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Release, or a cancelled gesture, resumes auto-play unless autoPlayPaused is set.
                if (this.autoPlayer.autoPlayPaused) {
                    this.autoPlayer.stopAutoPlay()
                } else {
                    this.autoPlayer.startAutoPlay()
                }
            }
        }
    }
}
