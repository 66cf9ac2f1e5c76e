package com.sellania.androidapp

import ro.e0
import ui.gift.TranslateViewModelFactory
import uo.l

internal object SettingsModule : (l<out Any>) -> TranslateViewModelFactory {
    /**
     * TranslateViewModelFactory gets nothing but the MainRepository value keyed by RepositoryKey.
     */
    override fun invoke(`$this$singleton`: l<out Any>): TranslateViewModelFactory =
        TranslateViewModelFactory(`$this$singleton`.a().b(e0.b(RepositoryKey()), null))
}
