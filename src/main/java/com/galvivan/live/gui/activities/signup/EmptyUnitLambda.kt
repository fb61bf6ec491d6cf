/*
 * A no-op function object for callers that need a () -> Unit.
 */
package com.galvivan.live.gui.activities.signup

internal object EmptyUnitLambda : () -> Unit {
    public override fun invoke() {
    }
}
