/*
 * Dismiss callback for the patron status dialog; dismissal does nothing.
 */
package com.galvivan.live.gui.activities.settings

import app.credits.redeem.TrufflesPackagesDialog.DismissListener

class PatronDismissListener : DismissListener {
    override fun onDismiss() {
        // No-op
    }
}
