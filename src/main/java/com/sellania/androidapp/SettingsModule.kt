/*
 * Builds a TranslateViewModelFactory from the MainRepository binding. Only RepositoryKey's type
 * argument decides the lookup, so any MainRepository key would fetch the same binding.
 */
package com.sellania.androidapp

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import ui.gift.TranslateViewModelFactory

internal object SettingsModule : (NoArgSimpleBindingKodein<*>) -> TranslateViewModelFactory {
    override fun invoke(`$this$singleton`: NoArgSimpleBindingKodein<*>): TranslateViewModelFactory =
        TranslateViewModelFactory(`$this$singleton`.dkodein.Instance(TT(RepositoryKey()), null))
}
