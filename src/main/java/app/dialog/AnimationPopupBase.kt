/*
 * Base for animation popups. It stores the popup's category, type, url, sound and skip settings,
 * and subclasses supply show, which is given a listener for when the popup goes away, and
 * notifySendSuccess.
 */
package app.dialog

import app.dialog.AnimationPopupConfig.AnimationCategory
import app.dialog.AnimationPopupConfig.AnimationType
import app.credits.redeem.TrufflesPackagesDialog.DismissListener

abstract class AnimationPopupBase(
    private var generaType: AnimationCategory,
    private var type: AnimationType,
    private var url: String?,
    private var soundResourceId: Int,
    private var showSkipAnimations: Boolean,
    private var canBeSkipped: Boolean
) {
    /**
     * Open so that subclasses can return their own value, and once overridden this way,
     * setCanBeSkipped no longer changes the result.
     */
    open fun canBeSkipped() = canBeSkipped
    open fun setCanBeSkipped(canBeSkipped: Boolean) {
        this.canBeSkipped = canBeSkipped
    }

    abstract fun show(onPopupDismissedListener: DismissListener)
    abstract fun notifySuccess()
}
