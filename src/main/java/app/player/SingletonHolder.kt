/*
 * Stores a creator from A to T and a volatile cached value.
 */
package app.player

open class SingletonHolder<T, A>(var creator: ((A) -> T)?) {
    @Volatile
    var value: T? = null
}
