/*
 * Builds a MessageService from the container's MainRepository binding, looked up untagged through
 * the type that NetworkKey captures.
 */
package com.sellania.androidapp

import userdialog.MessageService
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object NetworkModule : (NoArgSimpleBindingKodein<*>) -> MessageService {
    override fun invoke(`$this$singleton`: NoArgSimpleBindingKodein<*>): MessageService =
        MessageService(`$this$singleton`.dkodein.Instance(TT(NetworkKey()), null))
}
