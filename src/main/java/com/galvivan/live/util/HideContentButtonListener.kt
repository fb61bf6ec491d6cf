/*
 * Button listener for a top info drop-down: the first button does nothing, the second detaches the
 * dismiss listener and closes it.
 */
package com.galvivan.live.util

import dialogs2.TopInfoDropDown

class HideContentButtonListener(private val topInfo: TopInfoDropDown) :
    TopInfoDropDown.ButtonListener {
    override fun onButton1Clicked() {
        // do nothing
    }

    override fun onButton2Clicked() {
        topInfo.dismissListener = null
        topInfo.dismiss()
    }
}
