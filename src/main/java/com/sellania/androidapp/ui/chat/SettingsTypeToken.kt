package com.sellania.androidapp.ui.chat

import app.chat.viewmodel.ChatViewModelFactory
import ro.a0_2

/**
 * Subclass whose generic superclass records ChatViewModelFactory as the type argument.
 */
class SettingsTypeToken : a0_2<ChatViewModelFactory>()
