package com.sellania.androidapp

import messaging.MessageService
import ro.a0_2

class MessageServiceToken : a0_2<MessageService>()
