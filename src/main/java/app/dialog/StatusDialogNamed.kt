/*
 * Wraps a status-up animation as a popup that carries the old and new status names as well as the
 * numeric statuses. show() builds a StatusUpAnimationDialog from the stored fields, attaches the
 * success and dismiss listeners and shows it only once the stored activity has started, while
 * notifySuccess() reports to the same success listener. updateStatus() overwrites the per-show
 * values, including both names, so a single instance can be reused; url, soundResourceId and
 * showSkipAnimations keep their constructor values.
 */
package app.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import animation.dialogs.StatusUpAnimationDialog
import app.dialog.AnimationPopupConfig.AnimationCategory
import app.dialog.AnimationPopupConfig.AnimationType
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import listeners.GiftAnimationListener

/**
 * Every parameter except the category and type has a default. A call that passes only those two
 * gets soundResourceId -1, showSkipAnimations false and both names null, and should_show is always
 * true.
 */
class StatusDialogNamed(
    generaType: AnimationCategory,
    type: AnimationType,
    url: String? = null,
    soundResourceId: Int = -1,
    showSkipAnimations: Boolean = false,
    activity: AppCompatActivity? = null,
    oldStatus: Int = 0,
    newStatus: Int = 0,
    oldStatusName: String? = null,
    newStatusName: String? = null,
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
    private var oldStatusName = oldStatusName
    private var newStatusName = newStatusName
    private var finalLocationX: Int = finalLocationX
    private var finalLocationY: Int = finalLocationY
    private var extraText = extraText
    private var onSendSuccessListener: GiftAnimationListener? = onSendSuccessListener

    /**
     * Sends the fixed arguments null, 0.0, false, null; a null listener makes this a no-op.
     */
    override fun notifySuccess() {
        onSendSuccessListener?.onSendSuccess(null, 0.0, false, null)
    }

    override fun show(
        onPopupDismissedListener: DismissListener
    ) {
        // The names are passed as stored and may be null. All values are read from the fields at
        // this moment.
        val dialog = StatusUpAnimationDialog
            .create(
                url,
                soundResourceId,
                oldStatus,
                newStatus,
                oldStatusName,
                newStatusName,
                finalLocationX,
                finalLocationY,
                extraText,
                showSkipAnimations
            )

        dialog.animationListener = onSendSuccessListener

        dialog.dismissListener = onPopupDismissedListener

        // Only show the dialog once the host activity has at least started
        activity?.let {
            // This check is also true when RESUMED. If the activity is null or not yet started,
            // the dialog is built but never shown, and it is dropped.
            if (it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                dialog.show(
                    it.supportFragmentManager,
                    "javaClass"
                )
            }
        }
    }

    /**
     * Sets only the per-show fields, so it must run before show() for the new values to reach the
     * dialog.
     */
    fun updateStatus(
        activity: AppCompatActivity?,
        oldStatus: Int,
        newStatus: Int,
        oldStatusName: String?,
        newStatusName: String?,
        finalLocationX: Int,
        finalLocationY: Int,
        extraText : String,
        onSendSuccessListener: GiftAnimationListener?
    ) {
        this.activity = activity
        this.oldStatus = oldStatus
        this.newStatus = newStatus
        this.oldStatusName = oldStatusName
        this.newStatusName = newStatusName
        this.finalLocationX = finalLocationX
        this.finalLocationY = finalLocationY
        this.extraText = extraText
        this.onSendSuccessListener = onSendSuccessListener
    }
}
