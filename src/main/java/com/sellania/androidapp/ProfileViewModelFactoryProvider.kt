package com.sellania.androidapp

import kotlin.jvm.internal.Lambda
import app.profile.ProfileViewModelFactory
import ro.e0_2
import xk.l_2

// Singleton binding body: builds the ProfileViewModelFactory from its injected repositories.
internal object ProfileViewModelFactoryProvider : Lambda<ProfileViewModelFactory>(1), l_2<uo.l_2<out Any>, ProfileViewModelFactory> {
    /**
     * The profile repository comes first and the main repository second, the reverse of
     * MediaViewModelFactory's order.
     */
    override fun invoke(sign: uo.l_2<out Any>): ProfileViewModelFactory = ProfileViewModelFactory(
            sign.a().b(e0_2.b(ProfileViewModelFactoryProfileRepositoryToken()), null),
            sign.a().b(e0_2.b(ProfileViewModelFactoryMainRepositoryToken()), null)
    )

}
