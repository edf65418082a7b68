/*
 * Immutable product record pairing a numeric price and currency with display text.
 */
package app.billing

data class Product(
        val id: String,
        val title: String,
        val description: String,
        val price: Float,
        val currency: String,
        val priceText: String
)
