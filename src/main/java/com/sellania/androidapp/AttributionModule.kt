package com.sellania.androidapp

import com.cyvebex.atribution.AttributionComponent
import ro.e0
import uo.l

internal object AttributionModule : (l<out Any>) -> AttributionComponent {
    /**
     * AttributionComponent takes the Context first and the ResultCallback second; keep that order.
     */
    override fun invoke(`$this$singleton`: l<out Any>): AttributionComponent =
        AttributionComponent(
            `$this$singleton`.a().b(e0.b(AttributionContextKey()), null),
            `$this$singleton`.a().b(e0.b(ResultCallbackKey()), null)
        )
}
