/*
 * Kodein type key capturing AttributionViewModelFactory through TypeReference subclassing at
 * runtime.
 */
package com.sellania.androidapp

import app.ui.base.AttributionViewModelFactory
import org.kodein.di.TypeReference

class AttributionViewModelFactoryToken : TypeReference<AttributionViewModelFactory>()
