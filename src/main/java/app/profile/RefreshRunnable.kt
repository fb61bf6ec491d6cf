/*
 * Runnable that refreshes the fragment's child-account overlay when run.
 */
package app.profile

class RefreshRunnable(private val fragment: BroadcastSettingsFragment) : Runnable {
    override fun run() {
        fragment.updateChildAccountOverlay()
    }
}
