/*
 * Captures MainRepository, which RepositoryModule passes sixth to BillingViewModelFactory.
 */
package com.sellania.androidapp

import storage.MainRepository
import org.kodein.di.TypeReference

internal class RepoCacheKey : TypeReference<MainRepository>()
