/*
 * Provides a base for mutable sets of map entries, sending contains and remove to entry methods
 * that subclasses implement.
 */
package app.util.collections

import kotlin.collections.AbstractMutableSet as BaseMutableSet

internal abstract class MapEntrySet<E : Map.Entry<K, V>, K, V> : BaseMutableSet<E>() {

    abstract fun containsEntry(element: Map.Entry<K, V>): Boolean

    abstract fun removeEntry(element: Map.Entry<*, *>): Boolean

    /**
     * Marked final, so subclasses change membership checks only through containsEntry.
     */
    final override operator fun contains(element: E): Boolean = containsElement(element)

    fun containsElement(element: E): Boolean = containsEntry(element)

    final override fun remove(element: E): Boolean = removeEntry(element)
}
