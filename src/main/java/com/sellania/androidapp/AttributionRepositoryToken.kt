/*
 * Subclassing TypeReference keeps AttributionRepository as a runtime Kodein type key.
 */
package com.sellania.androidapp

import app.chat2.AttributionRepository
import org.kodein.di.TypeReference

class AttributionRepositoryToken : TypeReference<AttributionRepository>()
