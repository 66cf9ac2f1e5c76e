package com.sellania.androidapp

import forum.viewmodel.ForumViewModelFactory
import kotlin.jvm.internal.Lambda
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton binding body: builds the ForumViewModelFactory from the injected forum repository.
internal object ForumViewModelFactoryProvider : Lambda<ForumViewModelFactory>(1), (NoArgSimpleBindingKodein<*>) -> ForumViewModelFactory {
    /**
     * The one lookup goes through ForumViewModelFactoryRepositoryToken, a separate class from
     * UpdateViewModelFactoryForumRepositoryToken.
     */
    override fun invoke(sign: NoArgSimpleBindingKodein<*>): ForumViewModelFactory = ForumViewModelFactory(sign.dkodein.Instance(TT(ForumViewModelFactoryRepositoryToken()), null))
}
