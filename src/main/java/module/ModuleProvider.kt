/*
 * Extends the aliased KotlinSymbol with a getter for its ModuleContext.
 */
package module

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement as KotlinSymbol
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement as ModuleContext

interface ModuleProvider : KotlinSymbol {
  fun getModuleContext(): ModuleContext
}
