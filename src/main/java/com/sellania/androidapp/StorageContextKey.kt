package com.sellania.androidapp

import android.content.Context
import ro.a0

/**
 * A Context-typed class that supplies StorageModule's NetworkMonitor constructor.
 */
internal class StorageContextKey : a0<Context>()
