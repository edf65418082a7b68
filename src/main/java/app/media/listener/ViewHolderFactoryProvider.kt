/*
 * Picks the ViewHolderFactory for one item and may return null.
 */
package app.media.listener

interface ViewHolderFactoryProvider<T> {
    fun getFactory(item: T): ViewHolderFactory<T>?
}
