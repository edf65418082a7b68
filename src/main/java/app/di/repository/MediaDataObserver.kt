/*
 * On each media data change, asks the activity to refresh its media UI; the new value itself is
 * never read.
 */
package app.di.repository

import androidx.lifecycle.Observer
import com.code.app.view.main.lockscreen.LockScreenPlayerActivity
import com.code.domain.app.model.MediaData

class MediaDataObserver(
    private val activity: LockScreenPlayerActivity
) : Observer<MediaData?> {

    override fun onChanged(data: MediaData?) {
        activity.refreshMediaUi()
    }
}
