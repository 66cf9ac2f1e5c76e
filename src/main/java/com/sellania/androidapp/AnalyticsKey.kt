/*
 * Subclassing TypeReference keeps GoalsViewModelFactory as a type token for Kodein lookups.
 */
package com.sellania.androidapp

import feed.GoalsViewModelFactory
import org.kodein.di.TypeReference

internal class AnalyticsKey : TypeReference<GoalsViewModelFactory>()
