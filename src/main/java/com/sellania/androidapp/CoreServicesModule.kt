package com.sellania.androidapp

import app.chat2.AttributionRepository
import ro.e0
import uo.l

internal object CoreServicesModule : (l<out Any>) -> AttributionRepository {
    /**
     * AttributionRepository arguments are positional: Application, AppPreferences, UserApi.
     * Reordering these calls moves values between slots.
     */
    override fun invoke(`$this$singleton`: l<out Any>): AttributionRepository =
        AttributionRepository(
            `$this$singleton`.a().b(e0.b(ApplicationKey()), null),
            `$this$singleton`.a().b(e0.b(PreferencesKey()), null),
            `$this$singleton`.a().b(e0.b(NetworkClientKey()), null)
        )
}
