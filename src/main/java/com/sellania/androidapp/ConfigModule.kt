package com.sellania.androidapp

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import app.chat.ChatsViewModelFactory

internal object ConfigModule : (NoArgSimpleBindingKodein<*>) -> ChatsViewModelFactory {
    /**
     * ChatsViewModelFactory gets a single input: the value keyed by ConfigKey.
     */
    override fun invoke(`$this$singleton`: NoArgSimpleBindingKodein<*>): ChatsViewModelFactory =
        ChatsViewModelFactory(`$this$singleton`.dkodein.Instance(TT(ConfigKey()), null))
}
