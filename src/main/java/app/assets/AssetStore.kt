/*
 * Exposes string assets by key and as the whole map.
 */
package app.assets

interface AssetStore {
    fun getString(key: String): String?

    val assets: HashMap<String, String>
}
