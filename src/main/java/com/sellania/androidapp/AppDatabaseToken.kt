/*
 * Subclassing TypeReference keeps AppDatabase as a runtime type for Kodein.
 */
package com.sellania.androidapp

import com.sellania.androidapp.data.db.AppDatabase
import org.kodein.di.TypeReference

class AppDatabaseToken : TypeReference<AppDatabase>()
