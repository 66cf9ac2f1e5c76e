package com.sellania.androidapp.ui.chat

import ro.a0_2
import ui.gift.TranslateViewModelFactory

/**
 * Subclass whose generic superclass records TranslateViewModelFactory as the type argument.
 */
class ChatServiceTypeToken : a0_2<TranslateViewModelFactory>()
