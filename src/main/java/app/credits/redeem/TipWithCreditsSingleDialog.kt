/*
 * Shows a dialog that spends one fixed credit amount, either as a tip to a gift receiver or to
 * unlock image, video or audio content, depending on creditArea. createInstance packs the settings
 * into arguments, and bindTip reads them back to fill in the title, amount, balance, theme colours
 * and button handlers. The send button calls performTip. It blocks repeat sends with
 * dismissOnSuccess, marks any linked stored message as tipped, shows a loader, and sends on an IO
 * coroutine. The result goes back to the UI thread to run the animation, show the error, or remove
 * the loader. Balance text and styling are always rebuilt from Util.getMyUser(), both after a send
 * and after the packages dialog closes.
 */
package app.credits.redeem

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.ads.CustomTypefaceSpan
import app.ads.LiveUtils
import app.ads.translator
import app.api.AppComponentHolder
import app.feed.TrackingHelper
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import gui.chat.actions.ActivityNavigator
import app.profile.BaseTipDialog
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.connectivity.apiservices.ResponseBody
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoExtraBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.models.UserGiftReceiver
import com.galvivan.live.models.credit.CreditFormatter
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import gift.popup.GiftSendDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.min

open class TipWithCreditsSingleDialog : BaseTipDialog() {

    /**
     * Injection runs at construction, so the members the component fills are ready before any
     * lifecycle callback uses them.
     */
    init {
        AppComponentHolder.getComponent().inject(this)
    }

    /**
     * Amount in credits. The dialog shows it truncated with toInt but sends the full Double as a
     * string, so 2.5 shows "2" and sends "2.5". The 0.0 default makes performTip refuse to send.
     */
    var tipValue: Double = 0.0
    /**
     * Stays null unless the arguments carry "extraText", which keeps tipExtraText hidden.
     */
    private var extraText: String? = null
    /**
     * When true, bindTip shows a link that swaps this dialog for the multi-gift dialog.
     */
    private var showOpenGifts: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Tracked every time the view is created, so a recreated dialog counts as another screen
        // view.
        TrackingHelper.trackScreen("Truffles Popup")

        return inflater.inflate(
            R.layout.tip_with_credits_single_dialog,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs once the view exists, since every step uses requireView(). Missing argument keys leave
     * the field defaults in place.
     */
    override fun bindTip() {
        arguments?.let {
            if (requireArguments().containsKey("tipValue")) {
                tipValue = arguments?.getDouble("tipValue")!!
            }
            if (requireArguments().containsKey("extraText")) {
                extraText = arguments?.getString("extraText")!!
            }
            if (requireArguments().containsKey("showOpenGifts")) {
                showOpenGifts = arguments?.getBoolean("showOpenGifts")!!
            }
        }

        // The single-amount layout hides the left button and the wilds label from the shared
        // layout.
        requireView().findViewById<ConstraintLayout>(R.id.leftButtonWrapper).visibility =
            View.GONE
        requireView().findViewById<TextView>(R.id.wilds).visibility = View.GONE

        // Only non-LIVE areas get this background here. For theme 4, updateBalanceStyle later
        // replaces the wrapper background again, because updateBalanceText runs after this step.
        if (creditArea != CreditTrsArea.LIVE) {
            requireView().findViewById<ConstraintLayout>(R.id.wrapper)
                .setBackgroundResource(R.drawable.live_more_dialog_bg)
        }

        requireView().findViewById<TextViewFontNunitoExtraBold>(R.id.giftValue)
            .setText(tipValue.toInt().toString())

        // For the three uncover areas, the translated template's "<$filetype$>" placeholder is
        // replaced with the translated content type. All other areas get the tip text followed by
        // the receiver's name.
        val sb = SpannableStringBuilder()
        if (creditArea == CreditTrsArea.UNCOVER_IMAGE) {
            sb.append(
                translator("uncover_pay_ttl").replace(
                    "<\$filetype\$>", translator("lv_uncover_image")
                )
            )
        } else if (creditArea == CreditTrsArea.UNCOVER_VIDEO) {
            sb.append(
                translator("uncover_pay_ttl").replace(
                    "<\$filetype\$>", translator("lv_uncover_video")
                )
            )
        } else if (creditArea == CreditTrsArea.UNCOVER_AUDIO) {
            sb.append(
                translator("uncover_pay_ttl").replace(
                    "<\$filetype\$>", translator("lv_uncover_audio")
                )
            )
        } else {
            sb.append(
                "${translator("lv_send_tip_tip")} ${giftReceiver?.name}"
            )
        }
        // The bold span covers only 0..sb.length as it stands now, so just the first line is bold.
        // The appended second line fills "<$num$>" with the amount, e.g. 30.0 becomes "30". The
        // amount view is hidden because the title already states it, and the buy button gets the
        // pay-now label.
        if (creditArea == CreditTrsArea.UNCOVER_IMAGE || creditArea == CreditTrsArea.UNCOVER_AUDIO || creditArea == CreditTrsArea.UNCOVER_VIDEO) {
            sb.setSpan(
                CustomTypefaceSpan(
                    null, Typeface.createFromAsset(
                        requireContext().assets, "fonts/Nunito-Bold.ttf"
                    )
                ), 0, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            sb.append("\n")
            sb.append(
                translator("trfls_key").replace(
                    "<\$num\$>",
                    tipValue.toInt().toString()
                )
            )
            requireView().findViewById<TextViewFontNunitoRegular>(R.id.giftTitle).text =
                sb
            requireView().findViewById<TextViewFontNunitoExtraBold>(R.id.giftValue).visibility =
                View.GONE
            requireView().findViewById<TextViewFontNunitoBold>(R.id.buyNow).text =
                translator("uncover_pay_now")
        }
        // This runs for every area. For uncover areas it assigns the same builder a second time,
        // so the text is unchanged.
        requireView().findViewById<TextViewFontNunitoRegular>(R.id.giftTitle).text = sb


        // updateBalanceText also calls updateBalanceStyle, so the send and buy controls are styled
        // for the current balance before any click can happen.
        updateBalanceText()

        setupSendButton()

        // Closing only dismisses; no send and no state reset happens here.
        requireView().findViewById<ImageView>(R.id.closeDialogArrow)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    dialog?.dismiss()
                }
            })
        setupBuyPointsButton()

