/*
 * App-list entry with package name, title and icon; type picks TYPE_BUTTON or the default
 * TYPE_ITEM.
 */
package com.code.domain.app.model

data class AppInfo(
    val pkgName: String,
    val title: String,
    val icon: Any?,
    val type: Int = AppInfo.TYPE_ITEM
) {
    companion object {
        const val TYPE_BUTTON = 0
        const val TYPE_ITEM = 1
    }
}
