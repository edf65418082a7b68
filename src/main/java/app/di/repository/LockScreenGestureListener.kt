/*
 * Turns touch gestures on the lock screen into actions. A double tap opens an options menu at the
 * tapped point. A long press starts a swipe session and shows a looping glow animation under the
 * finger. The listener keeps no state of its own: it writes the swipe start values and the
 * indicator view into fields of the activity, which reads them for the rest of the gesture.
 */
package app.di.repository

import android.media.AudioManager
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import app.di.assets.MediaSessionHelper
import app.sheetview.listener.AppUtils
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.code.app.view.main.lockscreen.LockScreenPlayerActivity
import com.lockscreen.musicplayer.lockscreenplayer.R
import util.log.Logger

class LockScreenGestureListener(
    private val activity: LockScreenPlayerActivity
) : GestureDetector.SimpleOnGestureListener() {
    /**
     * Returning true claims the gesture, so GestureDetector keeps delivering the later double-tap
     * and long-press callbacks.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        // The menu appears only while media data has a value; otherwise the tap is still consumed.
        MediaSessionHelper.mediaData.value?.let {
            activity.findViewById<View?>(R.id.menuAnchor)?.also { anchor ->
                anchor.x = e.x
                anchor.y = e.y

                // Use AppCompat PopupMenu
                PopupMenu(activity, anchor).apply {
                    menuInflater.inflate(R.menu.menu_lock_screen_options, menu)
                    show()
                    setOnMenuItemClickListener { item ->
                        if (item.itemId == R.id.action_sleep) {
                            activity.showSleepTimerDialog()
                        }
                        true
                    }
                }
            }
        }
        return true
    }


    override fun onLongPress(e: MotionEvent) {
        // Records where the press began, the playback position and the current music volume, as
        // the starting values for seeking and volume changes made by later movement.
        activity.isTouchSwiping = true
        activity.touchStartX = e.x
        activity.touchStartY = e.y
        activity.seekStartPosition = MediaSessionHelper.currentPosition
        activity.startVolumeRatio = MediaSessionHelper.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()

        val inflater = LayoutInflater.from(activity)
        // Inflated against the container to get its layout params but not attached, then added to
        // the container by hand.
        activity.glowIndicatorView =
                (inflater.inflate(
                    R.layout.layout_demand_anim,
                    activity.findViewById<ConstraintLayout?>(R.id.container),
                    false
                ) as LottieAnimationView).also { view ->

                    activity.findViewById<ConstraintLayout>(R.id.container).addView(view)
                    view.setAnimation(R.raw.glow_indicator)
                    view.repeatCount = LottieDrawable.INFINITE
                    view.translationX = e.x - view.width / 2
                    view.translationY = e.y - view.height / 2

                    // Size dp 170 x 170
                    view.layoutParams = view.layoutParams.apply {
                        this.width = AppUtils.dpToPx(170)
                        this.height = AppUtils.dpToPx(170)
                    }
                    view.playAnimation()
                }

        // moveIndicator runs now and again 10 ms later, after the requested layout pass has had a
        // chance to size the new view.
        activity.findViewById<ConstraintLayout>(R.id.container).apply {
            activity.findViewById<ConstraintLayout>(R.id.container).requestLayout()
            activity.moveIndicator(e)
            activity.findViewById<ConstraintLayout>(R.id.container).postDelayed({
                activity.moveIndicator(e)
            }, 10)
        }



        activity.window.decorView.also { view ->
            activity.animateBack(view)
            Logger.log("Long press")
        }
    }
}
