/*
 * Opens notification listener settings on click, but only while that access is not yet granted.
 */
package com.code.app.view.main.setup

import android.view.View
import app.di.assets.MediaSessionHelper

object ToggleAccessListener : View.OnClickListener {
    override fun onClick(view: View) {
        if (!MediaSessionHelper.isNotificationListenerEnabled()) {
            MediaSessionHelper.openNotificationListenerSettings()
        }
    }
}
