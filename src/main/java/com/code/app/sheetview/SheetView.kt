/*
 * Builds a bottom sheet by appending inflated buttons, button rows, text lines and dividers to a
 * container view, and by filling a message view; each builder returns this so calls chain.
 * createSheet inflates the layout, and onFinishInflate then finds the container that the add
 * methods write into. show() wraps the view in a BottomSheetDialog, wires back-key and dismiss
 * handling, and registers configuration callbacks with the Application, which onDetachedFromWindow
 * unregisters while clearing container, inflater and dialog. Button clicks set actionTaken before
 * dismissing, so the dismiss callback learns whether a button closed the sheet.
 */
package com.code.app.sheetview

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.children

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.sheetview.listener.AppUtils
import app.sheetview.listener.IndexFilter
import app.sheetview.listener.SheetBackgroundUpdater
import app.sheetview.listener.SheetConfigListener
import app.sheetview.listener.SheetDismissClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lockscreen.musicplayer.lockscreenplayer.R

import java.util.Locale

import androidx.fragment.app.FragmentActivity

/**
 * Must be the root element of dialog_bottom_layout for createSheet's cast to succeed; the
 * (Context, AttributeSet) constructor is the one layout inflation calls.
 */
class SheetView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Set from R.id.container in onFinishInflate and cleared on detach; while it is null the
     * container?.addView calls add nothing.
     */
    var container: ViewGroup? = null
    private var actionContainer: ViewGroup? = null
    /**
     * Cleared on detach, after which inflater?.inflate yields null and addButton and addDivider
     * add nothing.
     */
    var inflater: LayoutInflater? = LayoutInflater.from(context)
    /**
     * Assigned at the end of show(); button clicks dismiss the sheet through it.
     */
    var dialog: BottomSheetDialog? = null
    /**
     * Called by the dialog's dismiss listener with actionTaken, then cleared.
     */
    var dismissListener: ((DialogInterface, Boolean) -> Unit)? = null
    /**
     * Set true by a button click just before it dismisses, and passed to dismissListener.
     */
    var actionTaken = false
    private var windowNoLimits = true
    private var expandOnShow = true
    /**
     * Registered with the Application in show(), then unregistered and nulled on detach.
     */
    private var configCallbacks: ComponentCallbacks? = SheetConfigListener(this)
    private var application: Application? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) return

        container = findViewById(R.id.container)
        actionContainer = findViewById(R.id.actionContainer)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            // Any Throwable from removing children is swallowed so the cleanup below still runs.
            removeAllViews()
        } catch (ignored: Throwable) {
        }
        configCallbacks?.let { callback-> application?.unregisterComponentCallbacks(callback) }
        // With this null, a later show() on the same instance registers no callbacks.
        configCallbacks = null
        dialog = null
        application = null
        container = null
        inflater = null
    }

    /**
     * Wraps this view in a BottomSheetDialog, shows it and returns this; callback later receives
     * the dialog and whether a button closed it.
     */
    fun show(callback: ((DialogInterface, Boolean) -> Unit)? = null): SheetView {
        // A finishing Activity gets no dialog; the sheet is returned as it is.
        if (context is Activity && (context as Activity).isFinishing) return this

        // context has to be an Activity here, as any other Context makes this cast throw
        // ClassCastException.
        this.application = (context as Activity).application
        this.dismissListener = callback;

        val sheetDialog = BottomSheetDialog(context, R.style.AppTheme_BottomSheetDialogTheme)
        sheetDialog.dismissWithAnimation = true
        // The back key closes the sheet through dismiss(), so the dismiss listener still runs,
        // with actionTaken untouched.
        sheetDialog.setOnKeyListener(BackKeyListener(sheetDialog))
        sheetDialog.setContentView(this)

        // Runs however the dialog closes; clearing dismissListener afterwards limits the callback
        // to one call per show().
        sheetDialog.setOnDismissListener {
            dismissListener?.invoke(it, actionTaken)
            dismissListener = null
        }

        // With expandOnShow false, expansion waits until the dialog is shown and measured and
        // happens only for sheets under half the screen height; otherwise the state is set before
        // show().
        if (!expandOnShow) {
            sheetDialog.setOnShowListener(ExpandOnShowListener(sheetDialog, this, this, callback))
        } else {
            val behavior: BottomSheetBehavior<FrameLayout> = sheetDialog.behavior
            behavior.setState(if (expandOnShow) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_HALF_EXPANDED)
        }

        sheetDialog.show()
        resources.configuration

        // Handler() binds to the calling thread's Looper, so show() must run on a thread that has
        // one; SheetBackgroundUpdater runs 30 ms after it is posted.
        Handler().postDelayed(SheetBackgroundUpdater(this), 30)

        configCallbacks?.let { callback -> application?.registerComponentCallbacks(callback) }

        if (windowNoLimits) {
            // Let the dialog window extend beyond the screen decorations
            sheetDialog.window?.apply {
                AppUtils.setWindowFlag(this, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, true);
                AppUtils.adjustWindow(this);
                AppUtils.adjustWindow(this);
            }

            // The coordinator's parent loses its padding and stops fitting system windows, so it
            // no longer pads itself for the system bars.
            sheetDialog.findViewById<ViewGroup>(R.id.coordinator)?.parent?.let { view ->
                if (view is ViewGroup) {
                    view.setPadding(0, 0, 0, 0)
                    view.fitsSystemWindows = false;
                }
            }
        }

        dialog = sheetDialog
        return this
    }

    fun addButton(title: String,
                  resId: Any? = null,
                  closeOnClick: Boolean = true,
                  gravity: Int? = null,
                  horizontalGroup: String? = null,
                  horizontalGroupGravity: Int? = null,
                  horizontalGroupWeight: Float? = null,
                  horizontalGroupGutter: Int? = null,
                  afterAction: ((view: View) -> Unit)? = null,
                  callback: ((view: View) -> Unit)? = null): SheetView {

        // A null horizontalGroup gives a standalone button inflated from dialog_bottom_button.
        if (horizontalGroup == null) {
            inflater?.inflate(R.layout.dialog_bottom_button, container, false)?.let { view ->
                view.findViewById<TextView>(R.id.tvTitle).text = title
                // closeOnClick only sets all-caps; the click handler below dismisses either way.
                view.findViewById<TextView>(R.id.tvTitle).isAllCaps = closeOnClick
                gravity?.let { gravity ->  view.findViewById<TextView>(R.id.tvTitle).gravity = gravity }
                // Order matters: callback runs first, then actionTaken is set, so the dismissal
                // reports true to dismissListener.
                view.setOnClickListener {
                    if (callback != null) callback(it)
                    actionTaken = true
                    dialog?.dismiss()
                }

                when {
                    (resId is Int && resId != 0) -> view.findViewById<AppCompatImageView>(R.id.ivIcon).setImageResource(resId)
                    // Any other non-null value, an Int of 0 included, is loaded by Glide with a
                    // circle crop; clearing the tint keeps the image's own colours.
                    resId != null -> {
                        view.findViewById<AppCompatImageView>(R.id.ivIcon).imageTintList = null
                        Glide.with(view.findViewById<AppCompatImageView>(R.id.ivIcon)).asDrawable().load(resId).apply(RequestOptions.circleCropTransform()).into(view.findViewById<AppCompatImageView>(R.id.ivIcon))
                    }
                    else -> view.findViewById<AppCompatImageView>(R.id.ivIcon).visibility = View.GONE
                }

                container?.addView(view)
                // afterAction gets the view already attached and may replace its click listener,
                // as the autoDismiss overload does.
                if (afterAction != null) afterAction(view)
            }

        } else {

            // findViewWithTag searches the container's descendants, so buttons sharing a group
            // string share one row; the first of them inflates the row, tags it and appends it at
            // the current end.
            val horizontalContainer: ViewGroup = container?.findViewWithTag<ViewGroup>(horizontalGroup)
                    ?: (inflater?.inflate(R.layout.dialog_bottom_button_horizontal_group, container, false) as ViewGroup).apply {
                        val id = View.generateViewId()
                        this.id = id
                        this.tag = horizontalGroup
                        container?.addView(this)
                    }

            inflater?.inflate(R.layout.dialog_bottom_button_horizontal, horizontalContainer, false)?.let { view ->
                view.findViewById<TextView>(R.id.tvTitleHoz).text = title
                view.findViewById<TextView>(R.id.tvTitleHoz).isAllCaps = closeOnClick
                view.setOnClickListener {
                    if (callback != null) callback(it)
                    actionTaken = true
                    dialog?.dismiss()
                }

                when {
                    (resId is Int && resId != 0) -> view.findViewById<AppCompatImageView>(R.id.ivIconHoz).setImageResource(resId)
                    resId != null -> {
                        view.findViewById<AppCompatImageView>(R.id.ivIconHoz).imageTintList = null
                        Glide.with(view.findViewById<AppCompatImageView>(R.id.ivIconHoz)).asDrawable().load(resId).apply(RequestOptions.circleCropTransform()).into(view.findViewById<AppCompatImageView>(R.id.ivIconHoz))
                    }
                    else -> view.findViewById<AppCompatImageView>(R.id.ivIconHoz).visibility = View.GONE
                }

                // Added to the row first, so childCount below counts this button too.
                horizontalContainer.addView(view)

                // Width 0 lets weight divide the row's width; the height comes from
                // horizontalGroupGravity, or WRAP_CONTENT when it is null.
                val params = LinearLayout.LayoutParams(0, horizontalGroupGravity ?: ViewGroup.LayoutParams.WRAP_CONTENT)
                if (horizontalGroupWeight != null) params.weight = horizontalGroupWeight;

                horizontalGroupGutter?.let {
                    // Example with gutter 16: the first button gets 16 on both sides; a later one
                    // sets the end margin of the child picked by IndexFilter(count) to 8 and takes
                    // start 8, end 16. Integer division turns a 15 gutter into halves of 7.
                    val count = horizontalContainer.childCount;
                    if (count <= 1) {
                        params.marginStart = it;
                        params.marginEnd = it;
                    } else {
                        // Share the gutter with the neighbouring button of the group
                        (horizontalContainer.children.filterIndexed(IndexFilter(count)).firstOrNull()?.layoutParams as? LinearLayout.LayoutParams)?.apply {
                            this.marginEnd = it / 2
                        }
                        params.marginStart = it / 2;
                        params.marginEnd = it;
                    }
                }

                // These params replace the ones inflation generated from the row.
                view.setLayoutParams(params);
                if (afterAction != null) afterAction(view)
            }
        }

        return this
    }

    /**
     * Appends one TextView with the resolved string; paddingTop and paddingBottom are dp values
     * converted by AppUtils.dpToPx, each replacing only its own side.
     */
    fun addText(@StringRes textRes: Int,
                allCaps: Boolean = false,
                gravity: Int? = null,
                textPadding: Float? = null,
                paddingTop: Float? = null,
                paddingBottom: Float? = null,
                textPaddingLeft: Float? = null,
                textPaddingTop: Float? = null,
                textColor: Int? = null,
                lastText: Boolean = false,
                afterAction: ((view: View) -> Unit)? = null): SheetView {

        val text = context.getString(textRes)

        val textView = inflater?.inflate(R.layout.dialog_bottom_text, container, false) as TextView;
        textView.text = text
        textView.isAllCaps = allCaps
        textView.setTextIsSelectable(lastText)
        gravity?.let { gravity -> textView.gravity = gravity }
        paddingTop?.let { paddingTop -> textView.setPadding( textView.paddingLeft, AppUtils.dpToPx(paddingTop), textView.paddingRight, textView.paddingBottom)}
        paddingBottom?.let { paddingBottom -> textView.setPadding( textView.paddingLeft, textView.paddingTop, textView.paddingRight, AppUtils.dpToPx(paddingBottom)) }
        // With afterAction, taps go to a SheetDismissClickListener that receives afterAction and
        // the text settings, and the view takes the theme's selectableItemBackground; afterAction
        // is not called directly here.
        if (afterAction != null) {
            textView.setOnClickListener(SheetDismissClickListener(this, text, allCaps, lastText, gravity, null, paddingTop, paddingBottom, null, null, null, afterAction))
            val outValue = TypedValue()
            // resolveRefs true follows attribute references, so resourceId names the drawable
            // itself.
            textView.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            textView.setBackgroundResource(outValue.resourceId)
        }
        container?.addView(textView);

        return this
    }

    /**
     * Appends a divider, using the new-line layout variant when newLine is true, and pads its
     * title on the end side.
     */
    fun addDivider(@StringRes titleRes: Int,
                   allCaps: Boolean = false,
                   newLine: Boolean = false,
                   paddingTop: Float? = null,
                   paddingBottom: Float? = null,
                   textPadding: Float? = null,
                   textPaddingLeft: Float? = null,
                   titleColor: Int? = null,
                   dividerColor: Int? = null
                   ): SheetView {
        val title = context.getString(titleRes)
        inflater?.inflate(if (!newLine) R.layout.dialog_bottom_divider else R.layout.dialog_bottom_divider_new_line, container, false)?.let { view ->
            container?.addView(view)

            // Direction comes from the default Locale, not from the view; an RTL locale such as
            // Arabic puts the title padding on the left.
            val localeDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())

            if (title != null) {
                view.findViewById<TextView>(R.id.dividerTitle).apply {
                    this.text = title
                    isAllCaps = allCaps

                    if (localeDirection == View.LAYOUT_DIRECTION_LTR) setPadding(this.paddingLeft, this.paddingTop, resources.getDimensionPixelSize(R.dimen.dialog_bottom_divider_title_padding), this.paddingBottom)
                    else setPadding(resources.getDimensionPixelSize(R.dimen.dialog_bottom_divider_title_padding), this.paddingTop, this.paddingRight, this.paddingBottom)
                }
            }
        }

        return this
    }

    /**
     * allCaps fills addButton's closeOnClick slot, which is what sets the title's all-caps;
     * onClickAction becomes the callback run before dismissal.
     */
    fun showTitleRes(@StringRes titleRes: Int, resId: Any? = null, allCaps: Boolean = false, gravity: Int? = null, horizontalGroup: String? = null, horizontalGroupGravity: Int? = null, horizontalGroupWeight: Float? = null, horizontalGroupGutter: Int? = null, afterAction: ((view: View) -> Unit)? = null, onClickAction: ((view: View) -> Unit)? = null)
            = addButton(this.context.getString(titleRes), resId, allCaps, gravity, null, null, null, null, afterAction, onClickAction)

    /** showTitleRes with the title as resId and the icon as icon. */
    fun showTitleRes(@StringRes resId: Int, icon: Any?, onItemClicked: (view: View) -> Unit) =
        showTitleRes(resId, icon, onClickAction = onItemClicked)

    /** A button titled by a string resource. */
    fun addButton(@StringRes titleRes: Int, idBtn: Any? = null, gravity: Int? = null) =
        addButton(context.getString(titleRes), idBtn, gravity = gravity)

    /** A button whose click runs clickListener; with autoDismiss false the sheet stays open. */
    fun addButton(title: String, idBtn: Any?, autoDismiss: Boolean, clickListener: (view: View) -> Unit) =
        if (autoDismiss) addButton(title, idBtn, callback = clickListener)
        else addButton(title, idBtn, afterAction = { it.setOnClickListener(clickListener) })

    fun message(@StringRes messageRes: Int) = setMessage(messageRes)

    fun divider(@StringRes titleRes: Int) = addDivider(titleRes)

    fun text(@StringRes textRes: Int) = addText(textRes)

    /**
     * Fills the fixed tvMessage view from the sheet layout instead of appending to container, so a
     * second call replaces the text.
     */
    fun setMessage(@StringRes messageRes: Int, allCaps: Boolean = false, messageGravity: Int? = null, messagePaddingTop: Float? = null, messagePaddingBottom: Int? = null): SheetView {
        val message = context.getString(messageRes)
        findViewById<TextView>(R.id.tvMessage).apply {
            visibility = View.VISIBLE
            this.text = message
            this.isAllCaps = allCaps
        }

        return this
    }

    companion object {
        const val defaultFlags: Int = 0;

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createSheet(context: FragmentActivity): SheetView {
            // A null root means the root element's XML layout params are not applied; the root
            // must be a SheetView or the cast throws.
            return LayoutInflater.from(context).inflate(R.layout.dialog_bottom_layout, null) as SheetView
        }

    }

}
