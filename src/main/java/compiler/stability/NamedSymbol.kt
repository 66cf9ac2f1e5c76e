/*
 * Adds a displayName string to the aliased KotlinSymbol type.
 */
package compiler.stability

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement as KotlinSymbol

interface NamedSymbol : KotlinSymbol {
  val displayName: String
}
