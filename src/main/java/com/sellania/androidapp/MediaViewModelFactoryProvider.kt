/*
 * Builds app.media's ChatViewModelFactory, a different class from the one
 * ChatViewModelFactoryToken names, from a MainRepository and a ChatRepository resolved untagged
 * from Kodein.
 */
package com.sellania.androidapp

import kotlin.jvm.internal.Lambda
import app.media.ChatViewModelFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton binding body: builds the ChatViewModelFactory from its injected repositories.
internal object MediaViewModelFactoryProvider : Lambda<ChatViewModelFactory>(1), (NoArgSimpleBindingKodein<*>) -> ChatViewModelFactory {
    /**
     * Each call constructs a fresh factory; any reuse depends on the binding.
     */
    override fun invoke(sign: NoArgSimpleBindingKodein<*>): ChatViewModelFactory = ChatViewModelFactory(
            sign.dkodein.Instance(TT(MediaViewModelFactoryMainRepositoryToken()), null),
            sign.dkodein.Instance(TT(MediaViewModelFactoryChatRepositoryToken()), null)
    )
}
