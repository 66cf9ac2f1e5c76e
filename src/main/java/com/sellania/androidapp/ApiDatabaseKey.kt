/*
 * Captures AppDatabase, which ApiModule passes fourth to ChatRepository.
 */
package com.sellania.androidapp

import com.sellania.androidapp.data.db.AppDatabase
import org.kodein.di.TypeReference

internal class ApiDatabaseKey : TypeReference<AppDatabase>()
