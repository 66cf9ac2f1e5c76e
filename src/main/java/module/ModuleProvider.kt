package module

import context.ModuleContext
import symbol.KotlinSymbol

interface ModuleProvider : KotlinSymbol {
  /**
   * Returns the ModuleContext tied to this symbol.
   */
  fun getModuleContext(): ModuleContext
}
