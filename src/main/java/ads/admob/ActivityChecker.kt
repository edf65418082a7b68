/*
 * Declares one check, canShow, that answers yes or no for an Activity.
 */
package ads.admob

import android.app.Activity

interface ActivityChecker{
    fun canShow(activity: Activity): Boolean
}
