/*
 * Removes the sheet's app first from the view model's excluded list, then from the adapter at the
 * position captured when the sheet was opened.
 */
package app.setup

import android.view.View

class RemoveExcludedAppAction(
    private val optionsSheet: ExcludedAppOptionsSheet
) : (View) -> Unit {

    override fun invoke(view: View) {
        val fragment = optionsSheet.fragment
        fragment.excludedAppsViewModel.removeExcludedApp(optionsSheet.appInfo)

        with(fragment.excludedAppsAdapter) {
            val position = optionsSheet.position
            remove(position)
        }
    }
}
