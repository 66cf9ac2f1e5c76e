package com.sellania.androidapp.ui.video_call

import app.billing.viewmodel.BillingViewModelFactory
import ro.a0_2

/**
 * The superclass type argument BillingViewModelFactory stays in class metadata for reflection.
 */
class CallTypeToken: a0_2<BillingViewModelFactory>()
