package com.sellania.androidapp.ui.chat

import com.google.android.exoplayer2.upstream.cache.SimpleCache
import org.kodein.di.TypeReference

/**
 * Subclass whose generic superclass records SimpleCache as the type argument.
 */
class CacheTypeToken : TypeReference<SimpleCache>()
