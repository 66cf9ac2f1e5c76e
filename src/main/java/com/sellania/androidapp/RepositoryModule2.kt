package com.sellania.androidapp

import app.chat2.VideoRepository
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton factory for VideoRepository, resolving its three dependencies from the container
val RepositoryModule2: NoArgSimpleBindingKodein<*>.() -> VideoRepository = {
        VideoRepository(dkodein.Instance(TT(ContextTokenWA()), null), dkodein.Instance(TT(ServiceTokenWB()), null), dkodein.Instance(TT(ServiceTokenWC()), null))
}
