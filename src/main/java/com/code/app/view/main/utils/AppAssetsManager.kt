/*
 * Implements AssetStore by calling native functions with the fixed environment "prod" and flag
 * false; any getAll result that is not a HashMap yields an empty map.
 */
package com.code.app.view.main.utils

import app.assets.AssetStore

object AppAssetsManager : AssetStore {
  external fun getVal(env: String, key: String, flag: Boolean): String
  external fun getAll(env: String, flag: Boolean): Any?

  override fun getString(key: String): String {
    return getVal("prod", key, false)
  }

  override val assets: HashMap<String, String> get() {
    val assets = getAll("prod", false);
    return if (assets is HashMap<*, *>) assets as HashMap<String, String> else HashMap()
  }
}
