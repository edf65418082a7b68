/*
 * Handles a choice in a single-choice dialog. It takes the string at the same index in the
 * valuesRes array, saves it to preferences under the keyRes string and converts it as valueType
 * says, then passes the chosen display name from items to the optional callback. Items and the
 * values array are read in parallel by index.
 */
package app.setup

import android.content.Context
import android.content.DialogInterface
import androidx.core.content.edit
import com.code.app.utils.prefs
import com.code.app.view.main.setup.TabSetupFragment

class ChoicePrefListener(
    private val items: Array<String>,
    private val context: Context,
    private val fragment: TabSetupFragment,
    titleRes: Int,
    namesRes: Int,
    private val valuesRes: Int,
    private val valueType: Class<*>,
    private val keyRes: Int,
    private val callback: ((String) -> Unit)?
) : DialogInterface.OnClickListener {
    override fun onClick(dlg: DialogInterface?, which: Int) {
        val values = fragment.resources.getStringArray(valuesRes)
        // Negative codes, such as dialog button constants, and indices past the values array
        // return without saving or calling back.
        if (which < 0 || values.size <= which) return
        // Items needs at least as many entries as values, or this index throws.
        val name = items[which]
        // Stores the picked value under the preference key, parsed as valueType
        context.prefs.edit {
            when (valueType) {
                // For example, "500" with valueType Long::class.java is saved as 500L. A
                // non-numeric string throws NumberFormatException here.
                Long::class.java -> putLong(fragment.getString(keyRes), values[which].toLong())
                Int::class.java -> putInt(fragment.getString(keyRes), values[which].toInt())
                Float::class.java -> putFloat(fragment.getString(keyRes), values[which].toFloat())
                else -> putString(fragment.getString(keyRes), values[which])
            }
        }
        callback?.invoke(name)
    }
}
