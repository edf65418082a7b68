/*
 * A draggable floating mini player that snaps to an edge when released, shows the media title by
 * animating the title view's width and opacity, and turns taps and horizontal flings into playback
 * commands. Touches on the thumbnail, play/pause button and title each go first to a per-child
 * gesture detector for taps and then to onTouch, which moves the whole player, so dragging a child
 * drags the player. On release the player slides to a snap position, and half a second later a
 * posted runnable reads the velocity tracker to decide whether the release was a fling that skips
 * tracks. The title state lives in titleExpanded and titleAnimator, shared by expandTitle and
 * collapseTitle, and each cancels the running animator before starting its own. Playback state is
 * observed from attach to detach, tied to the hosting activity's lifecycle.
 */
package com.code.app.view.main.player

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.media.session.PlaybackState
import android.os.Handler
import android.text.StaticLayout
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.promotion.SystemBarUtils
import app.sheetview.listener.AppUtils
import app.di.assets.MediaSessionHelper
import app.ui.miniplayer.MiniPlayerActionInvoker
import app.ui.miniplayer.MiniPlayerPlaybackObserver
import com.code.domain.app.model.MediaData
import com.lockscreen.musicplayer.lockscreenplayer.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class MiniPlayerView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) :
    ConstraintLayout(context!!, attrs), View.OnTouchListener {

    companion object {
        const val ZERO_VALUE = 0

        @JvmStatic
        fun MiniPlayerView.centerHorizontally() {
            val parent = parent as View
            animate().x((parent.width - width) / 2f).setDuration(0).start()
        }
    }

    init {
        // The player handles drags on itself through onTouch; its children reach the same method
        // through setTouchListener.
        setOnTouchListener(this)
    }

    /**
     * Posts the delayed fling check on the looper of the thread that built the view.
     */
    private val handler = Handler()
    /**
     * Offset from the finger's screen position to the view's position at ACTION_DOWN, added back
     * on every move so the grab point stays under the finger.
     */
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f
    /**
     * Fling check posted at the last release; it is removed before a new one is posted, so a
     * still-pending check never runs after a newer release.
     */
    private var pendingSnapRunnable: Runnable? = null
    /**
     * Screen position at ACTION_DOWN, compared on release against the 10 px tap slop.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    /**
     * Fed every touch event in screen coordinates by onTouch and read by the posted fling check.
     */
    private val slideVelocityTracker = VelocityTracker.obtain()
    /**
     * True from the start of expandTitle until a collapse animation reaches zero width; it stops
     * either method from running twice.
     */
    private var titleExpanded = false
    /**
     * When false, expandTitle returns without doing anything.
     */
    var titleExpandable = true
    /**
     * Animator of the last expand or collapse; it is cancelled before a new one starts, so only
     * one animator drives the title width at a time.
     */
    private var titleAnimator: ValueAnimator? = null
    /**
     * Source of the title text shown by expandTitle.
     */
    var mediaData: MediaData? = null

    interface ActionListener {
        fun onAction()
    }

    /**
     * Called on a double tap on the thumbnail or title while the title is collapsed.
     */
    var actionListener: ActionListener? = null

    /**
     * Shrinks the title from its measured width to zero after delay ms, fading it out and
     * recentering the player on every frame. It does nothing unless the title exists, is visible
     * and is expanded.
     */
    fun collapseTitle(
        delay: Long = 5000L,
        duration: Long = 400L,
        onCollapsed: (() -> Unit)? = null
    ) {
        val title = findViewById<TextView>(R.id.tvTitle)
        if (title == null || !titleExpanded || title.visibility != VISIBLE) return

        titleAnimator?.cancel()
        val animator = ValueAnimator.ofInt(title.measuredWidth, 0)
        animator.duration = duration
        animator.startDelay = delay
        animator.addUpdateListener { valueAnimator ->
            // Update TextView width
            title.findViewById<TextView>(R.id.tvTitle).layoutParams.width = valueAnimator.animatedValue as Int
            // Gradually reduce opacity
            title.findViewById<TextView>(R.id.tvTitle).alpha = 1f - valueAnimator.animatedFraction
            title.findViewById<TextView>(R.id.tvTitle).requestLayout()
            centerHorizontally()
            // Reaching width 0 is the only completion signal, so a collapse cancelled before the
            // end never clears the text, never resets titleExpanded and never calls onCollapsed.
            if (animator.animatedValue as Int <= ZERO_VALUE) {
                title.text = null
                titleExpanded = false
                title.isSelected = false
                onCollapsed?.invoke()
            }
        }
        animator.start()
        titleAnimator = animator
    }

    /**
     * Grows the title from zero to the width the media title needs, fading it from 0.2 to full
     * opacity. If collapseAfter is positive, a collapse follows with that delay. It returns early
     * when expansion is disabled, the title is already expanded, or the title is missing or
     * hidden.
     */
    fun expandTitle(collapseAfter: Long, delay: Long) {
        if (!titleExpandable) return
        val title = findViewById<TextView>(R.id.tvTitle)
        if (title == null || titleExpanded || title.visibility != VISIBLE) return

        // Set before the animation starts, so a repeated call during the expansion returns early.
        titleExpanded = true
        // Initial opacity very low
        title.alpha = 0.2f
        title.text = mediaData?.title
        // Selection is turned on 1.4 s later, and only if the title is still expanded by then.
        AppUtils.runDelayed(1400) {
            if (titleExpanded) {
                title.findViewById<TextView>(R.id.tvTitle)?.isSelected = true
            }
        }
        // One-line width of the text plus 6 dp, capped by mini_player_title_width; e.g. text
        // needing 180 px plus 18 px, with a cap of 150 px, yields 150.
        val desiredWidth = StaticLayout.getDesiredWidth(mediaData?.title ?: "", title.paint).toInt()
        val targetWidth = min(
            desiredWidth + AppUtils.dpToPx(6),
            title.resources.getDimensionPixelSize(R.dimen.mini_player_title_width)
        )

        titleAnimator?.cancel()
        val animator = ValueAnimator.ofInt(ZERO_VALUE, targetWidth)
        animator.duration = 400L
        animator.startDelay = delay
        animator.addUpdateListener { valueAnimator ->
            // Update TextView width
            title.findViewById<TextView>(R.id.tvTitle).layoutParams.width = valueAnimator.animatedValue as Int
            // Gradually increase opacity up to 1.0
            title.findViewById<TextView>(R.id.tvTitle).alpha = 0.2f + valueAnimator.animatedFraction * 0.8f
            title.findViewById<TextView>(R.id.tvTitle).requestLayout()
            centerHorizontally()
            // At 95 % the collapse is started. collapseTitle cancels titleAnimator, which is this
            // expand animator, so its last frames never run and the collapse starts from the width
            // measured at that moment.
            if (valueAnimator.animatedFraction >= 0.95f) {
                if (collapseAfter > 0) {
                    collapseTitle(collapseAfter, 400L)
                }
            }
        }
        animator.start()
        titleAnimator = animator
    }

    /**
     * The play/pause image's selected state follows the argument; the helper's own isPlaying value
     * is only logged.
     */
    fun updatePlayingState(isPlaying: Boolean) {
        timber.log.Timber.d("Mini player state changed isPlaying $isPlaying ${MediaSessionHelper.isPlaying()}")
        if (isPlaying) {
            findViewById<ImageView?>(R.id.ibPlayPause)?.isSelected = true
        } else {
            findViewById<ImageView?>(R.id.ibPlayPause)?.isSelected = false
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        if (isInEditMode) return
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach builds a new gesture detector per child and replaces the child's previous
        // touch listener.
        setTouchListener(findViewById(R.id.ivThumb))
        setTouchListener(findViewById(R.id.ibPlayPause))
        setTouchListener(findViewById(R.id.tvTitle))
        // Observation starts on every attach and is removed on detach.
        observePlaybackState()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeObserver()
    }

    /**
     * Synchronized with observePlaybackState, so a removal and a re-registration never interleave.
     */
    @Synchronized
    private fun removeObserver() {
        MediaSessionHelper.playbackState.removeObserver(playbackObserver)
    }

    /**
     * The observer is removed before it is added, so repeated attaches never register it twice. If
     * the context is not a FragmentActivity, nothing is observed.
     */
    @Synchronized
    fun observePlaybackState() {
        (context as? FragmentActivity)?.let { activity ->
            MediaSessionHelper.playbackState.removeObserver(playbackObserver)
            MediaSessionHelper.playbackState.observe(activity, playbackObserver)
        }
    }

    /**
     * A single instance per view, so the same object is removed and added again each time.
     */
    val playbackObserver: Observer<PlaybackState?> = MiniPlayerPlaybackObserver(this)

    /** A child of this player by id, as the lock screen looks them up. */
    fun findCachedView(id: Int): View? = findViewById(id)

    /**
     * Never intercepts, so children receive their own touches and forward them to onTouch
     * themselves.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = false

    /**
     * Moves the player with the finger. On release, a movement under the tap slop is treated as a
     * click; otherwise the player snaps and the fling check is scheduled. v is the player itself,
     * whether the touch began on it or on a child.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // The tracker gets screen coordinates: the view follows the finger, so its own
        // coordinates barely change during a drag.
        val screenEvent = MotionEvent.obtain(event).apply { setLocation(event.rawX, event.rawY) }
        slideVelocityTracker.addMovement(screenEvent)
        // The copy is recycled once the tracker has taken it; the original event is left
        // untouched.
        screenEvent.recycle()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                // E.g. a view at x 100 grabbed at raw x 160 gives an offset of -60, so a move to
                // raw 260 places the view at 200.
                touchOffsetX = v.x - downRawX
                touchOffsetY = v.y - downRawY
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val viewWidth = v.width
                val viewHeight = v.height
                val parent = v.parent as View
                val parentWidth = parent.width
                val parentHeight = parent.height
                // Clamped so the player stays inside the parent; for a parent 1080 px wide and a
                // view 300 px wide, x stays within 0..780.
                val newX = max(0f, event.rawX + touchOffsetX).coerceAtMost((parentWidth - viewWidth).toFloat())
                val newY = max(0f, event.rawY + touchOffsetY).coerceAtMost((parentHeight - viewHeight).toFloat())
                v.animate()
                    .x(newX)
                    .y(newY)
                    .setDuration(0)
                    .start()
                return true
            }

            MotionEvent.ACTION_UP -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                // A movement under 10 px on both axes counts as a tap. If performClick returns
                // false, the release still goes on to snap.
                val touchSlop = 10f
                if (abs(dx) < touchSlop && abs(dy) < touchSlop) {
                    if (performClick()) return true
                }

                val parent = v.parent as View
                var targetX: Float
                var targetY: Float
                val startX = v.x
                val startY = v.y

                val distToTop = v.y - parent.top
                val distToBottom = parent.bottom - v.y - v.height
                val distToLeft = v.x - parent.left
                val distToRight = parent.right - v.x - v.width
                // The nearer edge in each direction decides whether the snap is vertical or
                // horizontal.
                val minVertical = min(distToTop, distToBottom)
                val minHorizontal = min(distToLeft, distToRight)

                // Defaults to true, so unless the preference is turned off the player always ends
                // at the bottom, centered.
                val snapBottom = AppUtils.getPreferences(context)
                    .getBoolean(context.getString(R.string.pref_key_mini_controller_snap_bottom), true)

                // The margin is zero for bottom snapping and fab_margin otherwise; statusHeight
                // adds it below the status bar for top snaps.
                val margin = if (snapBottom) 0f else resources.getDimensionPixelSize(R.dimen.fab_margin).toFloat()
                val statusHeight = SystemBarUtils.getStatusBarHeight(context).toFloat() + margin

                // The snap is vertical when snapping to the bottom, or when the nearer vertical
                // edge is closer than the nearer side; e.g. 40 px from the top but 200 px from
                // either side snaps vertically.
                if (snapBottom || minHorizontal > minVertical) {
                    // The lower half goes to the bottom; the upper half goes to the top, below the
                    // status bar.
                    if (snapBottom || v.y > parent.height / 2f) {
                        targetY = parent.bottom.toFloat() - v.height
                        // Limits the bottom target to the parent height minus the view height, the
                        // lowest position that stays inside the parent.
                        targetY = targetY.coerceAtMost((parent.height - v.height).toFloat()) - 0f
                    } else {
                        targetY = parent.top.toFloat()
                        targetY = max(0f, targetY) + statusHeight
                    }

                    // Keep original X if not near edge, else snap to edge padding
                    targetX = startX
                    if (v.x + parent.left < margin) targetX = parent.left + margin
                    if (parent.right - v.x - v.width < margin) targetX = parent.right - v.width - margin
                } else {
                    // Horizontal snap: the right half goes to the right edge minus the margin, the
                    // left half to the left edge plus the margin.
                    if (v.x > parent.width / 2f) {
                        targetX = parent.right.toFloat() - v.width
                        targetX = max(0f, targetX) - margin
                    } else {
                        targetX = parent.left.toFloat()
                        targetX = targetX.coerceAtMost((parent.width - v.width).toFloat()) + margin
                    }

                    // Keeps the current y unless the view is within the margin of the top or
                    // bottom.
                    targetY = startY
                    if (v.y + parent.top < margin) targetY = parent.top + margin
                    if (parent.bottom - v.y - v.height < margin) targetY = parent.bottom - v.height - margin
                }

                // Final X on snapBottom is always centered
                if (snapBottom) targetX = (parent.width - v.width) / 2f

                // A 400 ms slide to the snap target.
                v.animate()
                    .x(targetX)
                    .y(targetY)
                    .setDuration(400)
                    .start()

                // Cancel any prior fling snap logic
                pendingSnapRunnable?.let { handler.removeCallbacks(it) }

                // Prepare and run fling/slide detection logic
                val runnable = object : Runnable {
                    // Runs 500 ms after release. It reads the velocity in px per second and judges
                    // the fling from the snap travel distance together with that velocity.
                    override fun run() {
                        slideVelocityTracker.computeCurrentVelocity(1000)
                        val xVel = slideVelocityTracker.xVelocity
                        val yVel = slideVelocityTracker.yVelocity

                        val dxFling = targetX - startX
                        val dyFling = targetY - startY
                        val deltaY = abs(dyFling)
                        val deltaX = abs(dxFling)
                        // Falls back to 1000 px when the parent is not a View.
                        val parentWidth = (this@MiniPlayerView.parent as? View)?.measuredWidth ?: 1000

                        // Counts as at the edge when the snap moved at least 210 px sideways, or
                        // when the player's right side ended within 10 px of the parent width.
                        val isAtHorizontalEdge =
                            deltaX >= 210 || startX + this@MiniPlayerView.width + 10 >= parentWidth

                        // E.g. a snap travel of dx 300, dy 0 with an x speed of 500 px/s is a
                        // horizontal fling. dx above 80 skips to previous, below -80 skips to
                        // next, and anything in between does nothing.
                        val isFlingHorizontal = (isAtHorizontalEdge && deltaY <= 250f && abs(xVel) > 200f)
                        // Needs over 250 px of vertical travel, over 1000 px/s of vertical speed
                        // and under 200 px of horizontal travel.
                        val isFlingVertical = (deltaY > 250f && abs(yVel) > 1000f && deltaX < 200)

                        when {
                            isFlingHorizontal -> {
                                when {
                                    dxFling > 80f -> MediaSessionHelper.skipToPrevious()
                                    dxFling < -80f -> MediaSessionHelper.skipToNext()
                                }
                            }

                            isFlingVertical -> {
                                // Vertical flings are detected but trigger no action
                            }
                        }
                    }
                }

                // Stored so the next release can remove it if it has not run yet.
                handler.postDelayed(runnable, 500)
                pendingSnapRunnable = runnable
                return true
            }
        }
        // Other actions, such as ACTION_CANCEL, fall through to the view's own onTouchEvent.
        return super.onTouchEvent(event)
    }

    /**
     * Tap handling for one child; what happens depends on that child's id.
     */
    inner class TapGestureListener(private val targetView: View) : GestureDetector.SimpleOnGestureListener() {
        /**
         * Claims the down event, so the detector keeps tracking and can report taps.
         */
        override fun onDown(e: MotionEvent) = true

        /**
         * On the thumbnail or title, calls actionListener while the title is collapsed. Otherwise
         * it collapses at once over 200 ms and passes a MiniPlayerActionInvoker to run after the
         * collapse.
         */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            when (targetView.id) {
                R.id.ivThumb, R.id.tvTitle -> {
                    if (!titleExpanded) {
                        actionListener?.onAction()
                    } else {
                        collapseTitle(ZERO_VALUE.toLong(), 200L, MiniPlayerActionInvoker(this@MiniPlayerView))
                    }
                }
            }
            return true
        }

        /**
         * Reported only after the double-tap timeout passes without a second tap.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            when (targetView.id) {
                R.id.ibPlayPause -> {
                    MediaSessionHelper.togglePlayPause()
                }

                R.id.tvTitle -> {
                    // A title tap collapses after 10 ms.
                    collapseTitle(10L)
                }

                // The thumbnail toggles the title: expanding it schedules a collapse 6 s after the
                // expansion nearly finishes.
                R.id.ivThumb -> {
                    if (!titleExpanded) {
                        expandTitle(6000L, ZERO_VALUE.toLong())
                    } else {
                        collapseTitle(10L)
                    }
                }
            }
            return true
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchListener(targetView: View) {
        // Each event goes to the child's detector for taps and then to onTouch with the player as
        // v; the listener returns onTouch's result.
        val gestureDetector = GestureDetector(context, TapGestureListener(targetView))
        targetView.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            onTouch(this@MiniPlayerView, event)
        }
    }
}
