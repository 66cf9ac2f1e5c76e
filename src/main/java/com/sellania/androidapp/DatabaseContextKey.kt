package com.sellania.androidapp

import android.content.Context
import ro.a0

/**
 * A Context-typed class for BillingManager's first argument in DatabaseModule.
 */
internal class DatabaseContextKey : a0<Context>()
