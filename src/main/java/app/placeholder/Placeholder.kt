/*
 * Empty internal class with no members, visible only within its module.
 */
package app.placeholder

internal class Placeholder
