/*
 * Supplies at most one package fragment per name. createPackageFragment passes the name to
 * components.d().a, returns null when that gives null, and otherwise takes an am.h_2 from
 * packageFragmentCache, built from the shared context.
 */
package app.lazy.resolve

class LazyPackageFragmentProvider : nl.k0_2 {
    private val context: LazyContext
    private val packageFragmentCache: dn.a_2<mm.b_2, am.h_2>

    constructor(components: zl.b_2) {
        // The Lazy holds null, so defaultTypeQualifiers of this context is always null.
        context = LazyContext(components, zl.k_2.a_2.a, lazyOf<wl.t_2?>(null))
        packageFragmentCache = context.storageManager.c()
    }

    private fun createPackageFragment(fqName: mm.b_2): am.h_2? {
        return context.components.d().a(fqName)?.let {
            packageFragmentCache.a(fqName, object : Function0<am.h_2> {
                override fun invoke(): am.h_2 {
                    return am.h_2(context, it)
                }

            })
        }
    }


    override fun a(fqName: mm.b_2): List<am.h_2> {
        return listOfNotNull(createPackageFragment(fqName))
    }

    override fun b(
        fqName: mm.b_2,
        packageFragments: MutableCollection<nl.g0_2>
    ) {
        nn.a_2.a(packageFragments, createPackageFragment(fqName))
    }

    override fun r(
        fqName: mm.b_2,
        nameFilter: Function1<mm.e_2, Boolean>
    ): List<mm.b_2> {
        // When there is no fragment for the name, the result is an empty list.
        return createPackageFragment(fqName)?.O0() ?: emptyList()
    }
}
