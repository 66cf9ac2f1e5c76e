package com.sellania.androidapp

import android.content.Context
import org.kodein.di.TypeReference

/**
 * A Context-typed class for ChatRepository's first argument in ApiModule.
 */
internal class ApiContextKey : TypeReference<Context>()
