package com.sellania.androidapp

import app.chat2.ChatRepository
import ro.a0_2

class ChatRepositoryToken : a0_2<ChatRepository>()
