/*
 * Exposes a list of annotation descriptors as an AnnotationContainer.
 */
package compiler.stability

import annotations.AnnotationContainer
import annotations.AnnotationDescriptor
import compute.ComputeFunction
import storage.StorageManager
import storage.getValue

open class LazyAnnotations(
    storageManager: StorageManager,
    compute: ComputeFunction<List<AnnotationDescriptor>>,
) : AnnotationContainer {
    private val annotationsValue = storageManager.createLazyValue(compute)

    /**
     * isEmpty and iterator both read the list through this delegate, which is built from the
     * storage manager's createLazyValue.
     */
    private val annotations: List<AnnotationDescriptor> by annotationsValue

    override fun isEmpty(): Boolean {
        return annotations.isEmpty()
    }

    override fun iterator(): Iterator<AnnotationDescriptor> {
        return annotations.iterator()
    }
}
