/*
 * Data for one menu row; create sets only the title and icon resources, leaving text null and type
 * ITEM.
 */
package app.di.more

class MoreItem(
    var title: String?,
    var titleRes: Int,
    var iconRes: Int,
    var summary: String?,
    var badge: String? = null,
    var type:  ItemType = ItemType.ITEM) {
    companion object {
        fun create(titleRes: Int, iconRes: Int): MoreItem {
            return MoreItem(null, titleRes, iconRes, null)
        }
    }
}
