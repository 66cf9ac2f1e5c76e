package com.sellania.androidapp

import app.chat2.ChatRepository2
import ro.a0_2

class ChatRepository2Token : a0_2<ChatRepository2>()
