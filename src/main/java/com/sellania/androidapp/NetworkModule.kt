package com.sellania.androidapp

import messages.MessageService
import ro.e0
import uo.l

internal object NetworkModule : (l<out Any>) -> MessageService {
    /**
     * MessageService depends only on the MainRepository value keyed by NetworkKey.
     */
    override fun invoke(`$this$singleton`: l<out Any>): MessageService =
        MessageService(`$this$singleton`.a().b(e0.b(NetworkKey()), null))
}
