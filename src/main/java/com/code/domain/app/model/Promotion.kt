package com.code.domain.app.model

/**
 * The config's `promotion`: a house-ad dialog (title, message, icon, header image, banner images
 * with their links, and action / secondary / dismiss buttons). Gson fills it from configs.json;
 * absent keys stay null.
 */
class Promotion {
    val id: String? = null
    val title: String? = null
    val message: String? = null
    val iconUrl: String? = null
    val imageUrl: String? = null
    val actionText: String? = null
    val actionUrl: String? = null
    val secondaryActionText: String? = null
    val dismissText: String? = null
    val bannerImages: List<String>? = null
    val bannerLinks: List<String>? = null
}
