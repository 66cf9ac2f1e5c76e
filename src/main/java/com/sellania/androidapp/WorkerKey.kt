package com.sellania.androidapp

import countries.CountriesViewModelFactory
import ro.a0

/**
 * Type argument is CountriesViewModelFactory; the class adds no members of its own.
 */
internal class WorkerKey : a0<CountriesViewModelFactory>()
