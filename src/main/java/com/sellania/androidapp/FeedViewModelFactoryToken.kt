package com.sellania.androidapp

import feed.FeedViewModelFactory
import ro.a0_2

class FeedViewModelFactoryToken : a0_2<FeedViewModelFactory>()
