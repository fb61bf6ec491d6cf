/*
 * Sends a gift or a tip from the current user to another user, then plays its animation. The
 * public entry points (sendTip, sendGift, sendTipFromGiftView) check the fragment is attached,
 * that no send is running and that the user can pay. They then hand off to sendGiftRequest, which
 * builds a LiveChatMessage and shows a loader overlay over the layout's wrapper view. It posts the
 * message on an IO coroutine and updates the stored user from the reply. On success it moves to
 * the main thread and queues the gift animation in playGiftAnimation. On failure it rolls back the
 * message flag, removes the overlay and reports the error code. The shared flag sendInProgress
 * allows only one send at a time across all callers.
 */
package app.feed

import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import app.credits.redeem.TrufflesPackagesDialog
import app.dialog.AnimationQueue
import app.live.broadcast.AppPreferences
import app.live.broadcast.GiftsManager
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.models.UserGiftReceiver
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.Util
import dialogs2.TopInfoDropDown
import app.repositories.LiveRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.GiftAnimationListener

/**
 * Keeps its state in singleton fields, so one send at a time is tracked for the whole process,
 * whichever screen started it.
 */
object SendGiftsHelper {

    /**
     * Set to true once a send is accepted and back to false when the network call ends, whether it
     * succeeded, failed or threw. Every entry point returns silently while it is true.
     */
    var sendInProgress = false

    private var animationRunning = false

    /**
     * Holds the generated id of the last inflated overlay, so removeLoader can find it later. -1
     * means no overlay has been created.
     */
    private var loaderViewId = -1

    /**
     * Puts a loader over the view with id wrapper inside rootLayout, and only if no view tagged
     * "loaderLayoutTag" is already present. If rootLayout has no wrapper, nothing is added.
     */
    private fun addLoaderOverlay(activity: AppCompatActivity, rootLayout: ConstraintLayout) {
        // Inflate the loader layout
        val loaderLayout = activity.layoutInflater.inflate(
            com.galvivan.live.R.layout.wave_loader_dark_overlay_rounded,
            rootLayout,
            false
        )

        // The view needs a real id before ConstraintSet can connect its edges, because constraints
        // are keyed by view id.
        loaderLayout.id = View.generateViewId()


        // The tag is what the duplicate check below looks up. Changing it in one place but not the
        // other would stack overlays on repeated sends.
        loaderLayout.tag = "loaderLayoutTag"


        // Find the wrapper
        val wrapper = rootLayout.findViewById<View>(R.id.wrapper) ?: return

        // Add only if it's not already added
        if (rootLayout.findViewWithTag<View>("loaderLayoutTag") == null) {
            // A size of 0 by 0 means match constraints in ConstraintLayout. With all four edges
            // tied to the wrapper, the overlay stretches to exactly the wrapper's bounds.
            rootLayout.addView(
                loaderLayout,
                ConstraintLayout.LayoutParams(
                    0,
                    0
                )
            )
            loaderViewId = loaderLayout.id

            // The clone must come after addView so the new view is part of the set. Otherwise
            // applyTo would not place it.
            val set = ConstraintSet()
            set.clone(rootLayout)

            set.connect(
                loaderLayout.id,
                ConstraintSet.TOP,
                wrapper.id,
                ConstraintSet.TOP
            )

            set.connect(
                loaderLayout.id,
                ConstraintSet.BOTTOM,
                wrapper.id,
                ConstraintSet.BOTTOM
            )

            set.connect(
                loaderLayout.id,
                ConstraintSet.RIGHT,
                wrapper.id,
                ConstraintSet.RIGHT
            )

            set.connect(
                loaderLayout.id,
                ConstraintSet.LEFT,
                wrapper.id,
                ConstraintSet.LEFT
            )

            // Applies the four edge connections at once. Because the set was cloned from
            // rootLayout, the other children keep their current constraints.
            set.applyTo(rootLayout)

            // The overlay consumes clicks so they don't reach the views beneath it
            loaderLayout.setOnClickListener {
                onOverlayClicked(it)
            }

        }
    }

    private fun onOverlayClicked(view: View) {
    }

