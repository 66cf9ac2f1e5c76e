/*
 * Kodein TypeReference subclass capturing the MainRepository type for binding lookups.
 */
package com.sellania.androidapp.ui.stream

import storage.MainRepository
import org.kodein.di.TypeReference

class ResultTypeToken : TypeReference<MainRepository>()
