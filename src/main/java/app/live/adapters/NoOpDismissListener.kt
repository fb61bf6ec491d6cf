/*
 * A DismissListener whose onDismiss does nothing, for callers that need a listener but no reaction
 * to dismissal.
 */
package app.live.adapters

import app.credits.redeem.TrufflesPackagesDialog.DismissListener

class NoOpDismissListener : DismissListener {
    override fun onDismiss() {}
}
