/*
 * Maps a computed type to a replacement; IdentityTypeMapper returns its input unchanged.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.name.ClassId

interface TypeMapper {
    fun remapType(classId: ClassId, computedType: SimpleType): SimpleType

    object IdentityTypeMapper : TypeMapper {
        override fun remapType(classId: ClassId, computedType: SimpleType): SimpleType = computedType
    }
}
