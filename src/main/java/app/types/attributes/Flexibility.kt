/*
 * Three flexibility states; JavaTypeAttributes uses INFLEXIBLE by default.
 */
package app.types.attributes

enum class Flexibility {
    INFLEXIBLE,
    FLEXIBLE_UPPER_BOUND,
    FLEXIBLE_LOWER_BOUND
}
