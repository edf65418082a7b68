package app.billing

/** The name the Skins tab gives to a product's listing details: the repo's [Product]. */
typealias ProductDetails = Product
