/*
 * Adapts a queued popup to CongratsAnimationDialog. The constructor stores the asset, sound id,
 * activity and listener. Calling configure or setCenterText then decides which dialog show builds.
 * show attaches both the caller's animation listener and the queue's dismiss listener, and the
 * dismiss listener lets the next popup start.
 */
package app.dialog

import animation.dialogs.CongratsAnimationDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import listeners.GiftAnimationListener

class PopupAnimation : AnimationPopupBase {

    private var type: AnimationPopupConfig.AnimationType
    private var url: String?
    private var soundResourceId: Int
    private var activity: AppCompatActivity
    private var onSendSuccessListener: GiftAnimationListener?

    private var iconTextResource = 0
    private var title: String? = null
    private var text: String? = null
    private var buttonText: String? = null
    private var centerText: String? = null

    private var configured = false

    private var showConfetti = true

    constructor(generaType: AnimationPopupConfig.AnimationCategory,
                type: AnimationPopupConfig.AnimationType,
                url: String?,
                soundResourceId: Int,
                activity: AppCompatActivity,
                onSendSuccessListener: GiftAnimationListener?)
        : super(generaType, type, url, soundResourceId, false, true) {
        this.type = type
        this.url = url
        this.soundResourceId = soundResourceId
        this.activity = activity
        this.onSendSuccessListener = onSendSuccessListener
        this.showConfetti = true
    }

    /**
     * The queue calls this when it skips the popup; it reports success with a null id, a zero
     * price and false.
     */
    override fun notifySuccess() {
        onSendSuccessListener?.onSendSuccess(null, 0.0, false, null)
    }

    override fun show(onPopupDismissedListener: DismissListener) {
        val dialog: CongratsAnimationDialog
        // configured is set only by configure. url, title, text and buttonText are then unwrapped
        // with !!, so a configured popup whose url is null throws here.
        if (configured) {
            dialog = CongratsAnimationDialog.newCongratsDialog(
                animationUrl = url!!,
                soundResourceId = soundResourceId,
                iconTextResource = iconTextResource,
                title = title!!,
                text = text!!,
                buttonText = buttonText!!,
                showConfetti = showConfetti
            )

        } else {
            dialog = CongratsAnimationDialog.newCenterTextDialog(
                animationUrl = url,
                soundResourceId = soundResourceId,
                centerScreenText = centerText
            )
        }


        dialog.animationListener = onSendSuccessListener
        dialog.dismissListener = onPopupDismissedListener
        // The dialog is shown only while the activity is at least STARTED; otherwise show returns
        // without displaying anything.
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            dialog.show(activity.supportFragmentManager, "javaClass")
        }
    }

    fun getSoundResourceId() = soundResourceId
    fun getUrl() = url
    fun setCenterText(centerText: String?) {
        this.centerText = centerText
    }

    fun configure(iconTextResource: Int, title: String, text: String, buttonText: String, showConfetti: Boolean?) {
        this.iconTextResource = iconTextResource
        this.title = title
        this.text = text
        this.buttonText = buttonText
        // A null showConfetti counts as false, while the constructor's default is true.
        this.showConfetti = showConfetti == true
        this.configured = true
    }
}
