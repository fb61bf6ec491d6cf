/*
 * Wraps a level-up animation as a popup. show() builds a LevelUpAnimationDialog from the stored
 * fields, attaches the success and dismiss listeners and shows it on the stored activity, while
 * notifySuccess() reports to the same success listener. updateStatus() swaps the per-show values
 * so one instance can be shown again with new statuses, position, text, listener or activity; url,
 * soundResourceId and showSkipAnimations keep their constructor values.
 */
package app.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import animation.dialogs.LevelUpAnimationDialog
import app.dialog.AnimationPopupConfig.AnimationCategory
import app.dialog.AnimationPopupConfig.AnimationType
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import listeners.GiftAnimationListener

/**
 * should_show is always passed as true to the base, and showSkipAnimations has no default here, so
 * every caller must supply it.
 */
class StatusDialogPlain(
    generaType: AnimationCategory,
    type: AnimationType,
    url: String? = null,
    soundResourceId: Int = -1,
    showSkipAnimations: Boolean,
    activity: AppCompatActivity? = null,
    oldStatus: Int = 0,
    newStatus: Int = 0,
    finalLocationX: Int = 0,
    finalLocationY: Int = 0,
    extraText : String = "",
    onSendSuccessListener: GiftAnimationListener? = null
) : AnimationPopupBase(
    generaType, type, url, soundResourceId, showSkipAnimations, canBeSkipped = true
) {

    private var type: AnimationType = type
    var url = url; private set
    var soundResourceId = soundResourceId; private set
    var showSkipAnimations = showSkipAnimations; private set

    private var activity: AppCompatActivity? = activity
    private var oldStatus: Int = oldStatus
    private var newStatus: Int = newStatus
    private var finalLocationX: Int = finalLocationX
    private var finalLocationY: Int = finalLocationY
    private var extraText = extraText
    private var onSendSuccessListener: GiftAnimationListener? = onSendSuccessListener

    /**
     * Sends the fixed arguments null, 0.0, false, null, and does nothing when no success listener
     * is set.
     */
    override fun notifySuccess() {
        onSendSuccessListener?.onSendSuccess(null, 0.0, false, null)
    }

    override fun show(
        onPopupDismissedListener: DismissListener
    ) {
        // The dialog is built from the fields as they are at this call, so changes made by
        // updateStatus() only reach the next show().
        val dialog = LevelUpAnimationDialog.newInstance(
            url,
            soundResourceId,
            oldStatus,
            newStatus,
            finalLocationX,
            finalLocationY,
            extraText,
            showSkipAnimations
        )

        dialog.animationListener = onSendSuccessListener

        dialog.dismissListener = onPopupDismissedListener

        // Only show the dialog once the host activity has at least started
        activity?.let {
            // isAtLeast also accepts RESUMED; with a null activity or an earlier state, nothing is
            // shown and the built dialog is dropped.
            if (it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                dialog.show(
                    it.supportFragmentManager,
                    "javaClass"
                )
            }
        }
    }

    fun updateStatus(
        activity: AppCompatActivity?,
        oldStatus: Int,
        newStatus: Int,
        finalLocationX: Int,
        finalLocationY: Int,
        extraText : String,
        onSendSuccessListener: GiftAnimationListener?
    ) {
        this.activity = activity
        this.oldStatus = oldStatus
        this.newStatus = newStatus
        this.finalLocationX = finalLocationX
        this.finalLocationY = finalLocationY
        this.extraText = extraText
        this.onSendSuccessListener = onSendSuccessListener
    }
}