    /**
     * Removes the overlay whose id was recorded by addLoaderOverlay. If no overlay was ever made,
     * or the view is already gone, this does nothing.
     */
    private fun removeLoader(rootLayout: ConstraintLayout) {
        val loaderId = loaderViewId
        if (loaderId == -1) return

        val loaderView = rootLayout.findViewById<View?>(loaderId)
        if (loaderView != null) {
            rootLayout.removeView(loaderView)
        }
    }

    // Main function
    private fun sendGiftRequest(
        giftId: String? = null,
        giftValue: Double,
        type: LiveChatMessage.Type,
        giftImg: View?,
        toPhone: String? = null,
        liveId: String? = null,
        chatId: String? = null,
        messageId: String? = null,
        originalMessageType: Int = -100,
        inLiveEnd: Boolean = false,
        creditTrsArea: CreditTrsArea,
        viewRoot: View?,
        liveRepository: LiveRepository,
        runningFragment: Fragment?,
        activity: AppCompatActivity,
        animationEndX: Int,
        animationEndY: Int,
        isSoundOn: Boolean,
        onSendSuccessListener: GiftAnimationListener?
    ) {

        // Shared worker for all three entry points, which have already checked that the user can
        // pay. It repeats the attachment and in-progress guards because it can be reached only
        // through them, and a send must not begin for a detached fragment.
        if (runningFragment != null && !runningFragment.isAdded) {
            return
        }

        if (sendInProgress)
            return

        val myUser = Util.getMyUser()

        // Set before any database or network work, so a second tap during the request is rejected
        // by the guard above.
        sendInProgress = true

        // Remembers the message's earlier didISendTruffles flag, so the failure branch can restore
        // it exactly rather than just clearing it.
        var prevDidISendTruffles = false

        val lm = LiveChatMessage()
        if (liveId != null) lm.liveid = liveId

        if (toPhone != null) lm.toPhone = toPhone

        if (chatId != null) lm.chatId = chatId

        // When replying to a stored message, that message is marked as having received truffles
        // right away. A failed send then undoes this. originalMessageType is copied only when it
        // differs from the default of -100.
        if (messageId != null) {
            lm.messageId = messageId
            if (originalMessageType != -100) {
                lm.originalMessageType = originalMessageType
            }
            AppDatabase.requireDatabase().phoneDao
                .getMessageById(messageId)?.let { messageEntity ->
                    prevDidISendTruffles = messageEntity.didISendTruffles
                    messageEntity.didISendTruffles = true
                    AppDatabase.requireDatabase().phoneDao.updateMessage(messageEntity)
                }
        }

        lm.type = type
        lm.inLiveEnd = inLiveEnd
        lm.area = creditTrsArea

        // A gift sends its id as the value. A tip has a null giftId and sends the amount as text,
        // so a tip of 25.0 is sent as "25.0".
        lm.value = giftId ?: giftValue.toString()


        // The overlay is only added when the root is a ConstraintLayout, since it relies on
        // ConstraintSet to size itself.
        if (viewRoot is ConstraintLayout) {
            addLoaderOverlay(activity, viewRoot)
        }


        // Catches anything thrown inside the IO coroutine. It frees the send lock and tells the
        // listener the attempt ended without a gift, so the caller is not left waiting.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, it ->
            Log.e("CoroutineException", "Send Gift CoroutineExceptionHandler exception")
            sendInProgress = false
            it.printStackTrace()

            if (messageId != null) {
                AppDatabase.requireDatabase().phoneDao
                    .getMessageById(messageId)?.let { messageEntity ->
                        messageEntity.didISendTruffles = prevDidISendTruffles
                        AppDatabase.requireDatabase().phoneDao.updateMessage(messageEntity)
                    }
            }

            CoroutineScope(Dispatchers.Main).launch {
                if (viewRoot is ConstraintLayout) removeLoader(viewRoot)
            }

            onSendSuccessListener?.onAnimationEnd(giftId, giftValue, false)
        }

