package com.sellania.androidapp

import feed.GoalsViewModelFactory
import ro.a0

/**
 * Type argument is GoalsViewModelFactory; the class adds no members of its own.
 */
internal class AnalyticsKey : a0<GoalsViewModelFactory>()
