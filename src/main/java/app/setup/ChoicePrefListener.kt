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
    keyRes: Int,
    labelRes: Int,
    private val arrayRes: Int,
    private val valueType: Class<*>,
    private val keyResMain: Int,
    private val callback: ((String) -> Unit)?
) : DialogInterface.OnClickListener {
    override fun onClick(dlg: DialogInterface?, which: Int) {
        val values = fragment.resources.getStringArray(arrayRes)
        // Negative values are dialog button constants; larger indexes would overrun the values
        // array.
        if (which < 0 || values.size <= which) return
        // items and the string array must be index-aligned: the label comes from items, the stored
        // value from the array.
        val name = items[which]
        // Stores the picked value under the preference key, parsed as valueType
        context.prefs.edit {
            when (valueType) {
                // Throws NumberFormatException if the array entry does not parse as the requested
                // type.
                Long::class.java -> putLong(fragment.getString(keyResMain), values[which].toLong())
                Int::class.java -> putInt(fragment.getString(keyResMain), values[which].toInt())
                Float::class.java -> putFloat(fragment.getString(keyResMain), values[which].toFloat())
                else -> putString(fragment.getString(keyResMain), values[which])
            }
        }
        // Receives the display label, not the stored value.
        callback?.invoke(name)
    }
}
