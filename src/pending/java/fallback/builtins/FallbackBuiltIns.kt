/*
 * Provides one shared FallbackBuiltIns, built once by the companion through the private
 * constructor.
 */
package fallback.builtins

import cr.f_2
import mp.h_2

private class FallbackBuiltIns private constructor() : h_2(
    f_2("FallbackBuiltIns")
) {

    init {
        f(true)
    }

    override fun M() = qp.c_2.a_2

    companion object {
        val instance: h_2 = FallbackBuiltIns()
    }
}
