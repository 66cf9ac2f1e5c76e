/*
 * Groups the resolution services. storageManager and moduleDescriptor are read from components on
 * every access, and defaultTypeQualifiers is computed once, on first read, from its Lazy.
 */
package app.lazy.resolve

class LazyContext(
    val components: zl.b_2,
    val typeParameterResolver: zl.k_2,
    val delegateForDefaultTypeQualifiers: Lazy<wl.t_2?>
) {
    val storageManager: dn.n
        get() = this.components.t()

    val moduleDescriptor: nl.d0_2
        get() = this.components.l()

    val defaultTypeQualifiers: wl.t_2? by delegateForDefaultTypeQualifiers

    val typeQualifierResolver: bm.c_2

    init {
        typeQualifierResolver = bm.c_2(this, typeParameterResolver)
    }
}
