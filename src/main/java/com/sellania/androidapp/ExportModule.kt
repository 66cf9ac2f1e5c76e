package com.sellania.androidapp

import app.network.ChatApi
import ro.e0
import uo.l

internal object ExportModule : (l<out Any>) -> ChatApi {
    /**
     * Builds ChatApi through ChatApi.create, passing the ServiceInterceptor value keyed by
     * ExportKey.
     */
    override fun invoke(`$this$singleton`: l<out Any>): ChatApi =
        ChatApi.create(`$this$singleton`.a().b(e0.b(ExportKey()), null))
}
