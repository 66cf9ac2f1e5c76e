package app.types.attributes

import nl.a1_2
import xl.k_2

data class JavaTypeAttributes(
    val howThisTypeIsUsed: k_2,
    val flexibility: Flexibility = Flexibility.INFLEXIBLE,
    val isForAnnotationParameter: Boolean = false,
    val upperBoundOfTypeParameter: a1_2? = null
) {
    /**
     * Returns a copy that differs only in flexibility; the receiver is unchanged.
     */
    fun g(flexibility: Flexibility): JavaTypeAttributes =
        copy(flexibility = flexibility)
}
