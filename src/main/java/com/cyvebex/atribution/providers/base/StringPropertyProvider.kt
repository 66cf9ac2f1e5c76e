package com.cyvebex.atribution.providers.base

/**
 * One attribution property: the key it is sent under and its current value as text.
 */
abstract class StringPropertyProvider {
    abstract val key: ProviderType

    abstract fun provide(): String
}
