/*
 * Captures Context, which AttributionModule passes first to AttributionComponent.
 */
package com.sellania.androidapp

import android.content.Context
import org.kodein.di.TypeReference

internal class AttributionContextKey : TypeReference<Context>()
