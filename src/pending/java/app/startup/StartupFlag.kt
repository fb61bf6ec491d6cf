/*
 * Holds a process-wide started flag that markStarted sets once and never clears.
 */
package app.startup

import app.annotation.Keep2

object StartupFlag {

    private var started = false
    private val className: String? = StartupFlag::class.java.canonicalName

    @JvmStatic
    @Keep2
    fun markStarted() {
        started = true
    }
}
