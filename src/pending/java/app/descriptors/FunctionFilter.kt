/*
 * Decides for each function whether to keep it. AcceptAllFilter keeps everything, while
 * ExcludeAnnotatedFilter rejects any function whose annotations' D check matches
 * ExcludedAnnotations.fqName().
 */
package app.descriptors

import pp.e_2
import pp.z0_2

interface FunctionFilter {
    fun accept(classDescriptor: e_2, functionDescriptor: z0_2): Boolean

    object AcceptAllFilter : FunctionFilter {
        override fun accept(classDescriptor: e_2, functionDescriptor: z0_2): Boolean = true
    }

    object ExcludeAnnotatedFilter : FunctionFilter {
        override fun accept(classDescriptor: e_2, functionDescriptor: z0_2): Boolean =
            !functionDescriptor.annotations.D(ExcludedAnnotations.fqName())
    }
}
