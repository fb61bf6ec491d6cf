/*
 * Keeps one emoji popup per activity. Each showEmojis call builds a fresh popup near the anchor
 * and forwards its clicks to onClickListener and its dismissal to onDismissListener.
 */
package com.galvivan.live.util

import android.app.Activity
import android.view.View
import app.emoji.EmojisPopup

class EmojisDisplayer(val activity: Activity) {

    private var emojisPopup: EmojisPopup? = null
    /**
     * This must be assigned before showEmojis runs, because reading an unassigned lateinit
     * property throws.
     */
    lateinit var onClickListener: (Int) -> Unit
    var onDismissListener: (() -> Unit)? = null

    fun dismiss() {
        emojisPopup?.dismiss()
    }

    val isShowing: Boolean?
        get() = emojisPopup?.isShowing

    fun showEmojis(anchor: View, myMessage: Boolean) {
        emojisPopup = EmojisPopup(activity)
        emojisPopup?.setDismissListener {
            onDismissListener?.invoke()
        }
        emojisPopup?.showNearView(anchor, myMessage, onClickListener = onClickListener)
    }
}
