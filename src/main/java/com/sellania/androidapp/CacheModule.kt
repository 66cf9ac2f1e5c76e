/*
 * Builds a SendExtraViewModelFactory whose only input is the container's MainRepository binding.
 */
package com.sellania.androidapp

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import app.survey.viewmodel.SendExtraViewModelFactory

internal object CacheModule : (NoArgSimpleBindingKodein<*>) -> SendExtraViewModelFactory {
    /**
     * CacheKey's type argument, not its name, selects which binding is fetched.
     */
    override fun invoke(`$this$singleton`: NoArgSimpleBindingKodein<*>): SendExtraViewModelFactory =
        SendExtraViewModelFactory(`$this$singleton`.dkodein.Instance(TT(CacheKey()), null))
}
