/*
 * Captures MainRepository, which DatabaseModule passes third to BillingManager.
 */
package com.sellania.androidapp

import storage.MainRepository
import org.kodein.di.TypeReference

internal class DatabaseSettingsKey : TypeReference<MainRepository>()
