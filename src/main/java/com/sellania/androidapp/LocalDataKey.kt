/*
 * Captures AttributionRepository, which LocalDataModule resolves for its view model factory.
 */
package com.sellania.androidapp

import app.chat2.AttributionRepository
import org.kodein.di.TypeReference

internal class LocalDataKey : TypeReference<AttributionRepository>()
