/*
 * Wraps a callback in a function object that calls it each time it is invoked.
 */
package com.galvivan.live.util

private class InvokeCallbackAction(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
