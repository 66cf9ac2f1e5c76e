/*
 * Captures ResultCallback, which AttributionModule passes second to AttributionComponent.
 */
package com.sellania.androidapp

import com.cyvebex.atribution.ResultCallback
import org.kodein.di.TypeReference

internal class ResultCallbackKey : TypeReference<ResultCallback>()
