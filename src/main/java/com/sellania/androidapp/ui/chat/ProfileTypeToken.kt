package com.sellania.androidapp.ui.chat

import app.chat2.ChatRepository
import ro.a0_2

/**
 * Subclass whose generic superclass records ChatRepository as the type argument.
 */
class ProfileTypeToken : a0_2<ChatRepository>()
