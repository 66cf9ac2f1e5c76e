/*
 * Captures AppDatabase, which DatabaseModule passes second to BillingManager.
 */
package com.sellania.androidapp

import com.sellania.androidapp.data.db.AppDatabase
import org.kodein.di.TypeReference

internal class AppDatabaseKey : TypeReference<AppDatabase>()
