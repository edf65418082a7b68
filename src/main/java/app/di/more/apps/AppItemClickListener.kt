/*
 * Opens the store page of a tapped app by reading the clicked item's storeUrl and starting an
 * ACTION_VIEW intent on it from the given activity. A null or empty URL is ignored. A failed
 * launch shows a short toast and is logged, with a dedicated message when no app can handle the
 * link.
 */
package app.di.more.apps

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.code.app.view.base.BaseActivity
import com.code.domain.app.model.App
import com.lockscreen.musicplayer.lockscreenplayer.R
import com.chad.library.adapter.base.BaseQuickAdapter

class AppItemClickListener(
    private val activity: BaseActivity
) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast requires every item in the adapter to be an App; any other type throws here.
        val app = adapter.getItem(position) as App
        val storeUrl = app.storeUrl

        if (storeUrl != null) {
            if (activity != null) {
                if (!TextUtils.isEmpty(storeUrl)) {
                    // Uri.parse performs no validation, so the URL string goes to startActivity as
                    // stored.
                    try {
                        activity.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(storeUrl)
                            )
                        )
                    } catch (anf: ActivityNotFoundException) {
                        Toast.makeText(
                            activity, activity.getString(
                                R.string.error_no_activity_handler
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                        timber.log.Timber.e(anf)
                    } catch (e: Exception) {
                        Toast.makeText(
                            activity, activity.getString(
                                R.string.error_general
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                        timber.log.Timber.e(e)
                    }

                }
            }
        }
    }
}
