/*
 * Kodein type key for the ExoPlayer SimpleCache, captured by subclassing TypeReference.
 */
package com.sellania.androidapp

import com.google.android.exoplayer2.upstream.cache.SimpleCache
import org.kodein.di.TypeReference

class CacheToken : TypeReference<SimpleCache>()
