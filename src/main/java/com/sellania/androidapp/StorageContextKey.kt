/*
 * Captures Context, which StorageModule passes to the NetworkMonitor constructor.
 */
package com.sellania.androidapp

import android.content.Context
import org.kodein.di.TypeReference

internal class StorageContextKey : TypeReference<Context>()
