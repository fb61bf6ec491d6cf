/*
 * Maps a computed type to a replacement; IdentityTypeMapper returns its input unchanged.
 */
package app.descriptors

import dr.o0_2
import nq.b_2

interface TypeMapper {
    fun remapType(classId: b_2, computedType: o0_2): o0_2

    object IdentityTypeMapper : TypeMapper {
        override fun remapType(classId: b_2, computedType: o0_2): o0_2 = computedType
    }
}
