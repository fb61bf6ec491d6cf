/*
 * A shared no-op action for calls that require one.
 */
package com.galvivan.live.live_elements.activities.watch

internal object EmptyAction: () -> Unit {
    override fun invoke() {
    }
}
