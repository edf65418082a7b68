/*
 * Predicate that tests whether an arbitrary value matches.
 */
package app.assets

interface Matcher {
    fun matches(value: Any): Boolean
}