        // Theme 4 colours the points label and coin icon with tip_now_color. Every other theme
        // uses white_2.
        if (tipTheme == 4) {
            requireView().findViewById<TextViewFontNunitoBold>(R.id.Points).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.tip_now_color
                )
            )
            requireView().findViewById<TextViewFontAwesomeSolid>(R.id.coins).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.tip_now_color
                )
            )
        } else {
            requireView().findViewById<TextViewFontNunitoBold>(R.id.Points).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white_2
                )
            )
            requireView().findViewById<TextViewFontAwesomeSolid>(R.id.coins).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white_2
                )
            )
        }

        // Shown only when createInstance received non-null extra text.
        if (extraText != null) {
            requireView().findViewById<TextViewFontNunitoRegular>(R.id.tipExtraText).visibility =
                View.VISIBLE
            requireView().findViewById<TextViewFontNunitoRegular>(R.id.tipExtraText)
                .setText(extraText)
        }

        // The gift dialog gets the same area, receiver, theme, animation target, sound and
        // tracking values, plus this dialog's dismissListener so the caller hears when it closes.
        // sending is set before dismissing, so it is already true while dismissal runs.
        if (showOpenGifts) {
            requireView().findViewById<TextView>(R.id.with).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.openGifts).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.openGifts)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        var giftTipDialog = GiftSendDialog.FACTORY.newInstance(
                            creditArea,
                            giftReceiver,
                            liveId,
                            null,
                            null,
                            originalMessageType,
                            tipTheme,
                            animationEndX,
                            animationEndY,
                            false,
                            isSoundOn,
                            feature,
                            tool,
                            trackedOtherUser
                        )
                        giftTipDialog.dismissListener = dismissListener
                        giftTipDialog.showTipDialog(activity?.supportFragmentManager!!)
                        sending = true
                        dialog?.dismiss()
                    }
                })
        }
    }

    /**
     * For themes other than 4, rootView is hidden with an animated transition and the packages
     * dialog opens on top. When that dialog closes, the stored user is re-read so any new credits
     * show, and rootView animates back. Theme 4 opens the packages screen through the activity and
     * dismisses this dialog.
     */
    protected fun setupBuyPointsButton() {
        requireView().findViewById<LinearLayout>(R.id.buyPointsBtn).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                if (tipTheme != 4) {
                    var trufflesDialog = TrufflesPackagesDialog.newInstance(
                        2,
                        feature,
                        tool,
                        trackedOtherUser,
                        false
                    )
                    trufflesDialog.listener = object :
                        TrufflesPackagesDialog.DismissListener {
                        override fun onDismiss() {
                            user = Util.getMyUser()
                            updateBalanceText()
                            TransitionManager.beginDelayedTransition(
                                requireView().findViewById<ConstraintLayout>(R.id.rootView),
                                AutoTransition()
                            )
                            requireView().findViewById<ConstraintLayout>(R.id.rootView)
                                .setVisibility(View.VISIBLE)
                        }
                    }
                    val transition = AutoTransition()
                    TransitionManager.beginDelayedTransition(
                        requireView().findViewById<ConstraintLayout>(R.id.rootView),
                        transition
                    )
                    requireView().findViewById<ConstraintLayout>(R.id.rootView)
                        .setVisibility(View.GONE)
                    // showIfNotShown keeps repeated taps from stacking a second packages dialog.
                    trufflesDialog.showIfNotShown(parentFragmentManager)
                } else {
                    ActivityNavigator.getInstance().openOurPackages(
                        requireActivity(),
                        feature, tool, trackedOtherUser
                    )
                    dismiss()
                }
            }
        })
    }

    /**
     * Repeated taps are not filtered here; performTip ignores them while a send is in flight or
     * after a success.
     */
    protected open fun setupSendButton() {
        requireView().findViewById<LinearLayout>(R.id.sendWrapper)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    performTip()
                }
            })
    }

    /**
     * dismissOnSuccess is the in-flight guard. It is set true at the start and reset to false on
     * every failure path, and it stays true after a success, so later calls return immediately.
     */
    fun performTip() {
        if (isDismissOnSuccess) {
            return
        }

        var wasAlreadySent = false
        isDismissOnSuccess = true
        val giftValue = tipValue

        // A zero or negative amount, or a balance that can't cover it, releases the guard and
        // returns without a request. For example, the 0.0 default stops here.
        if (giftValue <= 0 || !canAffordCredits(giftValue)) {
            isDismissOnSuccess = false
            return
        }

        // The message starts with every field empty or false. Only the setters below fill in what
        // this tip needs.
        val sendTipRequest = LiveChatMessage(null, null, null, null, null, null, null,
            null, 0.0, false, null, false, null,
            null, false, false, false, null, false, null,
            null, null, null,
            null, 0, false, null)

        // Live id, receiver phone and chat id are set only when present, so unset fields stay null
        // in the request.
        if (liveId != null) sendTipRequest.liveid = liveId
        if (giftReceiver != null) sendTipRequest.toPhone = giftReceiver?.phoneNumber
        if (chatId != null) sendTipRequest.chatId = chatId

        // A message id ties the tip to a stored chat message. originalMessageType is sent unless
        // it is -100.
        if (messageId != null) {
            sendTipRequest.messageId = messageId
            if (originalMessageType != -100) sendTipRequest.originalMessageType =
                originalMessageType

            // The stored message is flagged as tipped before the request, on the calling thread.
            // Its previous flag is kept in wasAlreadySent, which the coroutine below captures so
            // it can restore the flag.
            val phoneDao = AppDatabase.getInstance().getPhoneDao()
            val msgInDB = phoneDao.getMessageById(messageId!!)
            if (msgInDB != null) {
                wasAlreadySent = msgInDB.didISendTruffles

                // Mark the message as tipped before sending; reverted below when the send fails
                msgInDB.didISendTruffles = true
                AppDatabase.getInstance().getPhoneDao().saveUpdatedMessage(msgInDB)
            }
        }
        // The value goes out as Double.toString, e.g. 10.0 becomes "10.0".
        sendTipRequest.area = creditArea
        sendTipRequest.value = tipValue.toString()
        sendTipRequest.type = LiveChatMessage.Type.TIP

        // The loader is added on the main dispatcher because it changes views. The request itself
        // runs on IO.
        CoroutineScope(Dispatchers.Main).launch {
            addLoaderOverlay(requireView().findViewById<ConstraintLayout>(R.id.rootView))
        }

        // There are three outcomes: success, an error response, or a null response. Each failure
        // path releases the guard and also undoes the message flag.
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            val response = liveRepository.sendMessageLive(sendTipRequest)
            // The server's credit object replaces the local one when present. The level status is
            // replaced only when non-null. The user is saved before any UI work, so the balance
            // refresh reads the new credits.
            if (response?.isSuccess == true) {
                val updatedCredits = response.value?.updatedCredits
                if (updatedCredits != null) user.credit = updatedCredits

                response.value?.let {
                    // The level gain is added, e.g. stage 3 with viewerLevelUp 1 becomes 4.
                    user.viewerStage += it.viewerLevelUp
                    if (it.updatedViewerLevelStatus != null) {
                        user.viewerTalentLevelStatus =
                            it.updatedViewerLevelStatus
                    }
                }

                Util.setMyUser(user)
                // The UI update is skipped if the dialog was detached while waiting, since
                // requireActivity and requireView would throw.
                if (isAdded) {
                    requireActivity().runOnUiThread { updateGiftAfterSend(response) }
                }
            } else if (response != null) {
                isDismissOnSuccess = false
                if (isAdded) {
                    requireActivity().runOnUiThread { showSendError(response) }
                }

                if (messageId != null) {
                    val phoneDao = AppDatabase.getInstance().getPhoneDao()
                    val msgInDB = phoneDao.getMessageById(messageId!!)
                    if (msgInDB != null) {
                        msgInDB.didISendTruffles = wasAlreadySent
                        AppDatabase.getInstance().getPhoneDao().saveUpdatedMessage(msgInDB)
                    }
                }
            } else {
                isDismissOnSuccess = false
                if (isAdded && view?.findViewById<ConstraintLayout>(R.id.rootView) != null) {
                    requireActivity().runOnUiThread { restoreRootLayout() }
                }

                if (messageId != null) {
                    val phoneDao = AppDatabase.getInstance().getPhoneDao()
                    val msgInDB = phoneDao.getMessageById(messageId!!)
                    if (msgInDB != null) {
                        msgInDB.didISendTruffles = wasAlreadySent
                        AppDatabase.getInstance().getPhoneDao().saveUpdatedMessage(msgInDB)
                    }
                }
            }
        }
    }

    /**
     * Does nothing without a context. When the balance can't cover tipValue, it shows error
     * colours, a warning icon and the no-credits tooltip, disables buyNow, and greys the send
     * background. The send click listener stays attached; performTip's own balance check is what
     * stops the send.
     */
    protected fun updateBalanceStyle() {
        if (context != null) {
            if (!canAffordCredits(tipValue)) {
                // Theme 4 also swaps the wrapper to an error background. Other themes change only
                // the balance button, to the hollow error style.
                if (tipTheme == 4) {
                    requireView().findViewById<ConstraintLayout>(R.id.wrapper)
                        .setBackgroundResource(R.drawable.dialog_bg_regular_error)
                    requireView().findViewById<ConstraintLayout>(R.id.balanceBtn)
                        .setBackgroundResource(R.drawable.dialog_balance_err)
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.balanceBtn)
                        .setBackgroundResource(R.drawable.dialog_balance_err_hollow)
                }
                requireView().findViewById<TextViewFontAwesomeSolid>(R.id.wallet)
                    .setText(R.string.awesome_warning)

                showNoTrufflesTooltip()
                requireView().findViewById<TextViewFontNunitoRegular>(R.id.balance).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dialog_balance_err
                    )
                )
                requireView().findViewById<TextViewFontNunitoBold>(R.id.balancePts).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dialog_balance_err
                    )
                )
                requireView().findViewById<TextViewFontAwesomeSolid>(R.id.wallet).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dialog_balance_err
                    )
                )
                requireView().findViewById<TextViewFontNunitoBold>(R.id.buyNow).setEnabled(false)
                requireView().findViewById<LinearLayout>(R.id.sendWrapper)
                    .setBackgroundResource(R.drawable.green_gradient_disabled)
            } else {
                if (tipTheme == 4) {
                    requireView().findViewById<ConstraintLayout>(R.id.wrapper)
                        .setBackgroundResource(R.drawable.live_more_dialog_bg)
                }
                requireView().findViewById<ConstraintLayout>(R.id.balanceBtn)
                    .setBackgroundResource(R.drawable.dialog_balance)
                requireView().findViewById<TextViewFontAwesomeSolid>(R.id.wallet)
                    .setText(R.string.awesome_wallet)

                requireView().findViewById<TextViewFontNunitoRegular>(R.id.balance).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.header_text
                    )
                )
                requireView().findViewById<TextViewFontNunitoBold>(R.id.balancePts).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.header_text
                    )
                )
                requireView().findViewById<TextViewFontAwesomeSolid>(R.id.wallet).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.header_text
                    )
                )
                requireView().findViewById<TextViewFontNunitoBold>(R.id.buyNow).setEnabled(true)
                requireView().findViewById<LinearLayout>(R.id.sendWrapper)
                    .setBackgroundResource(R.drawable.green_gradient)

            }
        }
    }

    companion object {
        /**
         * Keys left out when their value is null, such as extraText, fail the containsKey checks
         * in bindTip, so the defaults stay. feature and tool are stored even when null.
         * trackedOtherUser is not stored in the bundle; it is saved to AppPreferences under
         * "trackedOtherUser", and a null leaves any earlier saved value in place.
         */
        fun createInstance(
            showKeyboard: Boolean, creditTrsArea: CreditTrsArea,
            userGiftReceiver: UserGiftReceiver?,
            liveId: String?, chatId: String?,
            messageId: String?, originalMessageType: Int,
            tipValue: Double, theme: Int, extraText: String?,
            showOpenGifts: Boolean, animationEndX: Int, animationEndY: Int,
            isSoundOn: Boolean,
            feature: String?,
            tool: String?,
            trackedOtherUser: LiveUser?
        ): TipWithCreditsSingleDialog {
            val tipWithCreditsDialog = TipWithCreditsSingleDialog()
            val args = Bundle()
            args.putBoolean("showKeyboard", showKeyboard)
            args.putInt("creditTrsArea", creditTrsArea.value)
            if (userGiftReceiver != null) args.putParcelable(
                "userGiftReceiver",
                userGiftReceiver
            )
            if (liveId != null) args.putString("liveId", liveId)
            if (chatId != null) args.putString("chatId", chatId)
            if (messageId != null) args.putString("messageId", messageId)
            args.putInt("originalMessageType", originalMessageType)
            args.putDouble("tipValue", tipValue)
            args.putInt("theme", theme)


            args.putInt("animationEndX", animationEndX)
            args.putInt("animationEndY", animationEndY)

            if (extraText != null) args.putString("extraText", extraText)
            args.putBoolean("showOpenGifts", showOpenGifts)
            args.putBoolean("isSoundOn", isSoundOn)
            args.putString("feature", feature)
            args.putString("tool", tool)
            if (trackedOtherUser != null)
                AppPreferences.getInstance().saveObject("trackedOtherUser", trackedOtherUser)

            tipWithCreditsDialog.arguments = args
            return tipWithCreditsDialog
        }
    }

    /**
     * Re-reads the stored user every time, so this always reflects the latest saved credits. For
     * users with isRobinHood set, the shown balance is capped at the receiver's maxCreditsToSend,
     * e.g. 500 total with a cap of 200 shows 200. Ends by reapplying the balance styling.
     */
    protected fun updateBalanceText() {
        user = Util.getMyUser()
        requireView().findViewById<TextViewFontNunitoBold>(R.id.balancePts).text =
            AppModelManager.getInstance().translate("lv_amt_pts_2").replace(
                "<\$count\$>",
                if (!user.additional.isRobinHood) {
                    CreditFormatter.format(user.credit.totalCredit.toLong())
                } else {
                    CreditFormatter.format(
                        min(
                            user.credit.totalCredit.toLong(),
                            giftReceiver?.maxCreditsToSend!!.toLong()
                        )
                    )
                }
            )

        updateBalanceStyle()
    }

    /**
     * Refreshes the balance first, then animates the sent amount from the giftValue view toward
     * giftImg, using the response converted to a tip result.
     */
    private fun updateGiftAfterSend(response: ResponseBody<LiveAPIServices.SendMessageLiveResponse>) {
        updateBalanceText()
        val numberValue = tipValue
        startAnimation(
            null, numberValue, false,
            requireView().findViewById(R.id.giftValue), false,
            requireView().findViewById(R.id.giftImg),
            response.value?.toSendTipResponse()
        )
    }

    /**
     * Removes the loader before handling the error code, so any follow-up dialog from
     * handleErrorCode is not covered by it.
     */
    private fun showSendError(response: ResponseBody<LiveAPIServices.SendMessageLiveResponse>) {
        val rootView = requireView().findViewById<ConstraintLayout>(R.id.rootView)
        removeLoaderOverlay(rootView)
        LiveUtils.handleErrorCode(
            response.errorCode,
            parentFragmentManager
        )
    }

    /**
     * Only removes the loader. The dialog stays open, and performTip's guard has already been
     * released, so the user can try again.
     */
    private fun restoreRootLayout() {
        val rootView = requireView().findViewById<ConstraintLayout>(R.id.rootView)
        removeLoaderOverlay(rootView)
    }
}
