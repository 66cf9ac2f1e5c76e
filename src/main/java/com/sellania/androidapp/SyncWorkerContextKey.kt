/*
 * Captures Context as a type token for Kodein lookups.
 */
package com.sellania.androidapp

import android.content.Context
import org.kodein.di.TypeReference

internal class SyncWorkerContextKey : TypeReference<Context>()
