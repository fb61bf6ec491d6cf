/*
 * Holds a process-wide started flag that markStarted sets once and never clears.
 */
package app.startup

import androidx.annotation.Keep

object StartupFlag {

    private var started = false
    private val className: String? = StartupFlag::class.java.canonicalName

    @JvmStatic
    @Keep
    fun markStarted() {
        started = true
    }
}
