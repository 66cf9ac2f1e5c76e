/*
 * Captures Context, which DatabaseModule passes first to BillingManager.
 */
package com.sellania.androidapp

import android.content.Context
import org.kodein.di.TypeReference

internal class DatabaseContextKey : TypeReference<Context>()
