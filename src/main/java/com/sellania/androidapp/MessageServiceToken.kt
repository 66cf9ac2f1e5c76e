package com.sellania.androidapp

import messaging.MessageService
import org.kodein.di.TypeReference

class MessageServiceToken : TypeReference<MessageService>()
