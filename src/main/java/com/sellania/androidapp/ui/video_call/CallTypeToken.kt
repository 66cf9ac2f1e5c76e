/*
 * Subclasses Kodein's TypeReference so the BillingViewModelFactory type argument survives erasure
 * at runtime.
 */
package com.sellania.androidapp.ui.video_call

import app.billing.viewmodel.BillingViewModelFactory
import org.kodein.di.TypeReference

class CallTypeToken: TypeReference<BillingViewModelFactory>()
