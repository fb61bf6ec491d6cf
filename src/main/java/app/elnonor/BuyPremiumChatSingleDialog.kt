/*
 * Shows a dialog for buying one premium package for a chat, group or channel, with its price and
 * the user's spendable balance, and pays for it by sending a tip-type live message. newInstance
 * packs the arguments; bindTip reads them, wires the buttons and fills the view through
 * updateBalance, updateBalanceStyle and bindPriceDetails. The buy button runs onBuyNowClicked,
 * then joinGroupOrSend, which may join a public group first, then sendLiveMessage. The inherited
 * dismiss-on-success flag acts as an in-progress guard: it is set before a purchase starts and
 * cleared again on every finished path. On success the stored user gets updated credits and viewer
 * stage, the chat's package data is refreshed into the local database, and the send animation
 * plays.
 */
package app.elnonor

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager
import androidx.transition.AutoTransition
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import app.api.AppComponentHolder
import app.api.JsonResponseHandler
import app.api.ServerApi
import app.credits.redeem.TrufflesPackagesDialog
import dialogs2.AlertDialogFragment
import app.feed.TrackingHelper
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.model.ErrorCode
import gui.chat.actions.ActivityNavigator
import app.profile.BaseTipDialog
import app.repositories.ChatRepository
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.ChatApiService
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.customviews.TextViewWithKey
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.models.Chat
import com.galvivan.live.models.ChatUser
import com.galvivan.live.models.UserGiftReceiver
import com.galvivan.live.models.credit.CreditFormatter
import com.galvivan.live.elnonor.models.PriceLevel
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import cz.msebera.android.httpclient.Header
import tracing.ClickTracer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class BuyPremiumChatSingleDialog : BaseTipDialog()
{
    /**
     * These three come from the arguments in bindTip. They choose the tracking screen name, the
     * about-page variant and the package label used by the balance button.
     */
    private var chatType:Int = 0
    private var isChannel:Boolean = false
    private var userGender:Int = 0

    /**
     * Assigned in bindTip only when the arguments hold "priceLevel". newInstance always puts one
     * there. Every later step reads it: balance styling, price binding, the affordability check
     * and the message value.
     */
    lateinit var priceLevel:PriceLevel

    /**
     * Injection runs in the constructor, so it happens before any lifecycle callback of the
     * dialog.
     */
    init {
        AppComponentHolder.getComponent().inject(this);
    }

    lateinit var presenter: ChatRepository

    lateinit var chatApiService: ChatApiService

    override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?, savedInstanceState:Bundle?):View
    {
        // Only inflates the layout. All view lookups and listeners are set up later in bindTip
        // through requireView.
        val rootView = inflater.inflate(R.layout.buy_premium_chat_single_dialog, container, false)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Builds and sends the paid message, then applies the result. It is reached only from
     * joinGroupOrSend, after onBuyNowClicked has set the in-progress flag and added the loader
     * overlay.
     */
    private fun sendLiveMessage()
    {
        val liveMessage = LiveChatMessage()

        // Receiver phone and chat id are both optional. The message carries whichever of them is
        // present.
        if (giftReceiver?.phoneNumber != null)
        {
            liveMessage.toPhone = giftReceiver!!.phoneNumber
        }

        if (chatId != null)
        {
            liveMessage.chatId = chatId
        }

        liveMessage.type = LiveChatMessage.Type.TIP
        liveMessage.area = creditArea

        // The amount travels as text. For example, a price of 500 becomes "500".
        liveMessage.value = priceLevel.price.toString()

        // Runs on the IO dispatcher with the shared exception handler, in a scope not bound to the
        // fragment. The work can therefore finish after the dialog is gone, so UI steps below
        // check isAdded and post to the UI thread.
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            val result = liveRepository.sendMessageLive(liveMessage)

            if (result != null && result.isSuccess) {
                // The preference key is built from the chat id. A chat "abc" gives
                // "canSendTemplateMessageToChat_abc", and a null id gives a key ending in "null".
                AppPreferences.getInstance().setBoolean("canSendTemplateMessageToChat_${chatId}", true)

                val data = result.value

                if (data != null) {
                    val updatedCreditDTO = data.updatedCredits
                    if (updatedCreditDTO != null) {
                        user.setCredit(updatedCreditDTO)
                    }
                    val user = user
                    // The level-up count is added to the current stage. For example, stage 3 with
                    // a level-up of 1 becomes 4. Util.setMyUser below stores the user even when
                    // the response carried no data.
                    user.setViewerStage(user.getViewerStage() + data.viewerLevelUp)
                }

                Util.setMyUser(user)

                if (chatId != null) {
                    // The chat is refetched on the main dispatcher. Only its package and payers
                    // expiry date are copied onto the locally stored chat row. If that chat is not
                    // in the database, nothing is written.
                    CoroutineScope(Dispatchers.Main).launch {
                        ServerApi.getChat(chatId, object  : JsonResponseHandler() {
                            override fun onSuccess(statusCode: Int, headers: Array<cz.msebera.android.httpclient.Header>?, response: JSONObject?)
                            {
                                super.onSuccess(statusCode, headers, response)
                                val chatDao = AppDatabase.requireDatabase().getUserDao()
                                val chatFromDb = chatDao.getChatById(chatId!!)
                                val newChat = GsonHelper.getFullGsonSerializer().fromJson(response.toString(), Chat::class.java)
                                if (chatFromDb != null)
                                {
                                    chatFromDb.chatPackage = newChat.chatPackage
                                    chatFromDb.payersExpiryDate = newChat.payersExpiryDate
                                    AppDatabase.requireDatabase().getUserDao().updateChat(chatFromDb)
                                }
                            }
                    })}
                }
                // The animation gets the price, the giftValue and giftImg views, and the server
                // reply converted to a tip response.
                if (isAdded) {
                    requireActivity().runOnUiThread {
                        val price = priceLevel.price
                        val el: TextView = requireView().findViewById(app.resources2.ViewIds.giftValue)
                        val img: ImageView = requireView().findViewById(app.resources2.ViewIds.giftImg)
                        val data: LiveAPIServices.SendMessageLiveResponse? = result.value
                        val sendTipResp = data?.toSendTipResponse()
                        startAnimation(null, price.toDouble(), false, el, false, img, sendTipResp)
                    }
                }
                // The flag is cleared after success as well, so the buy button accepts another tap
                // once the animation has started.
                isDismissOnSuccess = false
            }
            else
            {
                // On failure the flag is cleared and the loader overlay removed. The error code
                // goes to LiveUtils.handleErrorCode only when a result object exists; a null
                // result only removes the overlay.
                isDismissOnSuccess = false

                if (isAdded)
                {
                    requireActivity().runOnUiThread {
                        val rootLayout = requireView().findViewById<ConstraintLayout>(app.resources2.ViewIds.rootView)
                        removeLoaderOverlay(rootLayout)
                        result?.let {
                            val code = it.errorCode
                            LiveUtils.handleErrorCode(code, getParentFragmentManager())
                        }
                    }
                }
            }
        }
    }

    /**
     * Reloads the user and shows how much can be spent. In Robin Hood mode this is the smaller of
     * total credit and the receiver's maxCreditsToSend, so 1200 credits with a limit of 500 shows
     * 500; this branch expects a gift receiver with that limit. Otherwise it shows the full total
     * credit.
     */
    private fun updateBalance() {
        user = Util.getMyUser()

        val balancePts = requireView().findViewById<TextViewFontNunitoBold>(app.resources2.ViewIds.balancePts)
        var balance:Long = 0
        val balanceTxt = AppModelManager.getInstance().translate("lv_amt_pts_2")

        balance = if (user.getAdditional().isRobinHood) {
            val userCredit = user.getCredit().totalCredit
            val giftReceiver = giftReceiver
            val maxLootPoints = giftReceiver?.maxCreditsToSend
            java.lang.Math.min(userCredit.toLong(), maxLootPoints!!.toLong())
        } else {
            user.getCredit().totalCredit.toLong()
        }

        // The translated template contains the placeholder "<$count$>". It is replaced by the
        // formatted balance.
        balancePts.text = balanceTxt.replace("<\$count\$>", CreditFormatter.format(balance), false)

        updateBalanceStyle()
    }

    /**
     * A discount row appears only for a percent discount above zero; a value of 20 replaces the
     * translated placeholder in the discount text. The title is the level's display string in
     * upper case plus the translated period text, and the value line is the price plus the
     * translated unit.
     */
    private fun bindPriceDetails() {
        val creqBought = requireView().findViewById<TextViewFontNunitoBold>(app.resources2.ViewIds.Points)
        creqBought.text = AppModelManager.getInstance().translate("buy_now")

        if (priceLevel.percentDiscount > 0) {
            requireView().findViewById<LinearLayout>(app.resources2.ViewIds.discountContainer).visibility = android.view.View.VISIBLE

            requireView().findViewById<TextView>(app.resources2.ViewIds.discount).text =
                    TranslatorHolder.getTranslator()("discount_num_percent").replace(
                            TranslatorHolder.getTranslator()("replace_num"), priceLevel.percentDiscount.toString(), false)
        }

        val giftTitle = requireView().findViewById<TextView>(app.resources2.ViewIds.giftTitle)
        giftTitle.text = (priceLevel.displayString)!!.uppercase() + " " + AppModelManager.getInstance().translate("period_key")

        val giftValue = requireView().findViewById<TextView>(app.resources2.ViewIds.giftValue)
        giftValue.text = "" + priceLevel.price + "  " + AppModelManager.getInstance().translate("truffles_key")

    }

    /**
     * Returns at once while a purchase is in progress, so repeated taps do nothing. The overlay
     * and the flag are set before the affordability check. When the user cannot pay, both are
     * reverted and nothing is sent.
     */
    private fun onBuyNowClicked()
    {
        if (isDismissOnSuccess) return

        val layout: ConstraintLayout = requireView().findViewById(app.resources2.ViewIds.rootView)

        addLoaderOverlay(layout)

        isDismissOnSuccess = true

        if (canAffordCredits(priceLevel.price.toDouble()))
        {
            joinGroupOrSend()
        }
        else
        {
            isDismissOnSuccess = false
            removeLoaderOverlay(requireView().findViewById(app.resources2.ViewIds.rootView))
        }
    }

    private fun joinGroupOrSend()
    {
        // A public group has to be joined before the premium message can be sent
        if (chatType == 5 && !user.isMemberOfPublicGroup(chatId!!))
        {
            // When chatType is 5 and the user is not yet a member, the group is joined first. On
            // success a ChatUser row is inserted; its chat id is this dialog's chatId, the same
            // one the group lookup uses. The group is
            // added to the stored user only if the chat exists locally. After that the message is
            // sent.
            ServerApi.joinPublicGroup(chatId, object : JsonResponseHandler()
            {
                override fun onSuccess(statusCode:Int, headers:Array<Header>?, response:JSONObject?)
                {
                    super.onSuccess(statusCode, headers, response)
                    if (response != null && response.optBoolean("isSuccess"))
                    {
                        val chatUser = ChatUser(chatId!!, user.getPhoneNumber(), null)
                        AppDatabase.requireDatabase().getChatDao().insertUser(chatUser)

                        val userDao = AppDatabase.requireDatabase().getUserDao()
                        val chat = userDao.getChatById(chatId!!)
                        if (chat != null)
                        {
                            user.addGroup(chat.asGroup())
                            Util.setMyUser(user)
                        }
                        Util.updateMyUser()

                        sendLiveMessage()
                    }
                    else
                    {
                        // A refusal with the already-joined error code still goes on to send. Any
                        // other refusal clears the flag and shows a network error, but only while
                        // the dialog is attached.
                        if (response!!.optInt("errorCode") == ErrorCode.AlreadyJoinedGroup.value)
                        {
                            sendLiveMessage()
                        }
                        else
                        {
                            isDismissOnSuccess = false
                            if (isAdded)
                            {
                                removeLoaderOverlay(requireView().findViewById(app.resources2.ViewIds.rootView))
                                AlertDialogFragment.showNetworkError(getParentFragmentManager())
                            }
                        }
                    }
                }

                // A transport failure ends the same way as a refusal: the flag is cleared and a
                // network error is shown if the dialog is attached.
                override fun onFailure(statusCode:Int, headers:Array<Header>?, throwable:Throwable?, errorResponse:JSONObject?) {
                    super.onFailure(statusCode, headers, throwable, errorResponse)
                    isDismissOnSuccess = false
                    if (isAdded) {
                        removeLoaderOverlay(requireView().findViewById(app.resources2.ViewIds.rootView))
                        AlertDialogFragment.showNetworkError(getParentFragmentManager())
                    }
                }
            })
        } else {
            sendLiveMessage()
        }
    }

    /**
     * Switches between two complete style sets depending on whether the price is affordable. When
     * it is not, the wallet icon becomes a warning, texts turn to the error colour, the no-balance
     * tooltip appears and buyNow is disabled. The wrapper background changes only when the theme
     * is 4.
     */
    private fun updateBalanceStyle() {
        val canAfford = canAffordCredits(priceLevel.price.toDouble())
        if (!canAfford) {
            if (tipTheme == 4) requireView().findViewById<ConstraintLayout>(app.resources2.ViewIds.wrapper).setBackgroundResource(R.drawable.dialog_bg_regular_error)

            requireView().findViewById<ConstraintLayout>(app.resources2.ViewIds.balanceBtn).setBackgroundResource(R.drawable.dialog_balance_err)
            requireView().findViewById<TextViewFontAwesomeSolid>(app.resources2.ViewIds.wallet).setText(R.string.awesome_warning)

            requireView().findViewById<TextViewFontNunitoRegular>(app.resources2.ViewIds.balance).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_balance_err))
            requireView().findViewById<TextViewFontNunitoBold>(app.resources2.ViewIds.balancePts).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_balance_err))
            requireView().findViewById<TextViewFontAwesomeSolid>(app.resources2.ViewIds.wallet).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_balance_err))
            requireView().findViewById<LinearLayout>(app.resources2.ViewIds.buyPointsBtn).setBackgroundResource(R.drawable.green_gradient_disabled)

            showNoTrufflesTooltip()
            requireView().findViewById<TextViewWithKey>(app.resources2.ViewIds.buyNow).setEnabled(false)
        }
        else
        {
            if (tipTheme == 4) requireView().findViewById<ConstraintLayout>(app.resources2.ViewIds.wrapper).setBackgroundResource(R.drawable.live_more_dialog_bg)
            requireView().findViewById<ConstraintLayout>(app.resources2.ViewIds.balanceBtn).setBackgroundResource(R.drawable.dialog_balance)
            requireView().findViewById<TextViewFontAwesomeSolid>(app.resources2.ViewIds.wallet).setText(R.string.awesome_wallet)

            requireView().findViewById<TextViewFontNunitoRegular>(app.resources2.ViewIds.balance).setTextColor(ContextCompat.getColor(requireContext(), R.color.header_text))
            requireView().findViewById<TextViewFontNunitoBold>(app.resources2.ViewIds.balancePts).setTextColor(ContextCompat.getColor(requireContext(), R.color.header_text))
            requireView().findViewById<TextViewFontAwesomeSolid>(app.resources2.ViewIds.wallet).setTextColor(ContextCompat.getColor(requireContext(), R.color.header_text))
            requireView().findViewById<LinearLayout>(app.resources2.ViewIds.buyPointsBtn).setBackgroundResource(R.drawable.green_gradient)

            requireView().findViewById<TextViewWithKey>(app.resources2.ViewIds.buyNow).setEnabled(true)
        }
    }

    /**
     * Needs the view to exist, since every step uses requireView. The tracking name is chosen in a
     * fixed order: chatType 1 is checked first, then isChannel, and otherwise the group name is
     * used.
     */
    override fun bindTip()
    {
        if (arguments != null)
        {
            if (requireArguments().containsKey("priceLevel"))
            {
                // priceLevel must be read here, before updateBalance and bindPriceDetails below
                // use it.
                priceLevel = requireArguments().getParcelable<Parcelable>("priceLevel")!! as PriceLevel
            }

            chatType = requireArguments().getInt("chatType")
            isChannel = requireArguments().getBoolean("isChannel")
            userGender = requireArguments().getInt("userGender", 0)

            if (chatType == 1)
            {
                TrackingHelper.trackScreen("Premium Chat Package Selection Popup")
            }
            else if (isChannel)
            {
                TrackingHelper.trackScreen("Premium Channel Package Selection Popup")
            }
            else
            {
                TrackingHelper.trackScreen("Premium Group Package Selection Popup")
            }
        }

        requireView().findViewById<ConstraintLayout>(app.resources2.ViewIds.leftButtonWrapper).visibility = android.view.View.GONE
        requireView().findViewById<TextView>(app.resources2.ViewIds.wilds).visibility = android.view.View.GONE

        // The info button opens the about page with a variant number chosen in the same order as
        // tracking: chatType 1, then channel, then group. It then closes this dialog.
        requireView().findViewById<ImageView>(app.resources2.ViewIds.infoBtn).setOnClickListener{view ->
            ClickTracer.onClickEnter(view)
            try {
                if (chatType == 1) {
                    ActivityNavigator.getInstance().openAboutPremium(requireActivity(), 2, userGender)
                } else if (isChannel) {
                    ActivityNavigator.getInstance().openAboutPremium(requireActivity(), 6, userGender)
                } else {
                    ActivityNavigator.getInstance().openAboutPremium(requireActivity(), 4, userGender)
                }
                dismissAllowingStateLoss()
            }
            finally {
                ClickTracer.onClickExit()
            }
        }

        // Theme 4 replaces the wrapper background and recolours the title, value, buy and coin
        // texts.
        if (tipTheme == 4) {
            requireView().findViewById<ConstraintLayout>(app.resources2.ViewIds.wrapper).setBackgroundResource(R.drawable.live_more_dialog_bg)

            requireView().findViewById<TextView>(app.resources2.ViewIds.giftTitle).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_gray_1))
            requireView().findViewById<TextView>(app.resources2.ViewIds.giftValue).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_gray_1))

            requireView().findViewById<TextViewWithKey>(app.resources2.ViewIds.buyNow).setTextColor(ContextCompat.getColor(requireContext(), R.color.tip_now_color))
            requireView().findViewById<TextViewFontAwesomeSolid>(app.resources2.ViewIds.coins).setTextColor(ContextCompat.getColor(requireContext(), R.color.tip_now_color))
        }

        // The balance is bound before the buy listener is attached, and the price details after
        // it. Both depend on priceLevel already being set.
        updateBalance()

        requireView().findViewById<LinearLayout>(app.resources2.ViewIds.buyPointsBtn).setOnClickListener {view ->
            ClickTracer.onClickEnter(view)
            try {
                onBuyNowClicked()
            }
            finally {
                ClickTracer.onClickExit()
            }
        }

        bindPriceDetails()

        requireView().findViewById<ImageView>(app.resources2.ViewIds.closeDialogArrow).setOnClickListener{view ->
            ClickTracer.onClickEnter(view)
            try {
                getDialog()?.dismiss()
            }
            finally {
                ClickTracer.onClickExit()
            }
        }

        // For themes other than 4, the packages dialog is stacked on top while this root is hidden
        // with a transition. Its dismiss listener reloads the user, refreshes the balance and
        // style, and shows the root again. Theme 4 instead opens the packages screen and closes
        // this dialog; its label checks isChannel before chatType 1, the reverse of the tracking
        // order. Both paths read the tracked user from preferences.
        requireView().findViewById<LinearLayoutCompat>(app.resources2.ViewIds.sendWrapper).setOnClickListener{view ->
            ClickTracer.onClickEnter(view)
            try {
                if (tipTheme != 4)
                {
                    val buyPremiumChatSingleDialog = TrufflesPackagesDialog.newInstance(1, "chat",
                            "premium_chat", AppPreferences.getInstance().getObject("trackedOtherUser", LiveUser::class.java))

                    buyPremiumChatSingleDialog.listener = object : TrufflesPackagesDialog.DismissListener
                    {
                        override fun onDismiss()
                        {
                            user = Util.getMyUser()
                            updateBalance()

                            val layoutRoot = requireView().findViewById<ConstraintLayout>(app.resources2.ViewIds.rootView)
                            TransitionManager.beginDelayedTransition(layoutRoot, AutoTransition())
                            requireView().findViewById<ConstraintLayout>(app.resources2.ViewIds.rootView).setVisibility(android.view.View.VISIBLE)
                        }
                    }

                    val layout = requireView().findViewById<ConstraintLayout>(app.resources2.ViewIds.rootView)
                    TransitionManager.beginDelayedTransition(layout, AutoTransition())
                    requireView().findViewById<ConstraintLayout>(app.resources2.ViewIds.rootView).setVisibility(android.view.View.GONE)
                    buyPremiumChatSingleDialog.showIfNotShown(getParentFragmentManager())
                }
                else
                {
                    ActivityNavigator.getInstance().openOurPackages(requireActivity(), "chat",
                            if(isChannel) "premium_channel" else if (chatType == 1) "premium_chat" else "premium_group", AppPreferences.getInstance().getObject("trackedOtherUser", LiveUser::class.java))
                    dismiss()
                }
            }
            finally {
                ClickTracer.onClickExit()
            }
        }
    }

    companion object
    {
        // Builds the argument bundle that bindTip and the base dialog read. The gift receiver is
        // added only when non-null, while chatId is stored even when it is null. The tracked user
        // is saved to preferences rather than the bundle, and only when non-null, so a null
        // argument leaves any earlier saved value in place.
        fun newInstance(creditTrsArea: CreditTrsArea, userGiftReceiver: UserGiftReceiver?, chatId: String?, chatType: Int, isChannel: Boolean,
                        theme:Int,
                        animationEndX: Int,
                        animationEndY: Int,
                        priceLevel: PriceLevel,
                        trackedOtherUser: LiveUser?
        ): BuyPremiumChatSingleDialog {

            val dialog = BuyPremiumChatSingleDialog()

            val args = Bundle()
            args.putInt("creditTrsArea", creditTrsArea.value)
            args.putInt("chatType", chatType)
            args.putBoolean("isChannel", isChannel)

            if (userGiftReceiver != null) {
                args.putParcelable("userGiftReceiver", userGiftReceiver)
            }

            args.putString("chatId", chatId)

            args.putInt("theme", theme)

            args.putInt("animationEndX", animationEndX)
            args.putInt("animationEndY", animationEndY)

            args.putParcelable("priceLevel", priceLevel)

            if (trackedOtherUser != null)
            {
                AppPreferences.getInstance().saveObject("trackedOtherUser", trackedOtherUser)
            }

            dialog.setArguments(args)
            return dialog
        }
    }
}
