/*
 * Kodein type reference capturing MainRepository, as several other tokens here do.
 */
package com.sellania.androidapp

import storage.MainRepository
import org.kodein.di.TypeReference

class ContextTypeToken : TypeReference<MainRepository>()
