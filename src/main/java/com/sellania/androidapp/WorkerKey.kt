/*
 * Captures CountriesViewModelFactory as a type token for Kodein lookups.
 */
package com.sellania.androidapp

import app.countries.CountriesViewModelFactory
import org.kodein.di.TypeReference

internal class WorkerKey : TypeReference<CountriesViewModelFactory>()
