/*
 * When the listener is dismissed, calls the fragment's animateBottomComponents with 0.
 */
package live.player

import app.credits.redeem.TrufflesPackagesDialog.DismissListener

private class DismissCallback(private val recordedBroadcastPlayerFragment: RecordedBroadcastPlayerFragment) : DismissListener {
    override fun onDismiss() {
        recordedBroadcastPlayerFragment.animateBottomComponents(0)
    }
}
