/*
 * AppDatabase type key, resolved by ProfileRepositoryProvider as ProfileRepository's second
 * argument.
 */
package com.sellania.androidapp

import com.sellania.androidapp.data.db.AppDatabase
import org.kodein.di.TypeReference

class ProfileRepositoryDatabaseToken : TypeReference<AppDatabase>()
