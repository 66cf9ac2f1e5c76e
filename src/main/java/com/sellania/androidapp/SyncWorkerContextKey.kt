package com.sellania.androidapp

import android.content.Context
import ro.a0

/**
 * A Context-typed class; it adds nothing beyond fixing the type argument.
 */
internal class SyncWorkerContextKey : a0<Context>()
