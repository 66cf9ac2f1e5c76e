package com.sellania.androidapp

import forum.viewmodel.ForumViewModelFactory
import kotlin.jvm.internal.Lambda
import ro.e0_2
import xk.l_2

// Singleton binding body: builds the ForumViewModelFactory from the injected forum repository.
internal object ForumViewModelFactoryProvider : Lambda<ForumViewModelFactory>(1), l_2<uo.l_2<out Any>, ForumViewModelFactory> {
    /**
     * The one lookup goes through ForumViewModelFactoryRepositoryToken, a separate class from
     * UpdateViewModelFactoryForumRepositoryToken.
     */
    override fun invoke(sign: uo.l_2<out Any>): ForumViewModelFactory = ForumViewModelFactory(sign.a().b(e0_2.b(ForumViewModelFactoryRepositoryToken()), null))
}
