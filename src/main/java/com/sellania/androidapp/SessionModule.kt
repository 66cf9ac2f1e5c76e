package com.sellania.androidapp

import app.chat2.AppPreferences
import ro.e0
import uo.l

internal object SessionModule : (l<out Any>) -> AppPreferences {
    /**
     * Builds AppPreferences from the ContextKey value; a new key object is made on each call.
     */
    override fun invoke(`$this$singleton`: l<out Any>): AppPreferences =
        AppPreferences(`$this$singleton`.a().b(e0.b(ContextKey()), null))
}
