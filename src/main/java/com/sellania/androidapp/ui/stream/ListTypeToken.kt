/*
 * Kodein TypeReference subclass capturing the BillingViewModelFactory type for binding lookups.
 */
package com.sellania.androidapp.ui.stream

import app.billing.viewmodel.BillingViewModelFactory
import org.kodein.di.TypeReference

class ListTypeToken : TypeReference<BillingViewModelFactory>()
