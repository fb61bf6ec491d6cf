/*
 * A shared no-op function passed where a callback is required.
 */
package com.galvivan.live.live_elements.activities.watch

internal object EmptyCallback : () -> Unit {
    override fun invoke() {

    }
}
