/*
 * SimpleCache type key, the same captured type as CacheToken, so both hit one binding.
 */
package com.sellania.androidapp

import com.google.android.exoplayer2.upstream.cache.SimpleCache
import org.kodein.di.TypeReference

class ShareViewModelFactoryCacheToken : TypeReference<SimpleCache>()
