package com.sellania.androidapp

import ro.e0
import app.survey.viewmodel.SendExtraViewModelFactory
import uo.l

internal object CacheModule : (l<out Any>) -> SendExtraViewModelFactory {
    /**
     * SendExtraViewModelFactory is built from the MainRepository value keyed by CacheKey.
     */
    override fun invoke(`$this$singleton`: l<out Any>): SendExtraViewModelFactory =
        SendExtraViewModelFactory(`$this$singleton`.a().b(e0.b(CacheKey()), null))
}
