/*
 * Builds UpdateViewModelFactory from a VideoRepository and a ForumRepository, each resolved
 * untagged from Kodein, in that order.
 */
package com.sellania.androidapp

import kotlin.jvm.internal.Lambda
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import app.feed.UpdateViewModelFactory

// Singleton binding body: builds the UpdateViewModelFactory from its injected repositories.
internal object UpdateViewModelFactoryProvider : Lambda<UpdateViewModelFactory>(1), (NoArgSimpleBindingKodein<*>) -> UpdateViewModelFactory {
    /**
     * Both types are also requested elsewhere: VideoRepository for ShareViewModelFactory and
     * ForumRepository for ForumViewModelFactory.
     */
    override fun invoke(sign: NoArgSimpleBindingKodein<*>): UpdateViewModelFactory = UpdateViewModelFactory(
            sign.dkodein.Instance(TT(UpdateViewModelFactoryVideoRepositoryToken()), null),
            sign.dkodein.Instance(TT(UpdateViewModelFactoryForumRepositoryToken()), null)
    )
}
