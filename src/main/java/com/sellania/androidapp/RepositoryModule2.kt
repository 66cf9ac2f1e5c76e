package com.sellania.androidapp

import app.chat2.VideoRepository
import ro.e0_2
import uo.l_2

// Singleton factory for VideoRepository, resolving its three dependencies from the container
val RepositoryModule2: l_2<out Any>.() -> VideoRepository = {
        VideoRepository(a().b(e0_2.b(ContextTokenWA()), null), a().b(e0_2.b(ServiceTokenWB()), null), a().b(e0_2.b(ServiceTokenWC()), null))
}
