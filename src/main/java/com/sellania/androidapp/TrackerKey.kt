package com.sellania.androidapp

import app.feed.ShareViewModelFactory
import ro.a0

/**
 * Type argument is ShareViewModelFactory; the class adds no members of its own.
 */
internal class TrackerKey : a0<ShareViewModelFactory>()
