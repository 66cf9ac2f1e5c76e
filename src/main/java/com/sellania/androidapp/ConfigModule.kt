package com.sellania.androidapp

import ro.e0
import settings.ProfileSettingsViewModelFactory
import uo.l

internal object ConfigModule : (l<out Any>) -> ProfileSettingsViewModelFactory {
    /**
     * ProfileSettingsViewModelFactory gets a single input: the value keyed by ConfigKey.
     */
    override fun invoke(`$this$singleton`: l<out Any>): ProfileSettingsViewModelFactory =
        ProfileSettingsViewModelFactory(`$this$singleton`.a().b(e0.b(ConfigKey()), null))
}
