package com.sellania.androidapp

import app.chat2.ChatRepository
import ro.a0_2

/**
 * ChatRepository token that NetworkModule2 passes first to ChatViewModelFactory; order matters.
 */
class NetworkTypeToken : a0_2<ChatRepository>()
