package com.sellania.androidapp

import repository.ProfileDataProcessor
import ro.e0
import uo.l

internal object ViewModule : (l<out Any>) -> ProfileDataProcessor {
    /**
     * ProfileDataProcessor takes the Endpoint first and the AppPreferences second; keep that
     * order.
     */
    override fun invoke(`$this$singleton`: l<out Any>): ProfileDataProcessor =
        ProfileDataProcessor(
            `$this$singleton`.a().b(e0.b(ViewKeyA()), null),
            `$this$singleton`.a().b(e0.b(ViewKeyB()), null)
        )
}
