package compiler.stability

import symbol.KotlinSymbol

interface NamedSymbol : KotlinSymbol {
  /**
   * This is the only member added on top of KotlinSymbol.
   */
  val displayName: String
}
