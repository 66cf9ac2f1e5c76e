package com.sellania.androidapp

import app.chat.viewmodel.ChatViewModelFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton factory for ChatViewModelFactory
val NetworkModule2: NoArgSimpleBindingKodein<*>.() -> ChatViewModelFactory = {
    ChatViewModelFactory(
        dkodein.Instance(TT(NetworkTypeToken()), null),
        dkodein.Instance(TT(SessionStoreTypeToken()), null)
        )
}
