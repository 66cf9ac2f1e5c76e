/*
 * Captures ShareViewModelFactory as a type token for Kodein lookups.
 */
package com.sellania.androidapp

import app.feed.ShareViewModelFactory
import org.kodein.di.TypeReference

internal class TrackerKey : TypeReference<ShareViewModelFactory>()
