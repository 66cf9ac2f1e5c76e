/*
 * Fetches MainRepository through an untagged Kodein lookup and passes it to a new
 * InviteViewModelFactory. The null second argument to Instance means no tag, so only an untagged
 * MainRepository binding matches.
 */
package com.sellania.androidapp

import app.invitation.ui.InviteViewModelFactory
import kotlin.jvm.internal.Lambda
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton binding body: builds the InviteViewModelFactory from the injected main repository.
internal object InviteViewModelFactoryProvider : Lambda<InviteViewModelFactory>(1), (NoArgSimpleBindingKodein<*>) -> InviteViewModelFactory {
    override fun invoke(sign: NoArgSimpleBindingKodein<*>): InviteViewModelFactory = InviteViewModelFactory(sign.dkodein.Instance(TT(InviteViewModelFactoryRepositoryToken()), null))
}
