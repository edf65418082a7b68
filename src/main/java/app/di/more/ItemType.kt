package app.di.more

/**
 * Order matters: the ordinals are the view types keyed 0 and 1 in MoreTypeDelegate.
 */
enum class ItemType {
    ITEM,
    APPS
}
