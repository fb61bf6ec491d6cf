package com.galvivan.live.gui.activities

import app.credits.redeem.TrufflesPackagesDialog

/**
 * Empty dismiss callback for the packages dialog.
 */
class DismissListener : TrufflesPackagesDialog.DismissListener {

    override fun onDismiss() {
        // No action needed
    }
}
