/*
 * Subclassing TypeReference captures BillingViewModelFactory as its full generic type argument.
 */
package com.sellania.androidapp.ui.chat

import app.billing.viewmodel.BillingViewModelFactory
import org.kodein.di.TypeReference

class GiftTypeToken : TypeReference<BillingViewModelFactory>()
