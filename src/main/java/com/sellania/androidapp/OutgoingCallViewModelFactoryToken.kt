/*
 * Kodein type key capturing OutgoingCallViewModelFactory through TypeReference subclassing at
 * runtime.
 */
package com.sellania.androidapp

import app.outgoingcall.OutgoingCallViewModelFactory
import org.kodein.di.TypeReference

class OutgoingCallViewModelFactoryToken : TypeReference<OutgoingCallViewModelFactory>()
