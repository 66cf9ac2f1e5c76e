/*
 * Kodein type key capturing BillingViewModelFactory through TypeReference subclassing at runtime.
 */
package com.sellania.androidapp

import app.billing.viewmodel.BillingViewModelFactory
import org.kodein.di.TypeReference

class BillingViewModelFactoryToken : TypeReference<BillingViewModelFactory>()
