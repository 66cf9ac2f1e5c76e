package com.sellania.androidapp

import app.network.UserApi
import ro.e0
import uo.l

internal object ThemeModule : (l<out Any>) -> UserApi {
    /**
     * Builds UserApi through UserApi.create, passing the ServiceInterceptor value keyed by
     * ThemeKey.
     */
    override fun invoke(`$this$singleton`: l<out Any>): UserApi =
        UserApi.create(`$this$singleton`.a().b(e0.b(ThemeKey()), null))
}
