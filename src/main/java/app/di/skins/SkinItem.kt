/*
 * Holds one skin entry: its layout, title and thumbnail, plus mutable used and locked flags that
 * start false.
 */
package app.di.skins

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes

data class SkinItem(
    @LayoutRes val layoutId: Int,
    val title: String,
    @DrawableRes val thumbRes: Int,
    var used: Boolean = false,
    var locked: Boolean = false
)
