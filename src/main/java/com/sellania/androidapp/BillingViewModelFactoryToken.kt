package com.sellania.androidapp

import app.billing.viewmodel.BillingViewModelFactory
import ro.a0_2

class BillingViewModelFactoryToken : a0_2<BillingViewModelFactory>()
