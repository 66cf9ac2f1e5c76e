/*
 * Declares what a stability query needs about a declaration: its class, type parameters, container
 * and module configuration.
 */
package compiler.stability

import config.ModuleConfig
import metadata.ClassInfo
import metadata.DeclarationInfo
import metadata.PropertyDescriptor
import metadata.TypeParameterInfo
import symbol.DeclarationSymbol
import symbol.MemberSymbol

interface StabilityInfo : DeclarationSymbol, MemberSymbol {
    val classInfo: ClassInfo
    val valueParameters: List<PropertyDescriptor>
        get() = PropertyDescriptor.collectProperties(moduleConfig, classInfo, containerInfo)
    val typeParameterInfo: TypeParameterInfo
    val namedSymbol: NamedSymbol

    val containerInfo: DeclarationInfo
    val moduleConfig: ModuleConfig

    /**
     * Three compatibility outcomes, declared without further behavior.
     */
    enum class Compatibility {
        COMPATIBLE,
        NEEDS_WRAPPER,
        INCOMPATIBLE
    }
}
