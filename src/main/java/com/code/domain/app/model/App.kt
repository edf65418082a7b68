/*
 * One promoted-app entry of AppConfig.apps, with display text, image and store links, plus a list
 * of excludes.
 */
package com.code.domain.app.model

class App {
    private val id: String? = null
    private val users: Int = 0
    private val rating: Int = 0

    val name: String? = null
    val description: String? = null
    val cta: String? = null
    val socialContext: String? = null
    val imageUrl: String? = null
    val storeUrl: String? = null
    val excludes: ArrayList<String>? = null
}
