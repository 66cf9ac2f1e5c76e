package com.sellania.androidapp

import android.content.Context
import org.kodein.di.TypeReference

/**
 * Fixes Context as TypeReference's type argument in this subclass, so the argument survives erasure.
 */
internal class ContextKey : TypeReference<Context>()
