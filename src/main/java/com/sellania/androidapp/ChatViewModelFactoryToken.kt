package com.sellania.androidapp

import chat.ChatViewModelFactory
import ro.a0_2

class ChatViewModelFactoryToken : a0_2<ChatViewModelFactory>()
