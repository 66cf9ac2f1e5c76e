// Stands in for Adapty's paywall product: a store product id within a named paywall, with its store price.
package com.adapty.models

import java.math.BigDecimal

class AdaptyPaywallProduct(productId: String, val paywallName: String, val price: Price) {
    class ProductDetails(val productId: String)
    class Price(val amount: BigDecimal, val currencyCode: String)

    val productDetails = ProductDetails(productId)
}
