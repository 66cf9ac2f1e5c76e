/*
 * Captures Context, so AppDatabaseModule can resolve it for buildDatabase.
 */
package com.sellania.androidapp

import android.content.Context
import org.kodein.di.TypeReference

internal class AppDatabaseContextKey : TypeReference<Context>()
