/*
 * Kodein type key capturing FeedViewModelFactory through TypeReference subclassing at runtime.
 */
package com.sellania.androidapp

import feed.FeedViewModelFactory
import org.kodein.di.TypeReference

class FeedViewModelFactoryToken : TypeReference<FeedViewModelFactory>()
