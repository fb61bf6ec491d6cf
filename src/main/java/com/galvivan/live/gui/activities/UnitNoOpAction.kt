package com.galvivan.live.gui.activities

/**
 * Shared no-argument action that does nothing, for callers that require one.
 */
object UnitNoOpAction : () -> Unit {
    override fun invoke() {
        // No operation
    }
}
