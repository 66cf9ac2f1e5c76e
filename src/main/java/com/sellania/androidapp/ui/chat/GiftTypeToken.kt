package com.sellania.androidapp.ui.chat

import app.billing.viewmodel.BillingViewModelFactory
import ro.a0_2

/**
 * Subclass whose generic superclass records BillingViewModelFactory as the type argument.
 */
class GiftTypeToken : a0_2<BillingViewModelFactory>()
