// Stands in for Adapty's paywall product: a store product id within a named paywall.
package com.adapty.models

class AdaptyPaywallProduct(productId: String, val paywallName: String) {
    class ProductDetails(val productId: String)

    val productDetails = ProductDetails(productId)
}
