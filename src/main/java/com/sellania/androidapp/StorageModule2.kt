package com.sellania.androidapp

import feed.FeedViewModelFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton factory for FeedViewModelFactory
val StorageModule2: NoArgSimpleBindingKodein<*>.() -> FeedViewModelFactory = {
        FeedViewModelFactory(
            dkodein.Instance(TT(StatusTypeToken()), null),
            dkodein.Instance(TT(PrefsTypeToken()), null),
        )
}
