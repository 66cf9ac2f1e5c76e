/*
 * Kodein type key capturing SendExtraViewModelFactory through TypeReference subclassing at
 * runtime.
 */
package com.sellania.androidapp

import org.kodein.di.TypeReference
import app.survey.viewmodel.SendExtraViewModelFactory

class SendExtraViewModelFactoryToken : TypeReference<SendExtraViewModelFactory>()