        // The repository call and the database access run on the IO dispatcher. UI work is then
        // posted back to Dispatchers.Main.
        CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {

            // A null result is treated like a failure but carries no error code. The failure
            // branch therefore only shows an error dialog when a response object exists.
            val sendCreditResponseApiBackground = liveRepository.sendMessageLive(lm)

            if (sendCreditResponseApiBackground != null && sendCreditResponseApiBackground.isSuccess) {

                val recentGift =
                    AppPreferences.getInstance().getStringList("recentGifts")

                // Keeps a most-recent list of sent gift ids without duplicates. Once the list
                // holds more than 30 entries, the oldest is dropped before each add, so a list of
                // 31 stays at 31.
                if (giftId != null && !recentGift.contains(giftId)) {
                    if (recentGift.size > 30)
                        recentGift.removeAt(0)

                    recentGift.add(giftId)

                    AppPreferences.getInstance()
                        .saveStringList("recentGifts", recentGift)
                }

                // update credits
                sendCreditResponseApiBackground.value?.let { updatedVals ->

                    updatedVals.updatedCredits?.let { updatedCredits ->
                        myUser.credit = updatedCredits
                    }

                    // viewerLevelUp is added to the current stage rather than replacing it. A
                    // stage of 4 with a level-up of 1 becomes 5.
                    myUser.viewerStage = myUser.viewerStage + updatedVals.viewerLevelUp

                    updatedVals.updatedViewerLevelStatus?.let { updatedViewerLevelStatus ->
                        myUser.viewerTalentLevelStatus = updatedViewerLevelStatus
                    }

                    updatedVals.freeGifts?.let { updatedFreeGifts ->
                        myUser.freeGifts = updatedFreeGifts
                    }

                    // Saves the user only when the reply carried updated values. The credit, level
                    // and free-gift fields above are each changed only when present in the reply.
                    Util.setMyUser(myUser)
                }


                // Looks up the cached gift again after success so a free gift's local status can
                // be updated. Tips have a null giftId, so the lookup finds nothing for them.
                val gift = GiftsManager.instance.gifts[giftId]
                if (gift != null && gift.isFree) {
                    gift.status = -1
                }

                // here we continue launching with the animation
                if (runningFragment == null || runningFragment.isAdded) {
                    // The animation is started on the main thread because it touches views and the
                    // activity. It is skipped if the fragment was detached while the request was
                    // running.
                    CoroutineScope(Dispatchers.Main).launch {
                        // The value view is passed as null, so on this path playGiftAnimation
                        // always starts from its fixed bottom-centre point, even when giftImg is
                        // given.
                        playGiftAnimation(
                            giftId,
                            giftValue,
                            false,
                            null,
                            giftImg,
                            sendCreditResponseApiBackground.value?.toSendTipResponse(),
                            activity,
                            runningFragment,
                            creditTrsArea,
                            onSendSuccessListener,
                            animationEndX,
                            animationEndY,
                            isSoundOn
                        )
                        if (runningFragment !is DialogFragment && viewRoot is ConstraintLayout) {
                            removeLoader(viewRoot)
                        }
                    }
                }


                // Released right after the animation is queued, not after it finishes, so a new
                // send may start while the animation is still playing.
                sendInProgress = false

            } else {

                // Restores the flag saved before the request, undoing the early mark made on the
                // stored message.
                if (messageId != null) {
                    AppDatabase.requireDatabase().phoneDao
                        .getMessageById(messageId)?.let { messageEntity ->
                            messageEntity.didISendTruffles = prevDidISendTruffles
                            AppDatabase.requireDatabase().phoneDao.updateMessage(messageEntity)
                        }
                }

                sendInProgress = false

                // Overlay removal and the error dialog run on the main thread, and only while the
                // fragment is still attached or when there is no fragment.
                if (runningFragment == null || runningFragment.isAdded) {
                    CoroutineScope(Dispatchers.Main).launch {
                        // overlay cleanup
                        if (viewRoot is ConstraintLayout) removeLoader(viewRoot)

                        if (sendCreditResponseApiBackground != null) {
                            LiveUtils.handleErrorCode(
                                sendCreditResponseApiBackground.errorCode,
                                activity.supportFragmentManager
                            )
                        }
                    }
                }
                // Called from the IO coroutine, not the main thread. It reports the attempt as
                // ended with no gift shown.
                if (onSendSuccessListener != null)
                    onSendSuccessListener.onAnimationEnd(giftId, giftValue, false)
            }

        }
    }


    /**
     * Opens the credits packages dialog and reports the attempt as ended to the listener when it
     * is dismissed. The dialog is shown only when newInstance returns one.
     */
    private fun showInsufficientCreditsDialog(
        activity: AppCompatActivity,
        onSendSuccessListener: GiftAnimationListener?,
        feature: String?,
        tool: String?,
        trackedOtherUser: LiveUser?,
        isInsufficient: Boolean,

    ) {
        val dialog =
            TrufflesPackagesDialog.newInstance(1, feature, tool, trackedOtherUser, isInsufficient)

        dialog?.listener = object :
            TrufflesPackagesDialog.DismissListener {
            override fun onDismiss() {
                // Passes a null gift and a value of 0.0, so the listener can tell that nothing was
                // sent.
                onSendSuccessListener?.onAnimationEnd(null, 0.0, false)
            }
        }
        dialog?.showIfNotShown(activity.supportFragmentManager)
    }


    /**
     * Tips a fixed amount to a phone number, recorded under CONTENT_PACK, with no gift image to
     * animate from.
     */
    fun sendTip(
        tipValue: Double,
        toPhone: String,
        viewRoot: View?,
        liveRepository: LiveRepository,
        runningFragment: Fragment?,
        activity: AppCompatActivity,
        animationEndX: Int,
        animationEndY: Int,
        isSoundOn: Boolean,
        onSendSuccessListener: GiftAnimationListener?,
    ) {

        if (runningFragment != null && !runningFragment.isAdded) {
            return
        }

        if (sendInProgress)
            return

        // A tip of 0 or less skips the affordability check and goes straight to the request.
        if (tipValue > 0 && !canAffordGift(tipValue)) {
            showInsufficientCreditsDialog(activity, onSendSuccessListener, null, null, null, true)
            return
        }


        sendGiftRequest(
            null,
            tipValue,
            LiveChatMessage.Type.TIP,
            null,
            toPhone,
            null,
            null,
            null,
            creditTrsArea = CreditTrsArea.CONTENT_PACK,
            viewRoot = viewRoot,
            liveRepository = liveRepository,
            runningFragment = runningFragment,
            activity = activity,
            animationEndX = animationEndX,
            animationEndY = animationEndY,
            isSoundOn = isSoundOn,
            onSendSuccessListener = onSendSuccessListener
        )
    }

    /**
     * Returns whether the user's total credit covers creditsRequested. For users flagged
     * isRobinHood it also caps the amount by the receiver's maxCreditsToSend. With 500 credits and
     * a cap of 200, a request of 300 returns false. Without a receiver the cap is
     * Double.MAX_VALUE, so only the credit counts.
     */
    fun canAffordGift(creditsRequested: Double, userGiftReceiver: UserGiftReceiver? = null): Boolean {
        val user = Util.getMyUser()
        if (user.additional.isRobinHood) {
            return creditsRequested <= minOf(
                user.credit.totalCredit,
                userGiftReceiver?.maxCreditsToSend ?: Double.MAX_VALUE
            )
        } else {
            return creditsRequested <= user.credit.totalCredit
        }
    }


    /**
     * Sends a catalogue gift by id to the receiver's phone number. Unknown ids return without any
     * feedback.
     */
    fun sendGift(
        giftId: String,
        giftImg: View?,
        userGiftReceiver: UserGiftReceiver?,
        liveId: String? = null,
        chatId: String?,
        messageId: String?,
        originalMessageType: Int = -100,
        inLiveEnd: Boolean = false,
        creditTrsArea: CreditTrsArea,
        viewRoot: View?,
        liveRepository: LiveRepository,
        runningFragment: Fragment?,
        activity: AppCompatActivity,
        animationEndX: Int,
        animationEndY: Int,
        isSoundOn: Boolean,
        onSendSuccessListener: GiftAnimationListener?,
        feature: String?,
        tool: String?,
        trackedOtherUser: LiveUser?
    ) {

        if (runningFragment != null && !runningFragment.isAdded) {
            return
        }

        if (sendInProgress)
            return

        val gift = GiftsManager.instance.gifts[giftId] ?: return

        // A free gift is checked only against the user's free-gift allowance, never against
        // credit. If not allowed, a banner shows when it becomes available again.
        if (gift.isFree && !Util.getMyUser().canSendFreeGift(gift.giftId!!)) {
            showFreeGiftUnavailable(gift.giftId!!, activity)
            return
        }

        // Paid gifts are checked at their catalogue price. Free gifts skip this check.
        if (!gift.isFree && !canAffordGift(gift.price)) {
            showInsufficientCreditsDialog(
                activity,
                onSendSuccessListener,
                feature,
                tool,
                trackedOtherUser,
                true
            )
            return
        }


        // Sends the gift's catalogue price as giftValue and the receiver's phone number as
        // toPhone. The phone number is null when there is no receiver.
        sendGiftRequest(
            giftId,
            gift.price,
            LiveChatMessage.Type.GIFT,
            giftImg,
            userGiftReceiver?.phoneNumber,
            liveId = liveId,
            chatId = chatId,
            messageId = messageId,
            originalMessageType = originalMessageType,
            creditTrsArea = creditTrsArea,
            viewRoot = viewRoot,
            liveRepository = liveRepository,
            runningFragment = runningFragment,
            activity = activity,
            animationEndX = animationEndX,
            animationEndY = animationEndY,
            isSoundOn = isSoundOn,
            onSendSuccessListener = onSendSuccessListener,
            inLiveEnd = inLiveEnd
        )

    }

    /**
     * Works like sendGift but sends a free amount as a TIP. It still passes giftImg and the
     * receiver details from the gift view.
     */
    fun sendTipFromGiftView(
        tipValue: Double,
        giftImg: View?,
        userGiftReceiver: UserGiftReceiver?,
        liveId: String? = null,
        chatId: String?,
        messageId: String?,
        originalMessageType: Int = -100,
        inLiveEnd: Boolean = false,
        creditTrsArea: CreditTrsArea,
        viewRoot: View?,
        liveRepository: LiveRepository,
        runningFragment: Fragment?,
        activity: AppCompatActivity,
        animationEndX: Int,
        animationEndY: Int,
        isSoundOn: Boolean,
        onSendSuccessListener: GiftAnimationListener?,
        feature: String?,
        tool: String?,
        trackedOtherUser: LiveUser?
    ) {

        if (runningFragment != null && !runningFragment.isAdded) {
            return
        }


        if (sendInProgress)
            return

        // As in sendTip, a zero or negative amount is not checked against credit.
        if (tipValue > 0 && !canAffordGift(tipValue)) {
            showInsufficientCreditsDialog(
                activity,
                onSendSuccessListener,
                feature,
                tool,
                trackedOtherUser,
                true
            )
            return
        }

        sendGiftRequest(
            null,
            tipValue,
            LiveChatMessage.Type.TIP,
            giftImg,
            userGiftReceiver?.phoneNumber,
            liveId = liveId,
            chatId = chatId,
            messageId = messageId,
            originalMessageType = originalMessageType,
            creditTrsArea = creditTrsArea,
            viewRoot = viewRoot,
            liveRepository = liveRepository,
            runningFragment = runningFragment,
            activity = activity,
            animationEndX = animationEndX,
            animationEndY = animationEndY,
            isSoundOn = isSoundOn,
            onSendSuccessListener = onSendSuccessListener,
            inLiveEnd = inLiveEnd
        )

    }

    /**
     * Shows a translated top banner for 3000 ms. The token <$time$> in the text is replaced by the
     * time left for this gift. The user's freeGifts map must contain giftId, otherwise the !!
     * throws.
     */
    fun showFreeGiftUnavailable(giftId: String, activity: AppCompatActivity) {
        val freeGiftPopupText =
            TranslatorHolder.getTranslator().invoke("free_gift_unavailable_banner")
        val timeLeftTxt =
            DateUtil.getFormattedTimeForFreeGift(Util.getMyUser().freeGifts?.get(giftId)!!)
        TopInfoDropDown.factory.newInstanceWithUnderline(
            text = freeGiftPopupText.replace("<\$time\$>", timeLeftTxt),
            btn1text = null,
            btn2Text = null,
            awesomeIconName = null,
            autoDismiss = true,
            disMissMillis = 3000,
            isMange = false,
            bgBackgroundDrawable = R.drawable.top_info_gift_bg,
            underlineButton = false
        ).show(activity.supportFragmentManager)
    }

    /**
     * Queues the gift animation from a start point to (animationEndX, animationEndY). It then
     * hides the source views and closes the dialog that launched the send. Both listener callbacks
     * are forwarded unchanged to the caller's listener.
     */
    fun playGiftAnimation(
        giftId: String?,
        price: Double,
        isAngel: Boolean = false,
        giftValue: View? = null,
        giftImg: View?,
        sendTipResponse: SendTipResponse?,
        activity: AppCompatActivity,
        runningFragment: Fragment?,
        creditTrsArea: CreditTrsArea,
        onSendSuccessListener: GiftAnimationListener?,
        animationEndX: Int,
        animationEndY: Int,
        isSoundOn: Boolean
    ) {

        animationRunning = true

        val location = IntArray(2)

        val startX: Int
        val startY: Int
        // Uses the gift image's on-screen position only when both views are given. Otherwise it
        // starts near the bottom centre of the display.
        if (giftValue != null && giftImg != null) {
            giftImg.getLocationOnScreen(location)

            startX = location[0]
            startY = location[1]
        } else {
            // Starts 40 dp left of centre and 100 dp above the bottom edge. On a 1080 by 2400
            // display where dpToPx gives 120 and 300, the start is (420, 2100).
            startX = LiveUtils.getDisplaySize(activity)!!.x / 2 - LiveUtils.dpToPx(40, activity)
            startY =
                LiveUtils.getDisplaySize(activity)!!.y - LiveUtils.dpToPx(100, activity)
        }

        // Sound and the truffle counter animation are tied to the LIVE area. participant takes the
        // isAngel value.
        AnimationQueue.enqueueGift(
            activity = activity,
            giftId = giftId,
            price = price,
            isJoker = false,
            isAngel = isAngel,
            startLocationX = startX,
            startLocationY = startY,
            finalLocationX = animationEndX,
            finalLocationY = animationEndY,
            playSound = isSoundOn,
            playMaxVolume = creditTrsArea == CreditTrsArea.LIVE,
            showSkipAnimations = creditTrsArea == CreditTrsArea.LIVE,
            canBeSkipped = true,
            onSendSuccessListener = object : GiftAnimationListener {
                override fun onAnimationEnd(giftId: String?, giftValue: Double, isJoker: Boolean) {
                    onSendSuccessListener?.onAnimationEnd(giftId, giftValue, isJoker)
                }

                override fun onSendSuccess(
                    giftId: String?,
                    directPrice: Double,
                    isJoker: Boolean,
                    sendCreditResponseApiBackground: SendTipResponse?
                ) {
                    onSendSuccessListener?.onSendSuccess(giftId, directPrice, isJoker, sendCreditResponseApiBackground)
                }
            },
            sendTipResponse = sendTipResponse,
            missingAnimationPopupType = AnimationQueue.MissingAnimationPopupType.VIEWER_TOP_DROPDOWN,
        )

        CoroutineScope(Dispatchers.Main).launch {

            // The short pause lets the queued animation start before the source views are hidden
            // and the dialog is dismissed.
            delay(50)

            // The views are hidden only when there is no fragment or when the fragment is an
            // attached DialogFragment. For other fragments the views stay visible.
            if (runningFragment == null || (runningFragment.isAdded && runningFragment is DialogFragment)) {
                giftValue?.visibility = View.INVISIBLE
                giftImg?.visibility = View.INVISIBLE
            }

            if (runningFragment != null && runningFragment.isAdded) {
                if (runningFragment is DialogFragment) {
                    // dismissAllowingStateLoss avoids an exception if the activity has already
                    // saved its state by the time this delayed step runs.
                    runningFragment.dismissAllowingStateLoss()
                }
            }
        }
    }
}
