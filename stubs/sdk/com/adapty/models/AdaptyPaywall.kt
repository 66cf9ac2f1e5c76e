// Stands in for Adapty's paywall model: a named paywall of a placement with its products.
package com.adapty.models

class AdaptyPaywall(val placementId: String, val name: String, val products: List<AdaptyPaywallProduct> = emptyList())
