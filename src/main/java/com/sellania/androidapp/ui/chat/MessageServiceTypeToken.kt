package com.sellania.androidapp.ui.chat

import app.service.MessageService
import ro.a0_2

/**
 * Subclass whose generic superclass records MessageService as the type argument.
 */
class MessageServiceTypeToken : a0_2<MessageService>()
