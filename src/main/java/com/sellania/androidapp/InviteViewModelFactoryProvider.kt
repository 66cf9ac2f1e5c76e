package com.sellania.androidapp

import app.invitation.ui.InviteViewModelFactory
import kotlin.jvm.internal.Lambda
import ro.e0_2
import xk.l_2

// Singleton binding body: builds the InviteViewModelFactory from the injected main repository.
internal object InviteViewModelFactoryProvider : Lambda<InviteViewModelFactory>(1), l_2<uo.l_2<out Any>, InviteViewModelFactory> {
    /**
     * The main repository is read through this factory's own token class, not one shared with the
     * other factories.
     */
    override fun invoke(sign: uo.l_2<out Any>): InviteViewModelFactory = InviteViewModelFactory(sign.a().b(e0_2.b(InviteViewModelFactoryRepositoryToken()), null))
}
