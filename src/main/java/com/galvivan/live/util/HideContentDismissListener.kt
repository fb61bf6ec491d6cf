/*
 * On dismissal, forwards to the first button of the optional ThreeButtonListener; with a null
 * listener nothing happens.
 */
package com.galvivan.live.util

import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import app.chat.ThreeButtonListener

class HideContentDismissListener(private val reportContentOptionsListener: ThreeButtonListener?) :
    DismissListener {
    override fun onDismiss() {
        reportContentOptionsListener?.onFirstButton()
    }
}
