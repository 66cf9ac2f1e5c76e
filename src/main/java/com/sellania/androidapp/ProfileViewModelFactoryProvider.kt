package com.sellania.androidapp

import kotlin.jvm.internal.Lambda
import app.profile.ProfileViewModelFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton binding body: builds the ProfileViewModelFactory from its injected repositories.
internal object ProfileViewModelFactoryProvider : Lambda<ProfileViewModelFactory>(1), (NoArgSimpleBindingKodein<*>) -> ProfileViewModelFactory {
    /**
     * The profile repository comes first and the main repository second, the reverse of
     * ChatViewModelFactory's order.
     */
    override fun invoke(sign: NoArgSimpleBindingKodein<*>): ProfileViewModelFactory = ProfileViewModelFactory(
            sign.dkodein.Instance(TT(ProfileViewModelFactoryProfileRepositoryToken()), null),
            sign.dkodein.Instance(TT(ProfileViewModelFactoryMainRepositoryToken()), null)
    )

}
