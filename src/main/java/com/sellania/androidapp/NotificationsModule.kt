package com.sellania.androidapp

import extensions.createImageCache
import fb.u
import ro.e0
import uo.l

internal object NotificationsModule : (l<out Any>) -> u {
    /**
     * Returns whatever createImageCache yields for the Context keyed by NotificationContextKey.
     */
    override fun invoke(`$this$singleton`: l<out Any>): u =
        createImageCache(`$this$singleton`.a().b(e0.b(NotificationContextKey()), null))
}
