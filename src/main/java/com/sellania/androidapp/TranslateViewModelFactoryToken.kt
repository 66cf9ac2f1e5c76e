/*
 * Kodein type key capturing TranslateViewModelFactory through TypeReference subclassing at
 * runtime.
 */
package com.sellania.androidapp

import ui.gift.TranslateViewModelFactory
import org.kodein.di.TypeReference

class TranslateViewModelFactoryToken : TypeReference<TranslateViewModelFactory>()
