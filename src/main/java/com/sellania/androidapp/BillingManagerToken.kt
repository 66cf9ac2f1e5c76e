package com.sellania.androidapp

import billing.BillingManager
import ro.a0_2

class BillingManagerToken : a0_2<BillingManager>()
