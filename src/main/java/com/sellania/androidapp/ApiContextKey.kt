package com.sellania.androidapp

import android.content.Context
import ro.a0

/**
 * A Context-typed class for ProfileSettingsRepository's first argument in ApiModule.
 */
internal class ApiContextKey : a0<Context>()
