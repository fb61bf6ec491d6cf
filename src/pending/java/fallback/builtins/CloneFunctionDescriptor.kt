/*
 * Supplies, through i(), one function named "clone". It is created with empty annotations and the
 * DECLARATION kind, then set up with OPEN and three empty lists, and returned alone in a list.
 */
package fallback.builtins

import cr.n_2
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import nq.f_2
import pp.a1_2
import pp.b_2
import pp.e0_2
import pp.t_2
import pp.y_2
import rp.g0_2
import wq.e_2

class CloneFunctionDescriptor(
    storageManager: n_2,
    containingClass: pp.e_2
) : e_2(storageManager, containingClass) {

    companion object {
        /**
         * Created once and shared by every instance, so each call to i() reuses this same name
         * value.
         */
        val cloneName: f_2 = f_2.i("clone")
    }

    /**
     * A new clone function is built on every call; nothing is cached.
     */
    override fun i(): List<y_2> {
        val clone = g0_2.i1(
            l(),
            Annotations.EMPTY,
            cloneName,
            b_2.a_2.DECLARATION,
            a1_2.a
        )

        clone.O0(
            null,
            l().G0(),
            emptyList(),
            emptyList(),
            emptyList(),
            tq.a_2.f(l()).i(),
            e0_2.OPEN,
            t_2.c
        )

        return listOf(clone)
    }
}
