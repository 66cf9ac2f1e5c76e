package com.sellania.androidapp

import feed.FeedViewModelFactory
import ro.e0_2
import uo.l_2

// Singleton factory for FeedViewModelFactory
val StorageModule2: l_2<out Any>.() -> FeedViewModelFactory = {
        FeedViewModelFactory(
            a().b(e0_2.b(StatusTypeToken()), null),
            a().b(e0_2.b(PrefsTypeToken()), null),
        )
}
