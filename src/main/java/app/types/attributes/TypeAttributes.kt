/*
 * An immutable set of usage attributes for a type, where changes are made by copying.
 */
package app.types.attributes

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.TypeUsage

data class JavaTypeAttributes(
    val howThisTypeIsUsed: TypeUsage,
    val flexibility: Flexibility = Flexibility.INFLEXIBLE,
    val isForAnnotationParameter: Boolean = false,
    val upperBoundOfTypeParameter: TypeParameterDescriptor? = null
) {
    /**
     * Returns a copy that differs only in flexibility and leaves the receiver unchanged.
     */
    fun g(flexibility: Flexibility): JavaTypeAttributes =
        copy(flexibility = flexibility)
}
