package com.sellania.androidapp

import kotlin.jvm.internal.Lambda
import app.chat2.ForumRepository
import ro.e0_2
import xk.l_2

// Singleton binding body: builds the ForumRepository from its injected dependencies.
internal object ForumRepositoryProvider : Lambda<ForumRepository>(1), l_2<uo.l_2<out Any>, ForumRepository> {
    /**
     * The order is context, video api, then preferences, matching ForumRepository's constructor.
     * Each slot uses a token class of its own.
     */
    override fun invoke(sign: uo.l_2<out Any>): ForumRepository = ForumRepository(
            sign.a().b(e0_2.b(ForumRepositoryContextToken()), null),
            sign.a().b(e0_2.b(ForumRepositoryVideoApiToken()), null),
            sign.a().b(e0_2.b(ForumRepositoryPreferencesToken()), null)
    )

}
