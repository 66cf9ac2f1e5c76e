package com.sellania.androidapp

import android.content.Context
import ro.a0

/**
 * Fixes Context as a0's type argument in this subclass, so the argument survives erasure.
 */
internal class ContextKey : a0<Context>()
