/*
 * Kodein TypeReference subclass capturing the TranslateViewModelFactory type for binding lookups.
 */
package com.sellania.androidapp.ui.stream

import ui.gift.TranslateViewModelFactory
import org.kodein.di.TypeReference

class StreamInfoTypeToken : TypeReference<TranslateViewModelFactory>()
