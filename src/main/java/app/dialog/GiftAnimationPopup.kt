/*
 * Shows one gift animation as a dialog fragment chosen by its AnimationType, filled with per-send
 * data such as gift id, price, flags, start and end positions and sound options. show builds the
 * dialog and hands it the send-success and dismiss listeners. It adds the dialog to the activity
 * only when that activity is started, and otherwise reports dismissal at once. updateGift lets the
 * same popup be reused for another send by replacing the per-send data, while type, url and sound
 * stay fixed.
 */
package app.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import animation.dialogs.AnimatedGiftDialog
import animation.dialogs.AnimatedGiftDialog2
import animation.dialogs.AnimatedGiftDialogType1
import animation.dialogs.LiveAnimationDialog
import animation.dialogs.WebViewGiftDialog
import app.dialog.AnimationPopupConfig.AnimationCategory
import app.dialog.AnimationPopupConfig.AnimationType
import app.dialog.AnimationQueue.MissingAnimationPopupType
import com.galvivan.live.live_elements.entities.SendTipResponse
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import listeners.GiftAnimationListener

class GiftAnimationPopup(
    generaType: AnimationCategory,
    val type: AnimationType,
    val url: String? = null,
    val showSkipAnimations: Boolean = false,
    private val canBeSkipped: Boolean = true,
    val soundResourceId: Int = -1,
    private var activity: AppCompatActivity? = null,
    var giftId: String? = null,
    var price: Double = 0.0,
    private var isJoker: Boolean = false,
    private var isAngel: Boolean = false,
    private var startLocationX: Int = 0,
    private var startLocationY: Int = 0,
    private var finalLocationX: Int = 0,
    private var finalLocationY: Int = 0,
    private var playSound: Boolean = true,
    private var playMaxVolume: Boolean = false,
    var sendSuccessListener: GiftAnimationListener? = null,
    private var sendTipResponse: SendTipResponse? = null,
    private var missingAnimationPopupType: MissingAnimationPopupType
) : AnimationPopupBase(generaType, type, url, soundResourceId, showSkipAnimations, canBeSkipped) {

    /**
     * Returns this class's own constructor value, so calling setCanBeSkipped on the base does not
     * change what this popup reports.
     */
    override fun canBeSkipped() = canBeSkipped

    /**
     * Does nothing when no listener is set; show also hands the same listener to the dialog.
     */
    override fun notifySuccess() {
        sendSuccessListener?.onSendSuccess(giftId, price, isJoker, sendTipResponse)
    }

    override fun show(onPopupDismissedListener: DismissListener) {
        // Only the four GIFT_TYPE values produce a dialog. For any other type the result is null,
        // nothing is shown and the dismiss listener is not called.
        val extraData: LiveAnimationDialog? = when (type) {
            AnimationType.GIFT_TYPE_1 -> AnimatedGiftDialogType1.newInstance(
                url,
                soundResourceId,
                giftId,
                price,
                isJoker,
                isAngel,
                startLocationX,
                startLocationY,
                finalLocationX,
                finalLocationY,
                playSound,
                playMaxVolume,
                sendTipResponse,
                showSkipAnimations
            )
            // This variant gets the gift id but no url, and only the GIFT_TYPE_4 dialog also
            // receives missingAnimationPopupType.
            AnimationType.GIFT_TYPE_2 -> AnimatedGiftDialog.newInstance(
                giftId,
                soundResourceId,
                price,
                isJoker,
                isAngel,
                startLocationX,
                startLocationY,
                finalLocationX,
                finalLocationY,
                playSound,
                playMaxVolume,
                sendTipResponse,
                showSkipAnimations
            )
            AnimationType.GIFT_TYPE_3 -> AnimatedGiftDialog2.create(
                url,
                soundResourceId,
                giftId,
                price,
                isJoker,
                isAngel,
                startLocationX,
                startLocationY,
                finalLocationX,
                finalLocationY,
                playSound,
                playMaxVolume,
                sendTipResponse,
                showSkipAnimations
            )
            AnimationType.GIFT_TYPE_4 -> WebViewGiftDialog.create(
                url,
                soundResourceId,
                giftId,
                price,
                isJoker,
                isAngel,
                startLocationX,
                startLocationY,
                finalLocationX,
                finalLocationY,
                playSound,
                playMaxVolume,
                sendTipResponse,
                showSkipAnimations,
                missingAnimationPopupType
            )
            else -> null
        }

        extraData?.run {
            animationListener = sendSuccessListener
            dismissListener = onPopupDismissedListener

            // The outer class is named explicitly because inside run the receiver is the dialog.
            val hostActivity = this@GiftAnimationPopup.activity
            // With a null activity, or one below STARTED, the fragment transaction is skipped and
            // onDismiss is called at once, so the caller is not left waiting for a dialog that
            // never appears.
            if (hostActivity != null && hostActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
                hostActivity.supportFragmentManager.beginTransaction().add(extraData, "javaClass")
                    .commit()
            else
                onPopupDismissedListener.onDismiss()
        }
    }

    /**
     * Overwrites every per-send field, including with nulls, and the next show call uses these
     * values.
     */
    fun updateGift(
        activity: AppCompatActivity?,
        giftId: String?,
        price: Double,
        isJoker: Boolean,
        isAngel: Boolean,
        startLocationX: Int,
        startLocationY: Int,
        finalLocationX: Int,
        finalLocationY: Int,
        playSound: Boolean,
        playMaxVolume: Boolean,
        sendSuccessListener: GiftAnimationListener?,
        sendTipResponse: SendTipResponse?,
        missingAnimationPopupType: MissingAnimationPopupType
    ) {
        this.activity = activity
        this.giftId = giftId
        this.price = price
        this.isJoker = isJoker
        this.isAngel = isAngel
        this.sendTipResponse = sendTipResponse
        this.startLocationX = startLocationX
        this.startLocationY = startLocationY
        this.finalLocationX = finalLocationX
        this.finalLocationY = finalLocationY
        this.playSound = playSound
        this.playMaxVolume = playMaxVolume
        this.sendSuccessListener = sendSuccessListener
        this.missingAnimationPopupType = missingAnimationPopupType
    }
}
