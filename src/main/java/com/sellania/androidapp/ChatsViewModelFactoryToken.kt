package com.sellania.androidapp

import app.chat.ChatsViewModelFactory
import ro.a0_2

class ChatsViewModelFactoryToken : a0_2<ChatsViewModelFactory>()
