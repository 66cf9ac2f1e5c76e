/*
 * Wraps an owner's annotations. Each entry from the owner goes through annotationCache, lookups by
 * name fall back to xl.c_2.a.a, and iteration appends one extra entry from xl.c_2.a.a.
 */
package app.lazy.resolve

class LazyAnnotations(
    private val c: LazyContext,
    private val annotationOwner: dm.d_2,
    private val includeDefaults: Boolean = false
) : ol.g_2 {
    /**
     * Values come from xl.c_2.a.e with includeDefaults passed through, and iterator drops any null
     * value.
     */
    private val annotationCache: dn.h_2<dm.a_2, ol.c_2> = c.components.t().e(object :
        Function1<dm.a_2, ol.c_2?> {
        override fun invoke(annotation: dm.a_2): ol.c_2? {
            return xl.c_2.a.e(annotation, c, includeDefaults)
        }

    })

    override fun n(fqName: mm.b_2): ol.c_2? {
        val findAnnotation = annotationOwner.n(fqName)
        return (findAnnotation?.let { annotationCache.invoke(it) })
            ?: xl.c_2.a.a(fqName, annotationOwner, c)
    }

    override fun isEmpty(): Boolean {
        // Also false when E() is true, even if the owner has no annotations.
        return !annotationOwner.annotations.iterator().hasNext() && !annotationOwner.E()
    }

    override fun iterator(): Iterator<ol.c_2> {
        return annotationOwner.annotations.asSequence()
            .map(annotationCache)
            .plus(
                xl.c_2.a.a(
                    kl.k_2.a_2.y,
                    annotationOwner,
                    c
                )
            )
            .filterNotNull()
            .iterator()
    }

}
