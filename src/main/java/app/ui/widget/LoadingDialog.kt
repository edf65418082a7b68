/*
 * Builds the loading dialog in code and keeps at most one on screen. show first cancels the dialog
 * held in the dialog field, then lays out a vertical column of animation, message and optional
 * button. It stores the new dialog in the field before showing it. The dismiss listener clears the
 * field only while it still holds that same dialog, so a late dismiss of a replaced dialog cannot
 * drop the newer one.
 */
package app.ui.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RawRes
import androidx.appcompat.app.AlertDialog
import com.airbnb.lottie.LottieAnimationView
import timber.log.Timber

/**
 * One dialog at a time: a looping Lottie animation over a message, and when [show]'s cancelable
 * is set, one button that runs onCancel. cancelIfIdle decides whether back or a touch outside
 * closes the dialog. [dialog] holds the dialog on screen, for the caller to cancel.
 */
object LoadingDialog {

    var dialog: Dialog? = null

    fun show(
        context: Context,
        @RawRes lottieFileName: Int,
        scaleType: ImageView.ScaleType,
        message: String,
        cancelable: Boolean,
        cancelBtnText: String?,
        cancelIfIdle: Boolean,
        onCancel: () -> Unit
    ) {
        try {
            // A failure while cancelling the old dialog is only logged, so the new dialog still
            // appears.
            dialog?.cancel()
        } catch (t: Throwable) {
            Timber.d(t)
        }

        val density = context.resources.displayMetrics.density
        // This is 24 dp in pixels, truncated; the bottom padding and the message's vertical
        // padding use half of it.
        val padding = (24 * density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding / 2)
        }
        val animation = LottieAnimationView(context).apply {
            this.scaleType = scaleType
            setFailureListener { Timber.d(it) }
            setAnimation(lottieFileName)
            repeatCount = com.airbnb.lottie.LottieDrawable.INFINITE
            playAnimation()
        }
        // The animation fills the width at a fixed height of 160 dp.
        content.addView(animation, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (160 * density).toInt()))
        content.addView(TextView(context).apply {
            text = message
            gravity = Gravity.CENTER
            setPadding(0, padding / 2, 0, padding / 2)
        })
        if (cancelable) {
            content.addView(Button(context).apply {
                // A null cancelBtnText leaves the button blank; the click runs onCancel but does
                // not itself close the dialog.
                text = cancelBtnText
                setOnClickListener { onCancel() }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        val newDialog = AlertDialog.Builder(context)
            .setView(content)
            .setCancelable(cancelIfIdle)
            .create()
        newDialog.setCanceledOnTouchOutside(cancelIfIdle)
        newDialog.setOnDismissListener { if (dialog === newDialog) dialog = null }
        dialog = newDialog
        newDialog.show()
    }
}
