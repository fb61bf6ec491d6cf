package com.galvivan.live.gui.activities

/**
 * A second shared empty action, for use wherever a Function0<Unit> is needed.
 */
object DefaultUnitAction : Function0<Unit> {
    override fun invoke() {
        // No operation
    }
}
