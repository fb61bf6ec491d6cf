/*
 * A shared function object whose invocation does nothing at all.
 */
package com.galvivan.live.util

internal object NoOpAction2 : () -> Unit {
    override fun invoke() { }
}
