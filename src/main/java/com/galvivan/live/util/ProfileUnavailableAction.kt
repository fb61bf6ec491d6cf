/*
 * A function object that does nothing; it is passed as the action of the profile-unavailable
 * dialog.
 */
package com.galvivan.live.util

internal object ProfileUnavailableAction : () -> Unit {
    override fun invoke() {}
}
