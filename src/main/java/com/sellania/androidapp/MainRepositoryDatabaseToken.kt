/*
 * AppDatabase type key, resolved last among MainRepository's seven constructor arguments.
 */
package com.sellania.androidapp

import com.sellania.androidapp.data.db.AppDatabase
import org.kodein.di.TypeReference

class MainRepositoryDatabaseToken : TypeReference<AppDatabase>()
