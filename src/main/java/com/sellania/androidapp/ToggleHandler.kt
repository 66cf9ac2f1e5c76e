/*
 * Boolean callback; invoke forwards to onChanged, which ignores the value.
 */
package com.sellania.androidapp

object ToggleHandler : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        onChanged(value)
    }

    fun onChanged(value: Boolean) {}
}
