/*
 * Full-screen media controller shown over the keyguard, built from a skin layout chosen in
 * preferences. initialize sets the window and keyguard flags, wires views, LiveData observers and
 * billing through setupScreen, and starts the enabled motion sensors, whose listeners drive
 * playback unless the phone is busy or in a pocket. Media data and playback state flow from
 * MediaSessionHelper into refreshMediaUi and updatePlaybackState, and a Timer that runs only
 * during playback pushes estimated positions to updateProgress every 300 ms. onTouchEvent splits
 * touches: in swipe mode they drive volume or seek overlays, otherwise dragging right lightens the
 * dim and slides the window away. isSeeking is shared by the drag, the time bar and the timer, so
 * the timer does not overwrite a scrub in progress.
 */
package com.code.app.view.main.lockscreen

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.session.PlaybackState
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.util.SparseArray
import android.view.ContextThemeWrapper
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import android.view.ViewGroup
import app.ads.AdManager
import app.ads.AdSettings
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.promotion.ImageLoader
import app.ui.listener.ViewConfig
import app.sensor.Detector
import app.sensor.DetectorListener
import app.sensor.DetectorManager
import app.sensor.DoubleTapDetector
import app.sensor.FlipDetector
import app.sensor.ProximityPulseDetector
import app.sensor.ShakeDetector
import app.di.repository.AdSettingsCheckAction
import app.di.repository.LockScreenGestureListener
import app.di.repository.MediaDataObserver
import app.di.repository.SeekToPositionAction
import app.di.repository.LockScreenPlaybackObserver
import app.di.repository.RemoveOverlayViewAction
import app.di.repository.RemoveTextViewAction
import app.di.repository.RemoveViewAction
import app.di.repository.SleepTimeLabelUpdater
import app.di.repository.SleepTimer
import app.di.repository.SleepTimerDialogInitializer
import com.code.app.ui.main.lockscreen.SlideListenerEnd
import app.di.assets.ArtworkThemer
import app.di.assets.EmbeddedArtworkSource
import app.di.assets.MediaSessionHelper
import app.ui.miniplayer.ArtworkLoadListener
import app.sheetview.listener.AppUtils
import com.code.app.view.base.BaseActivity
import com.code.app.view.custom.GlowTextView
import com.code.app.view.custom.TextViewMarquee
import com.code.app.view.main.player.MiniPlayerView
import com.code.app.view.main.player.PlayerButton
import app.assets.AssetStore
import app.rx.DurationFormatter
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.TimeBar
import com.iab.billing.BillingConnectAction
import app.billing.BillingManager
import app.billing.BillingMarker
import com.lockscreen.musicplayer.lockscreenplayer.R
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import dagger.Lazy
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class LockScreenPlayerActivity : BaseActivity() {


    companion object {
        /**
         * Set true in onStart and onResume and false in finish and onDestroy; it is shared by
         * every instance, so the last such call from any instance decides its value.
         */
        @JvmField
        var isVisible = false

        /**
         * Waveform timings in milliseconds: no delay, then one 300 ms pulse; it is passed with
         * repeat index -1, so it plays once.
         */
        @JvmField
        val vibratePattern = longArrayOf(0, 300)

        @JvmStatic
        fun selectNonEmpty(activity: LockScreenPlayerActivity, list: ArrayList<*>?, fallback: ArrayList<*>?): ArrayList<*>? {
            // An empty list counts as absent, so the fallback is returned for a list of size 0
            // too; the fallback itself may be null.
            return if (list == null || list.isEmpty()) fallback else list
        }

        @JvmStatic
        fun vibrate(activity: LockScreenPlayerActivity) {
            val pattern = vibratePattern
            // The preference defaults to true, so a missing key still vibrates.
            val enableVibrate = AppUtils.getPreferences(activity)
                .getBoolean(activity.getString(R.string.pref_key_playback_sensor_enable_vibrate), true)
            if (enableVibrate) {
                val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // VibrationEffect exists from API 26; older releases take the raw pattern array,
                // where -1 again means no repeat.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
                } else {
                    @Suppress("DEPRECATION")
                    vibrator.vibrate(pattern, -1)
                }
            }
        }

        @JvmStatic
        fun showSleepTimerDialog(activity: LockScreenPlayerActivity) {
            // Ten labels; the picker's value is an index from 0 to 9 into this array, not the
            // label itself.
            val choices = arrayOf("5", "10", "15", "20", "30", "45", "60", "90", "120", "180")
            // The picker is inflated against this frame so its layout params resolve, then added
            // to it; the frame, not the bare picker, is passed to the initializer.
            val parent = FrameLayout(activity)
            val picker = LayoutInflater.from(activity)
                .inflate(R.layout.layout_number_picker, parent, false) as NumberPicker
            picker.maxValue = choices.size - 1
            picker.minValue = 0
            picker.displayedValues = choices
            parent.addView(picker)
            // Of the ViewConfig's state, only titleResId, messageResId, contentView and cancelable
            // are copied onto the platform builder below. Null ones are skipped.
            val block = SleepTimerDialogInitializer(activity, parent, choices, picker)
            // The alert theme is applied through a wrapper, so only the dialog uses it and the
            // activity keeps its own theme.
            val themedContext = ContextThemeWrapper(activity, R.style.AppTheme_Alert)
            val alertBuilder = ViewConfig(themedContext)
            // block.invoke must run before the reads below, which copy whatever it left in the
            // ViewConfig.
            block.invoke(alertBuilder)
            val builder = alertBuilder.builder
            alertBuilder.titleResId?.let { builder.setTitle(it) }
            alertBuilder.messageResId?.let { builder.setMessage(it) }
            alertBuilder.contentView?.let { builder.setView(it) }
            builder.setCancelable(alertBuilder.cancelable)
            val dialog = builder.show()
            dialog.window?.decorView
        }
    }


    /**
     * Resolved on every read from the "selected_skin_id" preference, falling back to the name of
     * activity_lock_screen_player_1. A stored name with no matching layout makes getIdentifier
     * return 0, and skin 1 is then used too.
     */
    override val layoutResId: Int
        get() {
            // A null preference falls back to the entry name of skin 1, which getIdentifier then
            // maps back to that same id.
            val skinLayoutName = AppUtils.getPreferences(this)
                .getString("selected_skin_id", null)
                ?: resources.getResourceEntryName(R.layout.activity_lock_screen_player_1)
            val id = resources.getIdentifier(skinLayoutName, "layout", packageName)
            if (id == 0) {
                return R.layout.activity_lock_screen_player_1
            } else {
                return id
            }
        }

    @Inject
    lateinit var iabProductsProvider: Lazy<BillingMarker>
    @Inject
    lateinit var iabManager: Lazy<BillingManager>
    @Inject
    lateinit var assets: Lazy<AssetStore>
    @Inject
    lateinit var adSettings: Lazy<AdSettings>
    @Inject
    lateinit var adManager: Lazy<AdManager>
    /**
     * Swipe-to-dismiss state in pixels: the anchor x, the latest x and the step between them.
     */
    var touchDownX = 0f
    var touchLastX = 0f
    var touchDeltaX = 0f
    /**
     * Display width from setupScreen, used as the dismiss threshold and as the right edge when a
     * drag is mapped to a seek position.
     */
    var screenWidth = 0
    /**
     * Dim behind the window, kept between 0 and 0.7 once setupScreen runs; dragging right lowers
     * it and a drag that springs back restores 0.7.
     */
    var dimAmount: Float = 1.0F
    var gestureDetector: GestureDetector? = null
    /**
     * When true, onTouchEvent sends moves to the volume or seek overlays instead of moving the
     * window; ACTION_UP clears it.
     */
    var isTouchSwiping: Boolean = false
    /**
     * Overlay views added to the container during a swipe, null when none is showing; the time and
     * volume indicators are never both set.
     */
    var glowIndicatorView: View? = null
    var timeIndicatorView: TextView? = null
    var volumeIndicator: View? = null
    var volumeText: TextView? = null
    var volumeBar: ProgressBar? = null
    var volumeIcon: ImageView? = null
    /**
     * Current volume as a fraction of the stream's range when the volume drag began; the drag
     * mapping is anchored on it.
     */
    var startVolumeRatio = 0f
    /**
     * True during a seek drag or a time-bar scrub; ProgressUpdateTask skips its updates then, so
     * the preview is not overwritten.
     */
    var isSeeking = false
    /**
     * Target of the seek drag in milliseconds, clamped to 0..duration, and the session position
     * when that drag began.
     */
    var seekPosition = 0L
    var seekStartPosition = 0L
    /**
     * Where the current volume or seek drag began; it is reset to the touch point at the moment
     * each overlay is created.
     */
    var touchStartX = 0f
    var touchStartY = 0f
    /**
     * Runs ProgressUpdateTask every 300 ms only while playing and is null otherwise.
     */
    var progressTimer: Timer? = null
    /**
     * Chooses what tvProgress shows; setupScreen loads it and ClickAction saves it under the same
     * preference key.
     */
    var showElapsedTime: Boolean = true
    /**
     * Cache for findView, cleared in onDestroy.
     */
    val viewCache = SparseArray<View>()
    /**
     * Holds the motion sensor detectors configured in initialize and stopped in onDestroy.
     */
    val detectorManager = DetectorManager()
    /**
     * Set from flipListener. isPhoneRinging comes from the telephony listener. Every sensor
     * action is ignored while either is true.
     */
    var isInPocket = false
    var isPhoneRinging = false
    /**
     * The skin's time bar, looked up only when tvDuration is visible and null for other skins.
     */
    var timeBar: DefaultTimeBar? = null
    /**
     * Cache for findCachedViewById, created on first use and separate from viewCache.
     */
    var findViewCache: HashMap<Int, View?>? = null

    /**
     * The skin's data binding, made from the content view on first use with the default
     * DataBindingComponent; null for a layout that is not a data-binding layout.
     */
    val binding: ViewDataBinding? by lazy {
        // Uses the first child of the content frame, the inflated skin root; getBinding reuses a
        // binding already attached to it before bind creates a new one.
        findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)?.let {
            DataBindingUtil.getBinding<ViewDataBinding>(it) ?: DataBindingUtil.bind<ViewDataBinding>(it)
        }
    }

    /** The forms the gesture listener and the ad check call. */
    fun showSleepTimerDialog() = showSleepTimerDialog(this)

    /**
     * The companion returns one of the two String lists passed in, so the unchecked cast holds.
     */
    @Suppress("UNCHECKED_CAST")
    fun selectNonEmpty(list: ArrayList<String>?, fallback: ArrayList<String>): List<String> =
        selectNonEmpty(this, list, fallback) as List<String>

    private val phoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            // Off-hook counts as busy too, so sensor gestures are ignored during a call as well as
            // while ringing; the idle state clears the flag.
            isPhoneRinging = state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK
        }
    }

    fun findCachedViewById(id: Int): View? {
        val cache = findViewCache ?: HashMap<Int, View?>().also { findViewCache = it }
        var view = cache[id]
        // A null result is stored but, being null, is looked up again on the next call, so a view
        // added later is still found.
        if (view == null) {
            view = findViewById(id)
            cache[id] = view
        }
        return view
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findView(id: Int): T? {
        var view: View? = viewCache.get(id)
        if (view == null) {
            // Same rule as findCachedViewById: ids that found no view are retried on each call.
            view = findViewById(id)
            viewCache.put(id, view)
        }
        // The cast is unchecked, so a view of another type fails with ClassCastException where the
        // caller uses the result, not here.
        return if (view is View) view as T else null
    }

    fun animateBack(v: View) {
        // Returns the view to the origin over 300 ms on the ease-out curve, then reapplies
        // dimAmount, which the caller sets before starting.
        v.animate().x(0F).y(0F).setDuration(300).setInterpolator(OutQuadInterpolator.INSTANCE).setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}
            override fun onAnimationEnd(animation: Animator?) {
                window.setDimAmount(dimAmount)
            }
            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationStart(animation: Animator?) {}
        }).start()
    }

    override fun usesStatusBarOverlay(): Boolean = true

    override fun finish() {
        // Zero animations make the close instant; isVisible is cleared only after super.finish
        // returns.
        overridePendingTransition(0, 0)
        super.finish()
        isVisible = false
    }

    @Suppress("DEPRECATION")
    override fun initialize(savedInstanceState: Bundle?) {
        // Window and keyguard flags are set first, so the window can appear over the lock screen
        // before views and observers are wired.
        applyLockScreenFlags()
        setupScreen()
        setupWindowFlags()
        // The window and decor backgrounds are both made transparent, so whatever lies behind
        // shows wherever the skin draws nothing.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        // Clears the notification whose id came in the launching intent.
        cancelNotification(intent)
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Keeps isPhoneRinging current until onDestroy switches listening to LISTEN_NONE.
        telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        val context = applicationContext
        val manager = detectorManager
        // Master sensor switch, off by default; when off, every detector is stopped and none is
        // registered.
        if (AppUtils.getPreferences(this).getBoolean(getString(R.string.pref_key_enable_playback_sensors), false)) {
            var enableSensor = false
            if (AppUtils.getPreferences(this).getBoolean(getString(R.string.pref_key_enable_playback_sensor_chop), false)) {
                enableSensor = true
                // Sensitivity is stored as a string preference; when absent, the detector's own
                // value is written back, and a non-numeric value is logged and leaves the detector
                // unchanged.
                val detector = manager.getDetector(application, ShakeDetector::class.java, chopListener)
                var value = AppUtils.getPreferences(this)
                    .getString(context.getString(R.string.pref_key_playback_sensor_chop_sensitive), null)
                if (value == null) {
                    value = detector.chopSpeed.toString()
                }
                try {
                    detector.chopSpeed = value.toInt()
                } catch (ex: Throwable) {
                    timber.log.Timber.e(ex)
                }
            } else {
                manager.removeDetector(ShakeDetector::class.java)
            }
            val handleDoubleTap = AppUtils.getPreferences(this).getBoolean(context.getString(R.string.pref_key_playback_sensor_double_tap), true)
            // One detector serves both gestures, so it is removed only when double tap and slide
            // are both off; both default to on.
            if (!handleDoubleTap && !AppUtils.getPreferences(this).getBoolean(context.getString(R.string.pref_key_enable_playback_sensor_slide), true)) {
                manager.removeDetector(DoubleTapDetector::class.java)
            } else {
                enableSensor = true
                val detector = manager.getDetector(application, DoubleTapDetector::class.java, doubleTapListener)
                var value = AppUtils.getPreferences(this)
                    .getString(context.getString(R.string.pref_key_playback_sensor_slide_sensitive), null)
                if (value == null) {
                    value = detector.tapThreshold.toString()
                }
                try {
                    // A failed parse also skips the isDoubleTap assignment, leaving the detector's
                    // previous mode.
                    detector.tapThreshold = value.toInt()
                    detector.isDoubleTap = handleDoubleTap
                } catch (ex: Throwable) {
                    timber.log.Timber.e(ex)
                }
            }
            // Long cover uses the proximity detector, off by default, and reads its threshold by
            // the same string-parse rule as the chop speed.
            if (AppUtils.getPreferences(this).getBoolean(getString(R.string.pref_key_enable_playback_sensor_long_cover), false)) {
                enableSensor = true
                val detector = manager.getDetector(application, ProximityPulseDetector::class.java, longCoverListener)
                var value = AppUtils.getPreferences(this)
                    .getString(context.getString(R.string.pref_key_playback_sensor_long_cover_sensitive), null)
                if (value == null) {
                    value = detector.longCoverThreshold.toString()
                }
                try {
                    detector.longCoverThreshold = value.toInt()
                } catch (ex: Throwable) {
                    timber.log.Timber.e(ex)
                }
            } else {
                manager.removeDetector(ProximityPulseDetector::class.java)
            }
            // FlipDetector, which feeds isInPocket, is added only when some gesture detector is
            // active.
            if (enableSensor) {
                manager.getDetector(application, FlipDetector::class.java, flipListener)
                // Every registered detector, including the flip detector just added, is started
                // while the manager's lock is held.
                synchronized(detectorManager) {
                    for (entry in detectorManager.detectors.entries) {
                        entry.value.start()
                    }
                }
            } else {
                manager.removeDetector(FlipDetector::class.java)
            }
        } else {
            detectorManager.stopAll()
        }
    }

    fun setupScreen() {
        timber.log.Timber.d("LockScreenPlayer screen state setup")
        // The real display width feeds the dismiss threshold and the seek mapping.
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        // Starting dim; the drag logic never raises it above this value.
        dimAmount = 0.7F
        window.setDimAmount(dimAmount)
        // Defaults to true when the key is missing.
        showElapsedTime = AppUtils.getPreferences(this).getBoolean("lock_screen_progress_time_increase", true)
        (findCachedViewById(R.id.lottieSwipeRight) as LottieAnimationView?)?.repeatCount = 4
        // onTouchEvent passes every touch to this detector before anything else.
        gestureDetector = GestureDetector(this, LockScreenGestureListener(this))
        val durationTextView = findCachedViewById(R.id.tvDuration) as TextView?
        if (durationTextView != null && durationTextView.visibility == View.VISIBLE) {
            // The scrub listener is removed before being added, so repeated setup never registers
            // it twice.
            timeBar = findView(R.id.timeBar)
            timeBar?.let {
                it.removeListener(timeBarListener)
                it.addListener(timeBarListener)
            }
        }
        // The sleep label shows only for a timer with a positive duration and time left; that
        // timer then gets a SleepTimeLabelUpdater built on this activity, and onDestroy clears it.
        val sleepTimer = SleepTimer.instance
        if (null == sleepTimer) {
            (findCachedViewById(R.id.tvSleep) as TextView?)?.let { it.isVisible = false }
        } else if (sleepTimer.durationMillis > 0 && sleepTimer.remainingMillis > 0) {
            (findCachedViewById(R.id.tvSleep) as TextView?)?.let { it.isVisible = true }
            SleepTimer.instance?.onTickListener = SleepTimeLabelUpdater(this)
        } else {
            (findCachedViewById(R.id.tvSleep) as TextView?)?.let { it.isVisible = false }
        }

        // Both observers are bound to this activity's lifecycle, so LiveData removes them when it
        // is destroyed.
        MediaSessionHelper.mediaData.observe(this, MediaDataObserver(this))
        MediaSessionHelper.playbackState.observe(this, LockScreenPlaybackObserver(this))
        MediaSessionHelper.getSessionManager().addOnActiveSessionsChangedListener(
            MediaSessionHelper.sessionsChangedListener, MediaSessionHelper.componentName)
        MediaSessionHelper.updateActiveController(null)
        adSettings.get().reset()
        // License and products provider are assigned before connect is called; the license entry
        // must exist, or the !! throws here.
        val billingManager = iabManager.get()
        val license = assets.get().getString("license")!!
        val productsProvider = iabProductsProvider.get()
        val callback = AdSettingsCheckAction(this)
        billingManager.license = license
        billingManager.productsProvider = productsProvider
        billingManager.connect(BillingConnectAction(billingManager, callback))
    }

    fun moveIndicator(event: MotionEvent) {
        glowIndicatorView?.also {
            // Centres the glow on the finger: a width of 100 at x 300 gives a translation of 250;
            // sizes are halved as integers.
            it.translationX = event.x - it.layoutParams.width / 2
            it.translationY = event.y - it.layoutParams.height / 2
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A pixel format with an alpha channel, so the transparent backgrounds can show through.
        window.setFormat(PixelFormat.RGBA_8888)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Media data and colours are applied again after a configuration change.
        refreshMediaUi()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A relaunch can carry another notification id, which is cancelled too.
        cancelNotification(intent)
    }

    fun cancelNotification(intent: Intent?) {
        if (intent != null) {
            // A missing extra gives id 0, so notification 0 is cancelled.
            val notificationId = intent.getIntExtra("lock_screen_player_notification_id", 0)
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(notificationId)
        }
    }

    fun applyLockScreenFlags() {
        // The screen state is read once here to choose the legacy window flags below.
        val isScreenOn = isScreenInteractive()
        val isDisableKeyguard = AppUtils.getPreferences(this).getBoolean(getString(R.string.pref_key_disable_keyguard), false)
        // API 27 and later use the activity methods; the legacy window flags below are added on
        // every release as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            // Turning the screen on is requested only when it is already interactive, and keyguard
            // dismissal also needs the preference.
            if (isScreenInteractive()) {
                setTurnScreenOn(true)
                if (isDisableKeyguard) {
                    (getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).requestDismissKeyguard(this, null)
                }
            }
        }
        // Screen on: show over the keyguard, turn the screen on, dismiss the keyguard if the
        // preference asks for it, and draw under the system bars.
        if (isScreenOn) {
            @Suppress("DEPRECATION")
            val flags = if (isDisableKeyguard) {
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            } else {
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            }
            window.addFlags(flags)
            // Keeps the screen awake by default while this window shows.
            if (AppUtils.getPreferences(this).getBoolean(getString(R.string.pref_key_playback_lock_screen_controller_screen_on), true)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        } else {
            // Screen off: shown over the keyguard without any flag that wakes the screen.
            @Suppress("DEPRECATION")
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        timber.log.Timber.d("LockScreenPlayer screen state set show when locked - screen on $isScreenOn")
    }

    fun isScreenInteractive(): Boolean {
        val pm = (getSystemService(Context.POWER_SERVICE) as PowerManager)
        // Any failure reads as screen off, which takes the path that adds fewer flags.
        return try {
            pm.isInteractive
        } catch (ex: Throwable) {
            timber.log.Timber.e(ex)
            false
        }
    }

    fun refreshMediaUi() {
        // An update that arrives after finish or destroy is ignored.
        if (isFinishing || isDestroyed) {
            return
        }
        (findCachedViewById(R.id.tvTitle) as TextViewMarquee?)?.isSelected = false
        val viewBinding = binding
        if (viewBinding != null) {
            val data = MediaSessionHelper.mediaData.value
            if (data != null) {
                // executePendingBindings applies the variable now, so the views read below already
                // show the new data.
                viewBinding.setVariable(1, data)
                viewBinding.executePendingBindings()
                // One tint from the artwork, falling back to the progress_track colour, is shared
                // by the ring, the time bar and a glow title.
                val baseColor = ArtworkThemer.pickTint(this, data, ContextCompat.getColor(this, R.color.progress_track))

                (findCachedViewById(R.id.progressBar) as CircularProgressBar?)?.progressBarColor = baseColor
                val durationView = findCachedViewById(R.id.tvDuration) as TextView?
                if (durationView != null && durationView.visibility == View.VISIBLE) {
                    timeBar?.apply {
                        setPlayedColor(baseColor)
                        setScrubberColor(baseColor)
                    }
                }

                (findCachedViewById(R.id.tvTitle) as? GlowTextView)?.setGlowColor(baseColor)

                val miniPlayer = findView<MiniPlayerView>(R.id.miniPlayer)
                if (miniPlayer != null) {
                    // A glow title changes the mini player's styling: its container gets a tint
                    // and its title does not expand.
                    val isAudioGlow = findCachedViewById(R.id.tvTitle) is GlowTextView
                    miniPlayer.mediaData = data
                    if (miniPlayer.visibility == View.VISIBLE) {
                        (miniPlayer.findCachedView(R.id.tvTitle) as TextView?)?.text = data.title
                    }
                    // A non-nullable cast, so the mini player must contain ivThumb.
                    val thumbView = miniPlayer.findCachedView(R.id.ivThumb) as AppCompatImageView
                    val cover = data.coverImage
                    val placeholderRes = ArtworkThemer.defaultArtwork
                    // Thumbnail request for the placeholder artwork, centre-cropped and
                    // cross-faded, handed to ImageLoader.
                    val thumbnailRequest = Glide.with(miniPlayer.findCachedView(R.id.ivThumb) as AppCompatImageView)
                        .load(placeholderRes).apply(RequestOptions().centerCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                    ImageLoader.load(thumbView, cover,
                        scaleType = "crop",
                        artworkSource = data.coverImage?.run {
                            EmbeddedArtworkSource(this)
                        },
                        placeholder = placeholderRes,
                        thumbnail = thumbnailRequest,
                        listener = ArtworkLoadListener(miniPlayer))

                    val tint = ArtworkThemer.pickTint(miniPlayer.context, data,
                        ContextCompat.getColor(miniPlayer.context, R.color.progress_track))
                    (miniPlayer.findCachedView(R.id.ibPlayPause) as ImageView?)
                        ?.imageTintList = ColorStateList.valueOf(AppUtils.blendColors(tint, Color.BLACK, 1.5F))
                    (miniPlayer.findCachedView(R.id.progressBar) as CircularProgressBar?)?.progressBarColor = tint
                    if (isAudioGlow) {
                        (miniPlayer.findCachedView(R.id.container) as LinearLayout?)
                            ?.backgroundTintList = ColorStateList.valueOf(AppUtils.manipulateColor(tint, 0.17f))
                    }
                    miniPlayer.updatePlayingState(MediaSessionHelper.isPlaying())
                    miniPlayer.titleExpandable = !isAudioGlow
                }
            }
        }
        (findCachedViewById(R.id.tvProgress) as TextView?)?.setOnClickListener(ClickAction(0, this))
        (findCachedViewById(R.id.tvSleep) as TextView?)?.setOnClickListener(ClickAction(1, this))
        // The session duration wins when positive; otherwise the ring uses the media data's song
        // duration, or 0 when there is none.
        val duration = MediaSessionHelper.getCurrentDuration()
        (findCachedViewById(R.id.progressBar) as CircularProgressBar?)?.progressMax =
            if (duration > 0) duration.toFloat() else MediaSessionHelper.mediaData.value?.songDuration?.toFloat() ?: 0F
        val durationTextView = findCachedViewById(R.id.tvDuration) as TextView?
        if (durationTextView != null && durationTextView.visibility == View.VISIBLE) {
            (findCachedViewById(R.id.tvDuration) as TextView?)?.text = DurationFormatter.formatDuration(duration)
            // The duration label and time bar are set only in skins that show tvDuration.
            timeBar?.setDuration(duration)
        }
        (findCachedViewById(R.id.tvTitle) as TextViewMarquee?)?.postDelayed(object : Runnable {
            override fun run() {
                (findCachedViewById(R.id.tvTitle) as TextViewMarquee?)?.isSelected = true
            }
        }, 1000)
    }

    override fun onStart() {
        // Suppresses the opening animation; isVisible is set before onResume runs.
        overridePendingTransition(0, 0)
        super.onStart()
        isVisible = true
    }

    override fun onResume() {
        super.onResume()
        // Immersive and keyguard flags are applied again on every resume, since the screen may
        // have changed state while paused.
        setupWindowFlags()
        isVisible = true
        applyLockScreenFlags()
        (findCachedViewById(R.id.lottieSwipeRight) as LottieAnimationView?)?.playAnimation()
        // Buttons, progress timer and mini player observer resume only when the screen is on;
        // updatePlaybackState starts the timer if playback is running.
        if (isScreenInteractive()) {
            (findCachedViewById(R.id.ibBack) as PlayerButton?)?.syncPlayPauseState()
            (findCachedViewById(R.id.ibPlayPause) as PlayerButton?)?.syncPlayPauseState()
            (findCachedViewById(R.id.ibNext) as PlayerButton?)?.syncPlayPauseState()
            updatePlaybackState(MediaSessionHelper.playbackState.value)
            findView<MiniPlayerView>(R.id.miniPlayer)?.observePlaybackState()
        }
    }

    override fun onPause() {
        // The progress timer stops here; onResume restarts it through updatePlaybackState.
        super.onPause()
        val previousButton = findCachedViewById(R.id.ibBack) as PlayerButton?
        val playPauseButton = findCachedViewById(R.id.ibPlayPause) as PlayerButton?
        val nextButton = findCachedViewById(R.id.ibNext) as PlayerButton?
        progressTimer?.cancel()
        progressTimer = null

        findView<MiniPlayerView>(R.id.miniPlayer)?.run {
            synchronized(this) {
                // The mini player's playback observer is detached while the view's lock is held.
                MediaSessionHelper.playbackState.removeObserver(this.playbackObserver)
            }
        }
    }

    override fun onDestroy() {
        // setupScreen gave the sleep timer a listener holding this activity; clearing it keeps the
        // timer from reaching a destroyed screen.
        super.onDestroy()
        isVisible = false
        SleepTimer.instance?.onTickListener = null
        viewCache.clear()
        // Teardown releases the detectors, the session listener, the controller callback and the
        // shared controller reference, then stops the call-state listener.
        detectorManager.stopAll()
        MediaSessionHelper.getSessionManager().removeOnActiveSessionsChangedListener(
            MediaSessionHelper.sessionsChangedListener)
        MediaSessionHelper.mediaController?.unregisterCallback(
            MediaSessionHelper.controllerCallback)
        MediaSessionHelper.mediaController = null
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        @Suppress("DEPRECATION")
        telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        timber.log.Timber.d("LockScreenPlayer activity destroyed")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val buildVersion = Build.VERSION.SDK_INT
        // Every event reaches the gesture detector first, whichever branch runs after it.
        gestureDetector?.onTouchEvent(event)
        // Swipe mode moves the overlays; otherwise the touch drags the whole window.
        if (isTouchSwiping) {
            when (event.actionMasked) {
                MotionEvent.ACTION_UP -> {
                    // Lifting ends the swipe: the overlays fade out with completion callbacks, and
                    // a seek drag is committed.
                    isTouchSwiping = false
                    glowIndicatorView?.let {
                        AppUtils.fadeOut(it, onComplete = RemoveOverlayViewAction(it, this))
                    }
                    glowIndicatorView = null
                    if (isSeeking) {
                        (findCachedViewById(R.id.playerContent) as ConstraintLayout).run {
                            animate().cancel()
                            // The seek action is built from seekPosition before the reset below
                            // zeroes it, and fadeIn gets it as its start callback.
                            AppUtils.fadeIn(this, onStart = SeekToPositionAction(seekPosition))
                        }
                    }
                    isSeeking = false
                    seekPosition = 0
                    seekStartPosition = 0
                    touchStartX = 0f
                    timeIndicatorView?.let {
                        AppUtils.fadeOut(it, onComplete = RemoveTextViewAction(it, this))
                    }
                    timeIndicatorView = null
                    // The volume was already applied while moving, so lifting only removes the
                    // overlay and restores the content.
                    volumeIndicator?.also {
                        AppUtils.fadeOut(it, onComplete = RemoveViewAction(it, this))
                        (findCachedViewById(R.id.playerContent) as ConstraintLayout).run {
                            animate().cancel()
                            AppUtils.fadeIn(this)
                        }
                    }
                    volumeIndicator = null
                    volumeText = null
                    volumeBar = null
                    volumeIcon = null
                }
                MotionEvent.ACTION_MOVE -> {
                    moveIndicator(event)
                    // Distances from where the drag or the current overlay began.
                    val distanceX = abs(event.x - touchStartX)
                    val distanceY = abs(event.y - touchStartY)
                    // Vertical when the drag is more than five times as tall as it is wide and
                    // over 50 px, as with dy 60 and dx 10; once the volume overlay exists the drag
                    // stays vertical, and neither overlay starts while the other is shown.
                    if ((distanceY > distanceX * 5 && distanceY > 50 || volumeIndicator != null) &&
                            timeIndicatorView == null) {
                        if (volumeIndicator == null) {
                            /* Start volume indication */
                            val indicator = LayoutInflater.from(this)
                                .inflate(R.layout.layout_volume_indicator,
                                    findCachedViewById(R.id.container) as ConstraintLayout?, false)
                            volumeIndicator = indicator
                            volumeText = indicator.findViewById(R.id.tvTitle)
                            volumeBar = indicator.findViewById(R.id.seekBar)
                            volumeIcon = indicator.findViewById(R.id.ivVolume)

                            getPaletteColor()?.also {
                                val color = AppUtils.manipulateColor(it, 1.3F)
                                volumeBar?.progressTintList = ColorStateList.valueOf(color)
                                volumeText?.setTextColor(color)
                                volumeIcon?.imageTintList = ColorStateList.valueOf(color)
                            }
                            (findCachedViewById(R.id.container) as ConstraintLayout).addView(indicator)
                            // The drag origin moves to this point, so volume changes are measured
                            // from where the overlay appeared.
                            touchStartX = event.x
                            touchStartY = event.y
                            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
                            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                            // getStreamMinVolume exists from API 28; before that the floor is 0.
                            val minVolume = if (buildVersion >= Build.VERSION_CODES.P)
                                audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC) else 0
                            val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                            // Starting fraction of the range: volume 6 with max 15 and min 0 gives
                            // 0.4.
                            startVolumeRatio = currentVolume * 1F / (maxVolume - minVolume)
                            indicator.alpha = 0f
                            AppUtils.fadeIn(indicator)
                            (findCachedViewById(R.id.playerContent) as ConstraintLayout).run {
                                animate().cancel()
                                // The content fades to 0.3 alpha behind the overlay and fades back
                                // in on lift.
                                AppUtils.fadeOut(this, endAlpha = 0.3F)
                            }
                            volumeText?.text = currentVolume.toString()
                            volumeBar?.run {
                                max = maxVolume
                                progress = currentVolume
                            }
                        } else {
                            // A 180 dp band at each end of the container is left out of the
                            // travel.
                            val minHeight = AppUtils.dpToPx(180)
                            val deltaY = touchStartY - event.y
                            // Dragging down scales the start fraction toward 0 at the lower band,
                            // and dragging up raises it toward the upper band: with fraction 0.4,
                            // a 2000 px container, a 480 px band and start y 1000, deltaY −260
                            // gives 0.2 and deltaY 52 gives 0.4 + 1.4 × 52 / 520 = 0.54.
                            val position = if (deltaY < 0) {
                                /* Scroll from bottom screen to touch start position */
                                startVolumeRatio * deltaY /
                                        ((findCachedViewById(R.id.container) as ConstraintLayout).height - minHeight - touchStartY) +
                                        startVolumeRatio
                            } else {
                                /* Scroll from touch start position to top screen */
                                startVolumeRatio + (1F + startVolumeRatio) * deltaY / (touchStartY - minHeight)
                            }
                            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
                            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                            val minVolume = if (buildVersion >= Build.VERSION_CODES.P)
                                audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC) else 0
                            // The fraction times the range, clamped to min..max and truncated:
                            // 0.54 of 15 gives 8.
                            val volPos = max(minVolume.toFloat(), min((maxVolume - minVolume) * position, maxVolume.toFloat())).toInt()
                            // Flag 0 sets the volume without the system volume panel or a sound.
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volPos, 0)
                            volumeText?.text = volPos.toString()
                            volumeBar?.max = maxVolume
                            volumeBar?.progress = volPos
                            // The icon is marked selected at the floor volume.
                            volumeIcon?.isSelected = volPos == minVolume
                        }
                    } else if ((distanceX > distanceY * 5 && distanceX > 50 || timeIndicatorView != null) &&
                            volumeIndicator == null) {
                        if (timeIndicatorView == null) {
                            val indicator = LayoutInflater.from(this)
                                .inflate(R.layout.layout_time_bar_indicator,
                                    findCachedViewById(R.id.container) as ConstraintLayout?, false) as TextView
                            // Origin and starting position are captured when the time overlay
                            // appears; the position comes from the session.
                            timeIndicatorView = indicator
                            (findCachedViewById(R.id.container) as ConstraintLayout).addView(indicator)
                            touchStartX = event.x
                            touchStartY = event.y
                            seekStartPosition = MediaSessionHelper.getCurrentPosition()
                            timber.log.Timber.d("Seeking $seekStartPosition")
                            indicator.text = DurationFormatter.formatDuration(seekStartPosition)
                            indicator.alpha = 0F
                            AppUtils.fadeIn(indicator)
                            (findCachedViewById(R.id.playerContent) as ConstraintLayout).run {
                                animate().cancel()
                                AppUtils.fadeOut(this, endAlpha = 0.3F)
                            }
                            getPaletteColor()?.also {
                                indicator.setTextColor(AppUtils.manipulateColor(it, 1.3F))
                            }
                        } else {
                            // Set only on moves after the overlay appears, so a swipe that never
                            // moves further does not seek on lift.
                            isSeeking = true
                            // A 20 dp margin at each edge: reaching the left margin maps to 0 and
                            // the right margin to the song's end.
                            val startX = AppUtils.dpToPx(20)
                            val duration = MediaSessionHelper.getCurrentDuration()
                            // A left drag scales the start position down toward 0, a right drag
                            // scales the remainder up toward the duration: start 60000, duration
                            // 180000, touch x 500, width 1080, margin 60 and dx 260 give 120000 ×
                            // 260 / 520 + 60000 = 120000.
                            val lastPosition = (event.x - touchStartX).run {
                                if (this < 0) {
                                    seekStartPosition.times(this) / (touchStartX - startX) +
                                            seekStartPosition
                                } else {
                                    (duration - seekStartPosition).times(this) / (screenWidth - startX - touchStartX) +
                                            seekStartPosition
                                }
                            }.toLong()
                            // Clamped to 0..duration and only previewed on the progress views and
                            // overlay; the seek itself happens on lift.
                            seekPosition = max(0L, min(lastPosition, MediaSessionHelper.getCurrentDuration()))
                            updateProgress(seekPosition, duration)
                            timeIndicatorView?.text = DurationFormatter.formatDuration(seekPosition)
                        }
                    }
                }
            }
        } else {
            // Window drag: the decor view follows horizontal moves and the dim lightens as it goes
            // right.
            val decorView = window.decorView
            when (event.action) {
                MotionEvent.ACTION_DOWN -> touchDownX = event.x
                MotionEvent.ACTION_MOVE -> {
                    touchLastX = event.x
                    // The delta runs from the previous move, not the first touch, and the anchor
                    // then advances.
                    touchDeltaX = (touchLastX - touchDownX)
                    touchDownX = touchLastX
                    val posX = decorView.x + touchDeltaX
                    // The window never moves left of its resting position.
                    if (posX > 0) {
                        decorView.x = posX
                    } else {
                        decorView.x = 0F
                    }
                    // Each pixel to the right lowers the dim by 1.3 / screen width, kept within
                    // 0..0.7: 108 px on a 1080 px screen lowers it by 0.13, and moving left raises
                    // it again.
                    dimAmount = min(0.7F, max(dimAmount - 1.3F * touchDeltaX / screenWidth, 0.0F))
                    window.setDimAmount(dimAmount)
                }
                MotionEvent.ACTION_UP -> {
                    // Past half the screen the window slides fully off over 300 ms, with
                    // SlideListenerEnd as its listener; otherwise it springs back with dim 0.7.
                    if (decorView.x > screenWidth * 0.5) {
                        decorView.animate()
                            .y(0F).x(screenWidth.toFloat()).setDuration(300)
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .setListener(SlideListenerEnd(this)).start()
                    } else {
                        dimAmount = 0.7F
                        animateBack(decorView)
                    }
                    touchDownX = 0F
                    touchDeltaX = 0F
                }
            }
        }
        // Every touch is consumed.
        return true
    }

    fun setupWindowFlags() {
        // Immersive sticky hides the navigation bar while content lays out behind both bars.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // Only skin 9 asks for dark status bar icons, and that flag needs API 23.
        if (layoutResId == R.layout.activity_lock_screen_player_9 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // The transparent status bar colour takes effect only while the window draws the system
        // bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    fun getPaletteColor(): Int? =
        MediaSessionHelper.mediaData.value?.run {
            // The vibrant swatch's background comes first, then the dominant one; the result is
            // null with no media data or no swatch.
            colorVibrant?.background ?: colorDominant?.background
        }?.takeIf {
            // A colour is returned only when AppUtils.hasContrast accepts it at threshold 0.
            AppUtils.hasContrast(it, threshold = 0F)
        }

    fun updatePlaybackState(state: PlaybackState?) {
        // A null state changes nothing, the timer included. Buffering counts as playing for the
        // play/pause button's selected state.
        val result = state ?: return

        (findCachedViewById(R.id.ibPlayPause) as PlayerButton?)?.isSelected =
            (result.state == PlaybackState.STATE_BUFFERING || result.state == PlaybackState.STATE_PLAYING)

        (findCachedViewById(R.id.ibBack) as PlayerButton?)?.run {
            // Previous and next are enabled only when the state's action bits include them, and
            // drawn at 0.4 alpha otherwise.
            isEnabled = (result.actions and PlaybackState.ACTION_SKIP_TO_PREVIOUS != 0L)
            alpha =
                if (result.actions and PlaybackState.ACTION_SKIP_TO_PREVIOUS != 0L) 1.0F
                else 0.4F
        }
        (findCachedViewById(R.id.ibNext) as PlayerButton?)?.run {
            isEnabled = (result.actions and PlaybackState.ACTION_SKIP_TO_NEXT != 0L)
            alpha =
                if (result.actions and PlaybackState.ACTION_SKIP_TO_NEXT != 0L) 1.0F
                else 0.4F
        }
        (findCachedViewById(R.id.tvProgress) as TextView?)?.let {
            // The progress label stays hidden while the session reports no positive duration.
            it.isVisible = MediaSessionHelper.getCurrentDuration() > 0
        }
        if (MediaSessionHelper.isPlaying()) {
            // Only one timer runs: a new one starts at delay 0 only when none exists, and any call
            // while not playing, like onPause, cancels and drops it.
            if (progressTimer == null) {
                progressTimer = Timer().also { it.scheduleAtFixedRate(ProgressUpdateTask(), 0, 300) }
            }
        } else {
            progressTimer?.cancel()
            progressTimer = null
        }
    }

    fun updateProgress(position: Long, duration: Long) {
        // Two layouts. When tvDuration is present but hidden, tvProgress and the ring carry all
        // progress, and with showElapsedTime true the label shows duration minus position, so
        // 200000 and 50000 give 150000. Otherwise tvProgress shows the position, with a separate
        // duration label and time bar.
        val durationTextView = findCachedViewById(R.id.tvDuration) as TextView?
        if (durationTextView != null && durationTextView.visibility != View.VISIBLE) {
            (findCachedViewById(R.id.tvProgress) as TextView?)?.text = DurationFormatter.formatDuration(
                if (showElapsedTime) duration - position else position)
            // The ring's maximum is written only when the duration changes.
            if ((findCachedViewById(R.id.progressBar) as CircularProgressBar?)?.progressMax != duration.toFloat()) {
                (findCachedViewById(R.id.progressBar) as CircularProgressBar?)?.progressMax = duration.toFloat()
            }
            (findCachedViewById(R.id.progressBar) as CircularProgressBar?)?.progress = position.toFloat()
        } else {
            (findCachedViewById(R.id.tvProgress) as TextView?)?.text = DurationFormatter.formatDuration(position)
            // A new duration also rewrites the duration label and the time bar, so they are not
            // reset on every 300 ms tick.
            if ((findCachedViewById(R.id.progressBar) as CircularProgressBar?)?.progressMax != duration.toFloat()) {
                (findCachedViewById(R.id.progressBar) as CircularProgressBar?)?.progressMax = duration.toFloat()
                (findCachedViewById(R.id.tvDuration) as TextView?)?.text = DurationFormatter.formatDuration(duration)
                timeBar?.setDuration(duration)
            }
            (findCachedViewById(R.id.progressBar) as CircularProgressBar?)?.progress = position.toFloat()
            if (timeBar != null) {
                timeBar?.setPosition(position)
            }
        }
        // The mini player's ring is updated in both layouts.
        findView<MiniPlayerView>(R.id.miniPlayer)?.let {
            val progressBar = it.findCachedView(R.id.progressBar) as CircularProgressBar?
            if (progressBar != null) {
                progressBar.progressMax = duration.toFloat()
                progressBar.progress = position.toFloat()
            }
        }
    }

    /**
     * Runs on the Timer's own thread and posts the view update to the UI thread.
     */
    inner class ProgressUpdateTask : TimerTask() {
        override fun run() {
            val state = MediaSessionHelper.playbackState.value
            val position: Long = if (state != null) {
                if (state.state == PlaybackState.STATE_PLAYING) {
                    // While playing, the position is extrapolated from the session's last report:
                    // 30000 ms at speed 1 with 900 ms elapsed gives 30900. Other states use the
                    // reported position, and no state gives 0.
                    val timeDiff = SystemClock.elapsedRealtime() - state.lastPositionUpdateTime
                    (state.position.toFloat() + state.playbackSpeed * timeDiff).toLong()
                } else {
                    state.position
                }
            } else 0L
            // The song duration from the media data when positive, else the session's duration.
            val duration = (MediaSessionHelper.mediaData.value?.songDuration?.toLong()
                ?: (-1L)).takeIf { it > 0L } ?: MediaSessionHelper.getCurrentDuration()
            runOnUiThread {
                // Skipped while seeking, so the drag preview stays, and while the duration is 0 or
                // less.
                if (!isSeeking && duration > 0) {
                    updateProgress(position, duration)
                }
            }
        }
    }

    private val timeBarListener = object : TimeBar.OnScrubListener {
        // A scrub previews through updateProgress, and onScrubStart sets isSeeking so the timer
        // does not overwrite it.
        override fun onScrubMove(timeBar: TimeBar, position: Long) {
            updateProgress(position, MediaSessionHelper.getCurrentDuration())
        }
        override fun onScrubStart(timeBar: TimeBar, position: Long) {
            isSeeking = true
        }
        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            // Only a completed scrub seeks; isSeeking is cleared either way.
            if (canceled.not()) {
                MediaSessionHelper.seekTo(position)
            }
            isSeeking = false
        }
    }

    private val chopListener = object : DetectorListener {
        override fun onGesture(type: Int, detector: Detector) {
            // Chop acts only on type 1 and only while playing, skipping to the next item.
            if (!isInPocket && !isPhoneRinging) {
                if (type == 1) {
                    if (MediaSessionHelper.isPlaying()) {
                        MediaSessionHelper.skipToNext()
                        vibrate(this@LockScreenPlayerActivity)
                    }
                }
            }
        }
    }

    private val longCoverListener = object : DetectorListener {
        override fun onGesture(type: Int, detector: Detector) {
            // Type 1 toggles play and pause whether or not anything is playing.
            if (!isInPocket && !isPhoneRinging) {
                if (type == 1) {
                    MediaSessionHelper.togglePlayPause()
                    vibrate(this@LockScreenPlayerActivity)
                }
            }
        }
    }

    private val doubleTapListener = object : DetectorListener {
        override fun onGesture(type: Int, detector: Detector) {
            timber.log.Timber.d("Sensor action detect double tap $type")
            val activity = this@LockScreenPlayerActivity
            // Preferences are read on each gesture, so changes apply without reconfiguring the
            // detector.
            val handleDoubleTap =
                AppUtils.getPreferences(activity).getBoolean(getString(R.string.pref_key_playback_sensor_double_tap), true)
            val handleSwipe =
                AppUtils.getPreferences(activity).getBoolean(getString(R.string.pref_key_enable_playback_sensor_slide), true)
            // A busy or pocketed phone ignores the gesture once the preferences are read.
            if (isInPocket || isPhoneRinging) return
            // Type 1 runs the chosen double-tap action, previous by default, and an unknown action
            // value does nothing. Previous and next need active playback; toggle does not.
            if (type == 1 && handleDoubleTap) {
                when (AppUtils.getPreferences(activity)
                    .getString(getString(R.string.pref_key_playback_sensor_double_tap_action), "action_previous")) {
                    "action_previous" -> {
                        if (MediaSessionHelper.isPlaying()) {
                            MediaSessionHelper.skipToPrevious()
                            vibrate(activity)
                        }
                    }
                    "action_next" -> {
                        if (MediaSessionHelper.isPlaying()) {
                            MediaSessionHelper.skipToNext()
                            vibrate(activity)
                        }
                    }
                    "action_toggle_play" -> {
                        MediaSessionHelper.togglePlayPause()
                        vibrate(activity)
                    }
                }
            } else if (type == 0 && handleSwipe) {
                // Type 0 is the slide gesture, which skips to next while playing.
                if (MediaSessionHelper.isPlaying()) {
                    MediaSessionHelper.skipToNext()
                    vibrate(activity)
                }
            }
        }
    }

    private val flipListener = object : DetectorListener {
        override fun onGesture(type: Int, detector: Detector) {
            // Type 1 sets isInPocket and any other type clears it.
            isInPocket = 1 == type
        }
    }

}
