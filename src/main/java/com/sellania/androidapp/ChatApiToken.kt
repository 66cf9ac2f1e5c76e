package com.sellania.androidapp

import app.network.ChatApi
import ro.a0_2

class ChatApiToken : a0_2<ChatApi>()
