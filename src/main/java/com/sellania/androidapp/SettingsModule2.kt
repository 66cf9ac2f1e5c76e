package com.sellania.androidapp

import app.outgoingcall.OutgoingCallViewModelFactory
import ro.e0_2
import uo.l_2

// Singleton factory for OutgoingCallViewModelFactory
val SettingsModule2: l_2<out Any>.() -> OutgoingCallViewModelFactory = {
        OutgoingCallViewModelFactory(
            a().b(e0_2.b(SettingsTypeToken()), null),
        )
}
