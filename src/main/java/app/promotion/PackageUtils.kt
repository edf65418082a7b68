package app.promotion

import android.content.Context
import android.content.pm.PackageManager

/**
 * Asks the package manager which apps are installed on this device.
 */
object PackageUtils {

    /**
     * True when any of the given packages is installed; an empty list is never installed.
     */
    fun isPackageInstalled(context: Context, packageNames: List<String>): Boolean {
        val packageManager = context.packageManager
        return packageNames.any {
            try {
                packageManager.getPackageInfo(it, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
    }
}
