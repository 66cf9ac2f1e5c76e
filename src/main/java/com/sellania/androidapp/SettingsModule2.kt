package com.sellania.androidapp

import app.outgoingcall.OutgoingCallViewModelFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton factory for OutgoingCallViewModelFactory
val SettingsModule2: NoArgSimpleBindingKodein<*>.() -> OutgoingCallViewModelFactory = {
        OutgoingCallViewModelFactory(
            dkodein.Instance(TT(SettingsTypeToken()), null),
        )
}
