/*
 * A function object that does nothing when invoked and returns Unit.
 */
package com.galvivan.live.util

private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
