package com.sellania.androidapp

import app.chat.viewmodel.ChatViewModelFactory
import ro.e0_2
import uo.l_2

// Singleton factory for ChatViewModelFactory
val NetworkModule2: l_2<out Any>.() -> ChatViewModelFactory = {
    ChatViewModelFactory(
        a().b(e0_2.b(NetworkTypeToken()), null),
        a().b(e0_2.b(SessionStoreTypeToken()), null)
        )
}
