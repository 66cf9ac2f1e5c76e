package com.sellania.androidapp

import app.chat2.ChatRepository2
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ViewModule : (NoArgSimpleBindingKodein<*>) -> ChatRepository2 {
    /**
     * ChatRepository2 takes the FcmApi first and the AppPreferences second; keep that
     * order.
     */
    override fun invoke(`$this$singleton`: NoArgSimpleBindingKodein<*>): ChatRepository2 =
        ChatRepository2(
            `$this$singleton`.dkodein.Instance(TT(ViewKeyA()), null),
            `$this$singleton`.dkodein.Instance(TT(ViewKeyB()), null)
        )
}
