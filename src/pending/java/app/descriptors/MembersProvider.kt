/*
 * Declares lookups of functions, properties, constructors and nested class names for a given e_2,
 * each returned as a collection. NoOpMembersProvider answers every query with an empty list, so
 * callers can use it wherever nothing should be added.
 */
package app.descriptors

import dr.g0_2
import nq.f_2
import pp.d_2
import pp.e_2
import pp.z0_2

interface MembersProvider {
    fun getFunctions(name: f_2, classDescriptor: e_2): Collection<z0_2>
    fun getProperties(classDescriptor: e_2): Collection<g0_2>
    fun getConstructors(classDescriptor: e_2): Collection<d_2>
    fun getNestedClassNames(classDescriptor: e_2): Collection<f_2>

    object NoOpMembersProvider : MembersProvider {
        override fun getFunctions(
            name: f_2,
            classDescriptor: e_2
        ): Collection<z0_2> = emptyList()

        override fun getProperties(classDescriptor: e_2): Collection<g0_2> = emptyList()

        override fun getConstructors(classDescriptor: e_2): Collection<d_2> = emptyList()

        override fun getNestedClassNames(classDescriptor: e_2): Collection<f_2> = emptyList()

    }

}
