/*
 * Captures AppDatabase, which RepositoryModule passes second to BillingViewModelFactory.
 */
package com.sellania.androidapp

import com.sellania.androidapp.data.db.AppDatabase
import org.kodein.di.TypeReference

internal class RepoDatabaseKey : TypeReference<AppDatabase>()
