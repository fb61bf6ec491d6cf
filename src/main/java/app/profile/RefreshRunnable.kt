/*
 * Runnable that refreshes the fragment's child-account overlay when run.
 */
package app.profile

class RefreshRunnable(private val f: BroadcastSettingsFragment) : Runnable {
    override fun run() {
        f.updateChildAccountOverlay()
    }
}
