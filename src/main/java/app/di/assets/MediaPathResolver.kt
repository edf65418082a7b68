/*
 * Queries a content URI for the data column and returns the file path from the first matching row,
 * or null if there is none.
 */
package app.di.assets

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

object MediaPathResolver {
    /**
     * Returns the file path stored in the data column of the first row the query yields, or null.
     */
    @JvmStatic
    fun queryDataPath(
        context: Context,
        uri: Uri?,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        val projection = arrayOf(MediaStore.MediaColumns.DATA)
        var cursor: Cursor? = null
        return try {
            // A null uri skips the query and leaves the cursor null, so the method returns null.
            cursor = uri?.let { context.contentResolver.query(it, projection, selection, selectionArgs, null) }
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                cursor.getString(columnIndex)
            } else {
                null
            }
        } finally {
            // Runs on return and on exceptions, so the cursor is closed even when
            // getColumnIndexOrThrow throws.
            cursor?.close()
        }
    }
}
