/*
 * Implements c1_2.d_2, with P calling only its inherited implementation.
 */
package com.galvivan.live.live_elements.activities.broadcast

import k1.c1_2

class SuperDelegatingListener : c1_2.d_2 {
    override fun P() {
        super.P()
    }
}
