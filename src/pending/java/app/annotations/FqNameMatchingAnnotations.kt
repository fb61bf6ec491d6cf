/*
 * Provides an annotation set that claims exactly one fully qualified name as present. It is never
 * empty, yet iterating it yields no descriptors.
 */
package app.annotations

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.name.FqName

private class FqNameMatchingAnnotations(private val fqNameToMatch: FqName) : Annotations {
    override fun isEmpty(): Boolean {
        return false
    }

    /**
     * Lookup matches on name equality alone and returns the shared MATCH value rather than a real
     * descriptor.
     */
    override fun findAnnotation(fqName: FqName): FilteredAnnotations? =
        if (fqName == fqNameToMatch) FilteredAnnotations.MATCH else null

    override fun iterator(): Iterator<AnnotationDescriptor> {
        return emptyList<AnnotationDescriptor>().iterator()
    }
}
