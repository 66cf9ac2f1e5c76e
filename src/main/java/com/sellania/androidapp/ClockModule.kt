package com.sellania.androidapp

import app.network.ServiceInterceptor
import uo.l

internal object ClockModule : (l<out Any>) -> ServiceInterceptor {
    /**
     * No key is used: ServiceInterceptor is built without arguments and the parameter is ignored.
     */
    override fun invoke(`$this$singleton`: l<out Any>): ServiceInterceptor = ServiceInterceptor()
}
