/*
 * Shortcut that wraps an owner in LazyAnnotations, leaving includeDefaults false.
 */
package app.lazy.resolve

public fun LazyContext.createLazyAnnotations(annotationsOwner: dm.d_2): ol.g_2 = LazyAnnotations(this, annotationsOwner)
