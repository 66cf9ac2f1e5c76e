package com.sellania.androidapp

import app.chat2.ChatRepository
import ro.a0_2

/**
 * Token for ChatRepository; a class of its own, separate from NetworkTypeToken.
 */
class ConfigTypeToken : a0_2<ChatRepository>()
