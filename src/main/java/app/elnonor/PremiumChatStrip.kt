/*
 * A Fragment whose nested helpers react to API results, link clicks, dialog buttons and gift
 * events for a premium chat. The network callbacks branch on the response's isSuccess flag: a
 * failure goes to handleResponse, and a thrown error shows the network-error alert. Most callbacks
 * check isAdded first, because responses can arrive after the fragment is detached. The text
 * runnables look up the cached textButton view and either install a clickable span or set the
 * built text. The span's click re-reads the chat and the user from the database before deciding
 * whether to send a package.
 *
 * Shows and drives the premium-pricing strip above a chat. It loads the chat from the local
 * database, reads its premium state, and rebuilds the strip's text, icons and click handlers to
 * match that state. User actions go out through the package dialog, purchase and approval popups,
 * and repository calls that set, activate, approve or clear a chat's paid package. Results come
 * back through RxJava callbacks, onActivityResult and the package dialog callback, and are passed
 * to the host through Listener. The chat, premiumChatState, stripState and the chosen package ids
 * are shared mutable state, so a chat and its state must be in place before updateViews runs. A
 * Timer rewrites the remaining paid time every ten seconds.
 */
package app.elnonor

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.Fragment
import app.ads.TranslatorHolder
import listeners.GiftAnimationListener
import app.resources2.ViewIds
import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.live_elements.enums.StreamingType
import com.galvivan.live.util.UtilsV2
import dialogs2.AlertDialogFragment
import dialogs2.TopInfoDropDown
import gui.chat.actions.ActivityNavigator
import app.api.ApiCallback
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.transition.Slide
import androidx.transition.TransitionManager
import app.ads.CustomTypefaceSpan
import app.ads.PermissionManager
import app.feed.TrackingHelper
import app.api.AppComponentHolder
import app.model.ErrorCode
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.BroadcastFlowManager
import app.repositories.ChatRepository
import com.galvivan.live.R
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.gui.activities.group.GroupInfoActivity
import com.galvivan.live.models.Chat
import com.galvivan.live.models.MessageRequest
import com.galvivan.live.models.MessageRequestStatus
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.elnonor.models.ChatInnerPackage
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.Util
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A chat is loaded only when the fragment carries a "chatId" argument, as newInstance sets up.
 * Without one, chat stays uninitialized until setChatFromOutside or restartTimer assigns it, and
 * most methods here would throw on the lateinit access.
 */
class PremiumChatStrip : Fragment {

    /**
     * On success, the only follow-up is the notification-permission request. Both branches and
     * onError are skipped once the fragment is no longer added, since parentFragmentManager throws
     * when the fragment is detached.
     */
    private class SendTipCallback(private val strip: PremiumChatStrip) :
        ApiCallback<BaseApiResponse>() {

        override fun onSuccess(response: BaseApiResponse) {
            if (!strip.isAdded) return
            if (response.isSuccess)
                strip.askNotificationPermission()
            else
                strip.polishHandlingOfResponse(response)

        }

        override fun onError(e: Throwable) {
            if (strip.isAdded)
                AlertDialogFragment.showNetworkError(strip.parentFragmentManager)
        }
    }

    /**
     * Besides the permission request, a chat whose type is not 1 gets a drop-down message naming
     * it. The wording is chosen by isChannel, and a null name becomes an empty string.
     */
    private class PremiumActivationCallback(private val strip: PremiumChatStrip) :
        ApiCallback<BaseApiResponse>() {
        override fun onSuccess(response: BaseApiResponse) {
            if (!strip.isAdded) return

            if (response.isSuccess) {
                strip.askNotificationPermission()
                if (strip.chat.type != 1) {
                    val message = if (strip.chat.isChannel)
                        TranslatorHolder.translator("premium_channel_activated")
                            .replace("<\$groupName$>",
                                strip.chat.name ?: "")
                    else
                        TranslatorHolder.translator("premium_group_activated")
                            .replace("<\$groupName$>", strip.chat.name ?: "")
                    TopInfoDropDown.newInstance(
                        message,
                        null,
                        null,
                        null,
                        null,
                        true,
                        3000
                    ).show(strip.parentFragmentManager)
                }
            } else
                strip.polishHandlingOfResponse(response)
        }

        override fun onError(e: Throwable) {
            if (strip.isAdded)
                AlertDialogFragment.showNetworkError(strip.parentFragmentManager)
        }
    }

    /**
     * A successful response needs no action here; only failed responses and errors are reported.
     */
    private class JoinGroupCallback(private val strip: PremiumChatStrip) :
        ApiCallback<BaseApiResponse>() {
        override fun onSuccess(response: BaseApiResponse) {
            if (!response.isSuccess)
                strip.polishHandlingOfResponse(response)
        }

        override fun onError(e: Throwable) {
            AlertDialogFragment.showNetworkError(strip.parentFragmentManager)
        }

    }

    /**
     * Function object that passes both arguments unchanged to methodAfterParameterCheck on the
     * strip. It can be used wherever an (Activity, StreamingType?) -> Unit is expected, and
     * streamingType may be null.
     */
    private class StreamingStartAction(private val strip: PremiumChatStrip) :
        (Activity, StreamingType?) -> Unit {


         fun startStreaming(activity: Activity, streamingType: StreamingType?) {
            strip.onStreamingTypeSelectedStatic(activity, streamingType)
        }



        override fun invoke(activity: Activity, streamingType: StreamingType?) {
            startStreaming(activity, streamingType)
        }

    }

    /**
     * Shared singleton for places that need a () -> Unit but should do nothing.
     */
    private object NoOpAction : () -> Unit {
        override fun invoke() {
        }
    }

    /**
     * Ignores the clicked link text and always calls openAboutPremiumFromFragment with the alert,
     * 7 and the strip's userGender.
     */
    private class LinkClickListener(
        private val alert: AlertDialogFragment,
        private val strip: PremiumChatStrip
    ) : AlertDialogFragment.LinkClickListener {
        override fun onLinkClicked(linkString: String) {
            ActivityNavigator.getInstance().openAboutPremiumFromFragment(
                alert,
                7,
                strip.userGender
            )
        }
    }

    private inner class ChatLinkSpan: ClickableSpan() {
        override fun onClick(widget: View) {
            // Re-reads the chat by id so the status check uses stored data; if no row is found,
            // the in-memory chat is kept.
            var newInnessages =
                AppDatabase.getInstance()
                    .getUserDao().getChatById(chat.id)

            if (newInnessages != null) {
                chat = newInnessages
            }
            // statuses 2 and 6 mean the group is closed
            if (chat.status == 2 || chat.status == 6) {
                listener?.showMessage("group_is_closed_error")
            } else {
                // Refreshes otherUser by phone number in the same way; otherUser must already be
                // non-null, or the !! throws.
                val updatedUser = AppDatabase.getInstance()
                    .notificationDao.getUserByPhone(otherUser!!.phoneNumber)

                if (updatedUser != null) {
                    otherUser = updatedUser
                }

                // Nothing happens while isChatBlocked() is true. Otherwise the package is sent
                // only if the user can receive truffles, and chat.chatPackage must be non-null for
                // that send. In all other cases, the monetization-off alert shows the user's name
                // and gender text.
                if (!isOtherUserBlocked()) {
                    if (otherUser!!.canReceiveTruffles()) {
                        ChatPackageSender.sendChatPackage(
                            otherUser!!,
                            chat.id,
                            chat.type,
                            chat.isChannel,
                            (chat.chatPackage)!!,
                            parentFragmentManager
                        )
                    } else {
                        AlertDialogFragment.showMonetizationOff(
                            parentFragmentManager,
                            otherUser?.name.toString(),
                            UtilsV2.replaceGender(otherUser?.gender)
                        )
                    }
                }
            }

        }

        /**
         * Only the underline is set; because super is not called, ClickableSpan's default link
         * coloring is not applied.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = true
        }

    }

    /**
     * Does its work only while the fragment is added and the textButton view is found. It first
     * enables link movement so spans receive clicks. It then covers the first occurrence of text
     * in builder with a ChatLinkSpan; for example, "here" in "Tap here" spans indices 4 to 8.
     */
    private class ShowLinkTextRunnable(
        private val strip: PremiumChatStrip,
        private val builder: SpannableStringBuilder,
        private val text: String
    ) : Runnable {
        override fun run() {
            if (strip.isAdded) {
                val partButton = strip.view?.findViewById<TextViewFontNunitoRegular>(ViewIds.textButton)
                if (partButton != null) {
                    partButton.movementMethod = LinkMovementMethod.getInstance()
                    builder.setSpan(
                        strip.ChatLinkSpan(),
                        builder.indexOf(text),
                        builder.indexOf(text) + text.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }

    /**
     * Puts the built text on the same textButton view, doing nothing if the fragment is detached
     * or the view is not found.
     */
    private class ShowTextRunnable(
        private val strip: PremiumChatStrip,
        private val builder: SpannableStringBuilder

    ) : Runnable {
        override fun run() {
            if (strip.isAdded) {
                val partText =
                    strip.view?.findViewById<TextViewFontNunitoRegular>(ViewIds.textButton)
                if (partText != null)
                    partText.setText(builder)
            }
        }
    }

    /**
     * Any top button closes the alert; allowing state loss lets the dismissal proceed even after
     * state has been saved. The bottom button does nothing.
     */
    private class ButtonDismissListener(
        private val alert: AlertDialogFragment
    ) : AlertDialogFragment.ButtonListener {
        override fun onButtonClicked(buttonText: String) {
            alert.dismissAllowingStateLoss()
        }

        override fun onBottomButtonClicked() {}
    }

    /**
     * Only a successful send matters here, and it tells the strip's listener that the popup was
     * dismissed. The end of the animation is ignored, and the listener may be null.
     */
    private class GiftSendListener(
        private val strip: PremiumChatStrip
    ) : GiftAnimationListener {
        override fun onAnimationEnd(giftId: String?, value: Double, isJoker: Boolean) {}

        override fun onSendSuccess(
            giftId: String?,
            value: Double,
            isJoker: Boolean,
            sendTipResponse: SendTipResponse?
        ) {
            strip.listener?.onPopupDismissed()
        }
    }

    /**
     * After a bought package the purchase dialog has stored the refreshed chat; it is read back
     * and handed to the host.
     */
    private inner class ChatUpdatedAfterPurchase : GiftAnimationListener {
        override fun onAnimationEnd(giftId: String?, value: Double, isJoker: Boolean) {}

        override fun onSendSuccess(giftId: String?, value: Double, isJoker: Boolean, sendTipResponse: SendTipResponse?) {
            val updatedChat = AppDatabase.requireDatabase().userDao.getChatById(chat.id) ?: return
            chat = updatedChat
            listener?.onChatUpdated(updatedChat)
        }
    }

    /**
     * Set by loadChat, setChatFromOutside, restartTimer or the purchase callback in
     * showPremiumAlertPopup. Nearly every method reads it without a check, so it must be assigned
     * before the view methods run.
     */
    private lateinit var chat: Chat
    /**
     * The chat's counterpart. For chats of type 1 it comes from the user table; otherwise it is
     * chat.otherUserObject. Text builders and the timer dereference it with !! in the type 1
     * paths.
     */
    var otherUser: User? = null
    /**
     * Read from the "userGender" argument in onViewCreated and passed unchanged to the packages
     * screen and the need-to-start-conversation dialog.
     */
    private var userGender = 0

    /**
     * Filled by the component injection in the constructor, so it is ready before any network call
     * below.
     */
    @Inject
    lateinit var chatRepository: ChatRepository
    /**
     * Set when the PPM approve button starts approvePpmChat and cleared in both of its callbacks,
     * so repeated taps send only one approval while a request is in flight.
     */
    private var purchasing = false

    var listener: Listener? = null

    /**
     * True only after loadChat found the chat in the database; shouldUpdate treats a chat that has
     * not been loaded as always needing an update.
     */
    private var chatLoaded = false
    /**
     * One Timer per strip. It is created lazily in runTimer and cancelled and nulled when the
     * package ends, on restartTimer, and cancelled in onDestroyView.
     */
    var timer: Timer? = null

    /**
     * Records which action the next package dialog was opened for. Callers set it just before
     * openPackageDialog, and onStreamingTypeSelectedStatic reads it when the dialog calls back to
     * pick the follow-up action.
     */
    enum class StripState(val value: Int) {
        NONE(0), PACKAGES_PICKER(1), ACTIVATE_PPP_PACKAGE(2), ACTIVATE_PPM_PACKAGE(3), INITIAL_MAIN_BUTTON(4);

        companion object {
            private val map = values().associateBy(StripState::value)
        }
    }

    /**
     * The premium state that the big when in updateViews switches on. It is assigned from the chat
     * in loadChat and onPackageSelected, so it can differ from chat.premiumChatState after
     * setChatFromOutside.
     */
    lateinit var premiumChatState: Consts.PremiumChatState

    /**
     * Both values are read once when the fragment is constructed; later changes to the stored user
     * are not seen unless leaveChat writes myUser back.
     */
    private val myPhoneNumber = Util.getMyPhoneNumber()
    private var myUser = Util.getMyUser()
    /**
     * Each in-flight call's handle is kept so onDestroyView can dispose it. Assigning a new call
     * to the same field drops the handle of an earlier one.
     */
    private var chatSubscription: ApiCallback<BaseApiResponse>? = null
    private var chatUpdateSubscription: ApiCallback<Chat>? = null
    private var paymentSubscription: ApiCallback<BaseApiResponse>? = null
    private var ppmSubscription: ApiCallback<BaseApiResponse>? = null

    /**
     * Defaults to PACKAGES_PICKER, so a dialog callback before any explicit choice opens the
     * packages screen.
     */
    private var stripState: StripState = StripState.PACKAGES_PICKER
    /**
     * Package id and price level ids sent by activatePppPackage. updateViews first reloads them
     * from the last saved preferences, then overwrites them from tempChatPackage in the
     * PPP_PACKAGES_SET_NOT_ACTIVATED state.
     */
    private var packageId: String? = null
    private var priceLevelIds: ArrayList<String>? = null

    private var pickerVisible: Boolean = true

    /**
     * Injection runs in the no-argument constructor, which the fragment framework also uses when
     * it recreates the fragment.
     */
    constructor() : super() {
        AppComponentHolder.component.inject(this)
    }

    /**
     * Replaces only the chat. premiumChatState, chatLoaded and the views are left as they were
     * until a later updateViews or loadChat.
     */
    fun setChatFromOutside(chat: Chat) {
        this.chat = chat
    }

    /**
     * Mutates the current chat in place, so the message-request checks in the click handlers see
     * the new value; chat must already be initialized.
     */
    fun updateMessageRequest(messageRequest: MessageRequest?) {
        chat.messageRequest = messageRequest
    }

    /**
     * Takes only the package from the new chat and hides the loader shown by the activation calls;
     * requireView throws if the view is gone.
     */
    fun updateChatPackage(newChat: Chat) {
        chat.chatPackage = newChat.chatPackage
        requireView().findViewById<LinearLayoutCompat>(ViewIds.loader).visibility = View.GONE
    }

    /**
     * Lets callers test the lateinit chat before calling methods that would otherwise throw.
     */
    fun isChatInitialized(): Boolean = ::chat.isInitialized

    /**
     * Price of the first pricing level of the temporary package as text; it throws if
     * tempChatPackage is null or has no levels.
     */
    private fun chatPriceText(): String = chat.tempChatPackage!!.packagePricingLevel[0].price.toString()

    /**
     * Collapses the text and button row. The half-transparent background and the arrow rotated by
     * 180 degrees mark the collapsed state that showTextButtonWrapper reverses.
     */
    private fun hideTextButtonWrapper(hideDragArrow: Boolean) {
        if (hideDragArrow) {
            val transition = Slide(Gravity.TOP)
            TransitionManager.beginDelayedTransition(requireView().findViewById<ConstraintLayout>(ViewIds.rootView), transition)
        }
        requireView().findViewById<ConstraintLayout>(ViewIds.textButtonWrapper).setVisibility(View.GONE)
        requireView().findViewById<View>(ViewIds.bgDummy).setAlpha(0.5f)
        requireView().findViewById<TextView>(ViewIds.dropArrow).setRotation(180f)
    }

    /**
     * Restores the collapsed or expanded choice saved under "premiumStripVisibleInChat", which
     * defaults to expanded, then makes the arrow toggle between the two and save each new choice.
     */
    private fun setupDropArrow() {
        val textVisible = AppPreferences.getInstance().getBooleanOr("premiumStripVisibleInChat", true)
        if (!textVisible) {
            hideTextButtonWrapper(false)
        }

        requireView().findViewById<TextView>(ViewIds.dropArrow).setOnClickListener {
            if (requireView().findViewById<ConstraintLayout>(ViewIds.textButtonWrapper).getVisibility() == View.VISIBLE) {
                hideTextButtonWrapper(true)
                AppPreferences.getInstance().setBoolean("premiumStripVisibleInChat", false)
            } else {
                showTextButtonWrapper(true)
                AppPreferences.getInstance().setBoolean("premiumStripVisibleInChat", true)
            }
        }
    }

    /**
     * Mirror of hideTextButtonWrapper: full background opacity and an unrotated arrow mark the
     * expanded row.
     */
    private fun showTextButtonWrapper(animate: Boolean) {
        if (animate) {
            val transition = Slide(Gravity.TOP)
            TransitionManager.beginDelayedTransition(requireView().findViewById<ConstraintLayout>(ViewIds.rootView), transition)
        }
        requireView().findViewById<ConstraintLayout>(ViewIds.textButtonWrapper).setVisibility(View.VISIBLE)
        requireView().findViewById<View>(ViewIds.bgDummy).setAlpha(1f)
        requireView().findViewById<TextView>(ViewIds.dropArrow).setRotation(0f)
    }

    /**
     * Reads the chat synchronously from the local database; an unknown id leaves chat, the state
     * and the views untouched, and no error is shown.
     */
    private fun loadChat(chatId: String?) {
        if (chatId == null) {
            return
        }
        val loadedChat = AppDatabase.requireDatabase().userDao.getChatById(chatId)
        if (loadedChat != null) {
            chat = loadedChat
            chatLoaded = true
            premiumChatState = loadedChat.premiumChatState
            // Only chats of type 1 look up the counterpart in the user table; all others use the
            // object stored on the chat.
            otherUser = if (chat.type == 1) {
                AppDatabase.requireDatabase().notificationDao.getUserByPhone(chat.otherUserPhone)
            } else {
                chat.otherUserObject
            }
            // The drop arrow is not wired in this state, which updateViews handles by hiding the
            // whole root view or showing purchase text.
            if (premiumChatState != Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_NOT_PAID) {
                setupDropArrow()
            }
            updateViews()
        }
    }

    /**
     * Rebuilds the strip for the current premiumChatState. Each branch sets its own text, icons
     * and click handlers, the shared margin and edit-package handling follows, and the early
     * returns skip both. Safe to call repeatedly, but it needs chat and premiumChatState assigned
     * and returns at once when the fragment is not added.
     */
    fun updateViews() {
        if (!isAdded) {
            return
        }
        // The last package the user chose is saved in preferences; reading it here gives
        // activatePppPackage ids even when the chat carries no temporary package.
        packageId = AppPreferences.getInstance().getStringOrNull("userLastChatPackagePPPId")
        priceLevelIds = AppPreferences.getInstance().getStringList("userLastChatPackagePPPPriceLevels")
        // Chats of type 3 never show the strip; the host bar is hidden and nothing else is
        // touched.
        if (chat.type == 3) {
            listener?.hideChatBar()
            return
        }
        // When this owner's chat has status 6 and no current payers, the bar is hidden. The popup
        // is shown only once per chat, because the per-chat preference key is set before the popup
        // opens.
        if (chat.status == 6 && chat.owner == myUser.phoneNumber && chat.counters.currentPayers <= 0) {
            if (!AppPreferences.getInstance().getBoolean("pppTalentFrozenPref_" + chat.id)) {
                AppPreferences.getInstance().setBoolean("pppTalentFrozenPref_" + chat.id, true)
                showChatFrozenTalentPopup()
            }
            listener?.hideChatBar()
            return
        }

        // Each state sets only the views it cares about, so a view changed by an earlier call in
        // another state keeps that change unless this branch resets it.
        when (premiumChatState) {
            Consts.PremiumChatState.PACKAGES_NOT_SET, Consts.PremiumChatState.PPP_PAYING_TO_OTHER_OWNER_GROUP -> {
                // Inside the chat screen, chats not of type 1 in these states show no strip, and
                // any group paywall popup left open is closed along with the blur.
                if (isInChatInner() && chat.type != 1) {
                    listener?.hideChatBar()
                    dismissGroupPppAlert()
                } else {
                    pickerVisible = true
                    requireView().findViewById<ImageView>(ViewIds.premiumIcon).visibility = View.VISIBLE
                    val textButton = requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.textButton)
                    textButton.setBackgroundResource(R.drawable.button_general_premium)
                    textButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
                    // Only the owner of a group, or either side of a type 1 chat, is offered the
                    // set-up-price button; other members keep the strip as it was.
                    if (chat.type == 1 || chat.owner == myPhoneNumber) {
                        if (chat.type == 1) {
                            listener?.hideChatBar()
                        }
                        textButton.text = if (chat.type == 1) {
                            TranslatorHolder.translator("premium_chat_set_up_price")
                        } else {
                            TranslatorHolder.translator(if (chat.isChannel) "premium_channel_set_up_prices" else "premium_group_set_up_price")
                        }
                        requireView().findViewById<TextViewFontAwesomeSolid>(ViewIds.editPackages).visibility = View.GONE
                        textButton.setOnClickListener { openPackagesPicker() }
                        requireView().findViewById<TextView>(ViewIds.dropArrow).visibility = View.VISIBLE
                    }
                }
            }

            // Type 1 chats get the plain deactivate link. Group screens outside the chat show a
            // premium label and a "deactivate" link in the right-hand wrapper instead.
            Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_NOT_PAID -> {
                if (chat.type == 1) {
                    showDeactivateText(TranslatorHolder.translator("premium_chat_price_activated"), false)
                } else if (isInChatInner()) {
                    showDeactivateText(
                        if (chat.isChannel) TranslatorHolder.translator("premium_channel_price_activated")
                        else TranslatorHolder.translator("premium_group_price_activated"),
                        true
                    )
                } else {
                    requireView().findViewById<ImageView>(ViewIds.premiumIcon).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(ViewIds.groupRightWrapper).visibility = View.VISIBLE
                    if (chat.isChannel) {
                        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.premiumText2)
                            .setText(TranslatorHolder.translator("premium_channel"))
                    } else {
                        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.premiumText2)
                            .setText(TranslatorHolder.translator("premium_group"))
                    }
                    showDeactivateText(TranslatorHolder.translator("deactivate_group"), true)
                }
            }

            // Non-admin members of a group see a blocking popup instead of the strip: the paywall
            // normally, or the frozen popup when status is 6. The strip's root view is hidden in
            // both cases.
            Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_NOT_PAID -> {
                if (chat.type == 1) {
                    showPurchaseText(TranslatorHolder.translator("premium_chat_need_purchase"))
                } else if (!chat.admins.contains(myPhoneNumber)) {
                    if (chat.status != 6) {
                        showPremiumAlertPopup()
                    } else {
                        showChatFrozenClientPopup()
                    }
                    requireView().findViewById<ConstraintLayout>(ViewIds.rootView).visibility = View.GONE
                }
            }

            // Type 1 chats hide the bar here. Groups get an activate button that first checks the
            // message-request and block rules, then records ACTIVATE_PPP_PACKAGE so the dialog
            // callback calls activatePppPackage.
            Consts.PremiumChatState.PPP_PACKAGES_SET_NOT_ACTIVATED -> {
                if (chat.type == 1) {
                    listener?.hideChatBar()
                } else {
                    val textButton = requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.textButton)
                    textButton.text = if (chat.isChannel) TranslatorHolder.translator("premium_channel_activate_price")
                    else TranslatorHolder.translator("premium_group_activate_price")
                    if (!isInChatInner()) {
                        requireView().findViewById<ImageView>(ViewIds.premiumIcon).visibility = View.GONE
                    }
                    requireView().findViewById<TextViewFontAwesomeSolid>(ViewIds.editPackages).visibility = View.VISIBLE
                    textButton.setOnClickListener {
                        // For type 1, an unapproved message request not sent to me blocks
                        // activation. The pending notice is shown unless the request was declined,
                        // in which case the tap does nothing.
                        if (chat.type == 1
                            && chat.messageRequest?.status != MessageRequestStatus.Approved
                            && !chat.messageRequest?.sentTo.equals(myPhoneNumber)
                        ) {
                            if (chat.messageRequest?.status != MessageRequestStatus.DECLINED) {
                                ChatInnerActivity.instance?.showMessageRequestPending()
                            }
                            return@setOnClickListener
                        }
                        if (!isOtherUserBlocked()) {
                            stripState = StripState.ACTIVATE_PPP_PACKAGE
                            openPackageDialog()
                        }
                    }
                    // A temporary package on the chat takes priority over the ids loaded from
                    // preferences, so activation sends the package chosen for this chat.
                    if (chat.tempChatPackage != null) {
                        packageId = chat.tempChatPackage!!.packageId
                        priceLevelIds = ArrayList(chat.tempChatPackage!!.packagePricingLevel.map { it.id })
                    }
                }
            }

            // The price placeholder is filled from tempChatPackage, so this state needs a
            // temporary package with at least one pricing level.
            Consts.PremiumChatState.PPM_PACKAGES_SET_NOT_ACTIVATED -> {
                val text = TranslatorHolder.translator("premium_chat_ppm_price_activate")
                    .replace("<\$num\$>", chatPriceText())
                val textButton = requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.textButton)
                textButton.text = text
                requireView().findViewById<TextViewFontAwesomeSolid>(ViewIds.editPackages).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.dropArrow).visibility = View.VISIBLE
                textButton.setOnClickListener {
                    if (!isOtherUserBlocked()) {
                        stripState = StripState.ACTIVATE_PPM_PACKAGE
                        openPackageDialog()
                    }
                }
            }

            // The paid client's strip becomes plain red text with no background, filled every ten
            // seconds by runTimer with the time left.
            Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_PAID -> {
                dismissGroupPppAlert()
                val textButton = requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.textButton)
                textButton.setBackgroundResource(0)
                textButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
                textButton.gravity = Gravity.START
                requireView().findViewById<ImageView>(ViewIds.premiumIcon).visibility = View.GONE
                requireView().findViewById<TextViewFontAwesomeSolid>(ViewIds.editPackages).visibility = View.GONE
                runTimer()
            }

            // Type 1 owners get the timer text with editing still allowed. Owners of a group in
            // the chat screen see no bar. Elsewhere the group owner sees a fixed label, and its
            // constraints are cleared so the label and edit icon are no longer tied to each
            // other's edge.
            Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_PAID -> {
                if (chat.type == 1) {
                    val textButton = requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.textButton)
                    textButton.setBackgroundResource(0)
                    textButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
                    textButton.gravity = Gravity.START
                    requireView().findViewById<ImageView>(ViewIds.premiumIcon).visibility = View.GONE
                    requireView().findViewById<TextViewFontAwesomeSolid>(ViewIds.editPackages).visibility = View.VISIBLE
                    runTimer()
                } else if (isInChatInner()) {
                    listener?.hideChatBar()
                } else {
                    requireView().findViewById<ImageView>(ViewIds.premiumIcon).visibility = View.GONE
                    val groupRightWrapper = requireView().findViewById<LinearLayout>(ViewIds.groupRightWrapper)
                    groupRightWrapper.visibility = View.VISIBLE
                    requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.textButton).visibility = View.GONE
                    val editPackages = requireView().findViewById<TextViewFontAwesomeSolid>(ViewIds.editPackages)
                    editPackages.visibility = View.VISIBLE
                    requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.premiumText2)
                        .setText(TranslatorHolder.translator("This is a premium group"))
                    // The ConstraintSet is cloned from the wrapper's current layout, so only the
                    // two cleared anchors change when it is applied back.
                    val constraintSet = ConstraintSet()
                    val textButtonWrapper = requireView().findViewById<ConstraintLayout>(ViewIds.textButtonWrapper)
                    constraintSet.clone(textButtonWrapper)
                    constraintSet.clear(groupRightWrapper.id, ConstraintSet.END)
                    constraintSet.clear(editPackages.id, ConstraintSet.START)
                    constraintSet.applyTo(textButtonWrapper)
                }
            }

            Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_EXPIRED ->
                showDeactivateText(TranslatorHolder.translator("premium_chat_purchase_ended_owner"), true)

            // Type 1 chats show purchase text with the key passed as the text. Groups behave like
            // PPP_ACTIVATED_BY_OTHER_NOT_PAID and block the chat with the paywall or frozen popup.
            Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_EXPIRED -> {
                if (chat.type == 1) {
                    showPurchaseText("premium_chat_your_package_expired")
                } else {
                    if (chat.status != 6) {
                        showPremiumAlertPopup()
                    } else {
                        showChatFrozenClientPopup()
                    }
                    requireView().findViewById<ConstraintLayout>(ViewIds.rootView).visibility = View.GONE
                }
            }

            Consts.PremiumChatState.PPM_ACTIVATED_BY_ME ->
                showDeactivateText(TranslatorHolder.translator("premium_chat_ppm_price_activated"), false)

            Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_NOT_APPROVED -> {
                requireView().findViewById<TextViewFontAwesomeSolid>(ViewIds.editPackages).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.dropArrow).visibility = View.GONE
                requireView().findViewById<ImageView>(ViewIds.premiumIcon).visibility = View.GONE
                val text = TranslatorHolder.translator("premium_chat_need_purchase_ppm")
                    .replace("<\$num\$>", chat.chatPackage!!.packagePricingLevel[0].price.toString())
                // The link is marked with <$ ... $>; its end moves back by the two removed opening characters
                val start = text.indexOf("<\$")
                // Example: "Tap <$here$> now" has "<$" at 4 and "$>" at 10, so end is 8, and in
                // the plain text "Tap here now" the span 4..8 covers "here".
                val end = text.indexOf("\$>") - 2
                val plainText = text.replace("<\$", "").replace("\$>", "")
                val textButton = requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.textButton)
                // The span's link colour and underline come from updateDrawState;
                // LinkMovementMethod is needed for the ClickableSpan to receive taps.
                if (start != -1) {
                    val string = SpannableString(plainText)
                    textButton.movementMethod = LinkMovementMethod.getInstance()
                    string.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            if (!isOtherUserBlocked()) {
                                showPpmApprovePopup()
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ContextCompat.getColor(requireContext(), R.color.white_2)
                            ds.isUnderlineText = true
                        }
                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    textButton.text = string
                } else {
                    textButton.text = plainText
                    textButton.setOnClickListener {
                        if (!isOtherUserBlocked()) {
                            showPpmApprovePopup()
                        }
                    }
                }
            }

            // Already approved: a fixed message with the first level's price and the other user's
            // name, and no editing, arrow or icon.
            Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_APPROVED -> {
                requireView().findViewById<TextViewFontAwesomeSolid>(ViewIds.editPackages).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.dropArrow).visibility = View.GONE
                requireView().findViewById<ImageView>(ViewIds.premiumIcon).visibility = View.GONE
                val text = TranslatorHolder.translator("premium_chat_approved_purchase_ppm")
                    .replace("<\$num\$>", chat.chatPackage!!.packagePricingLevel[0].price.toString())
                    .replace("<\$username\$>", otherUser!!.name)
                requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.textButton).text = text
            }

            // Paying is not needed for me in this state, so the host bar is hidden.
            Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_NO_NEED_TO_PAY -> listener?.hideChatBar()

            else -> {
            }
        }

        // Outside the chat screen the strip is embedded in another layout: the arrow and both
        // gradients are hidden and the margins are tightened. These changes hold for every state
        // because they run after the when.
        if (!isInChatInner()) {
            requireView().findViewById<TextView>(ViewIds.dropArrow).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.topGradient).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.topGradient2).visibility = View.GONE
            val params = requireView().findViewById<TextViewFontAwesomeSolid>(ViewIds.editPackages)
                .layoutParams as ConstraintLayout.LayoutParams
            params.marginEnd = Util.dpToPx(18, requireContext())
            params.marginStart = Util.dpToPx(15, requireContext())
            val params1 = requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.textButton)
                .layoutParams as ConstraintLayout.LayoutParams
            params1.topMargin = Util.dpToPx(0, requireContext())
            params1.bottomMargin = Util.dpToPx(0, requireContext())
        }
        // Re-bound on every call. Tapping the edit icon always reopens the dialog in picker mode,
        // whatever the state branch set up.
        requireView().findViewById<TextViewFontAwesomeSolid>(ViewIds.editPackages).setOnClickListener {
            stripState = StripState.PACKAGES_PICKER
            openPackageDialog()
        }
    }

    /**
     * Called back by the package dialog. The streaming type and activity are not used; the action
     * depends only on stripState, which the caller set just before opening the dialog.
     */
    private fun onStreamingTypeSelectedStatic(activity: Activity, streamingType: StreamingType?) {
        when (stripState) {
            StripState.PACKAGES_PICKER ->
                ActivityNavigator.instance.openElnoNorPackagesFromFragment(this, chat.id, userGender)

            StripState.ACTIVATE_PPP_PACKAGE -> activatePppPackage()
            StripState.ACTIVATE_PPM_PACKAGE -> activatePpmPaidChat()
            StripState.INITIAL_MAIN_BUTTON -> updateViews()
            else -> {
            }
        }
    }

    /**
     * Stores the chosen package as the chat's temporary package in the database and tells the
     * host. It then either activates now or refreshes the views and reconciles with the state the
     * chat had before.
     */
    private fun onPackageSelected(newChatInnerPackage: ChatInnerPackage, activateNow: Boolean) {
        val previousState = chat.premiumChatState
        chat.tempChatPackage = newChatInnerPackage
        AppDatabase.requireDatabase().userDao.updateChat(chat)
        listener?.onChatUpdated(chat)
        if (activateNow) {
            // The id "PPM" marks a per-message package, which is activated with the first price;
            // any other id is sent with all of its price level ids.
            if (newChatInnerPackage.packageId == "PPM") {
                activatePpmPaidChat()
            } else {
                packageId = chat.tempChatPackage!!.packageId
                priceLevelIds = ArrayList(chat.tempChatPackage!!.packagePricingLevel.map { it.id })
                activatePppPackage()
            }
            return
        }
        // premiumChatState is read back from the saved chat, which now has the temporary package,
        // before the views are rebuilt.
        premiumChatState = chat.premiumChatState
        updateViews()
        // Changing the package while a PPP package is already paid re-sends the activation; from
        // the unpaid-active state the price is cleared; from an active PPM the new package is
        // applied, or the price is cleared if it is no longer PPM.
        if (previousState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_PAID) {
            activatePppPackage()
        } else if (previousState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_NOT_PAID && !activateNow) {
            if (!activateNow) {
                requestDeactivatePaidChat()
            }
        } else if (previousState == Consts.PremiumChatState.PPM_ACTIVATED_BY_ME) {
            if (newChatInnerPackage.packageId == "PPM") {
                activatePpmPaidChat()
            } else {
                requestDeactivatePaidChat()
            }
        }
    }

    /**
     * Sends a PPM activation with the temporary package's first price as the only level. The
     * loader stays visible until either callback hides it, and on success notification permission
     * may be requested.
     */
    private fun activatePpmPaidChat() {
        requireView().findViewById<LinearLayoutCompat>(ViewIds.loader).visibility = View.VISIBLE
        // The launch only runs the subscription on the main dispatcher; the network work itself
        // runs on the io scheduler and results come back on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            paymentSubscription = chatRepository
                .makeChatPaid(chat.id, "PPM", arrayListOf(chatPriceText()), false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiCallback<BaseApiResponse>() {
                    // Callbacks check isAdded first because the response can arrive after the
                    // fragment has left its activity, when requireView and parentFragmentManager
                    // would throw.
                    override fun onSuccess(response: BaseApiResponse) {
                        if (isAdded) {
                            requireView().findViewById<LinearLayoutCompat>(ViewIds.loader).visibility = View.GONE
                            if (response.isSuccess) {
                                askNotificationPermission()
                            } else {
                                polishHandlingOfResponse(response)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (isAdded) {
                            requireView().findViewById<LinearLayoutCompat>(ViewIds.loader).visibility = View.GONE
                            AlertDialogFragment.showNetworkError(parentFragmentManager)
                        }
                    }
                })
        }
    }

    /**
     * Starts a fixed-rate task with no initial delay and a period of 10000 ms, so the text first
     * appears at once and then changes every ten seconds. The task runs on the Timer's own thread,
     * so every view change goes through post.
     */
    private fun runTimer() {
        if (timer == null) {
            timer = Timer()
        }
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // With no other user the remaining time cannot be looked up, so the button is
                // blanked and this tick ends.
                if (otherUser == null) {
                    val textButton = view?.findViewById<TextViewFontNunitoRegular>(ViewIds.textButton)
                    textButton?.post { textButton.setText("") }
                    return
                }
                // The package is over when nobody paid or when the payer's time has run out
                if (chat.payersExpiryDate!!.isEmpty()
                    || (chat.chatPackage!!.packageInitiatorPhone == myPhoneNumber
                            && chat.payersExpiryDate!!.containsKey(otherUser!!.phoneNumber)
                            && chat.payersExpiryDate!![otherUser!!.phoneNumber]!!.expiry!!.before(Calendar.getInstance()))
                    || (chat.chatPackage!!.packageInitiatorPhone == otherUser!!.phoneNumber
                            && chat.payersExpiryDate!!.containsKey(myPhoneNumber)
                            && chat.payersExpiryDate!![myPhoneNumber]!!.expiry!!.before(Calendar.getInstance()))
                ) {
                    // The task cancels its own Timer and clears the field, so a later runTimer
                    // creates a new one; the host then reloads the chat so its new state can be
                    // shown.
                    try {
                        timer?.cancel()
                    } catch (ignore: Exception) {
                    }
                    timer = null
                    listener?.refreshChat()
                    return
                }
                // Text is built only while the fragment is attached, because context is needed for
                // the bold typeface.
                if (isAdded) {
                    val timeLeftText = TranslatorHolder.translator("premium_chat_time_left")
                    val timeLeftText2 = SpannableStringBuilder(timeLeftText)
                    // As owner the remaining time shown is the other user's; as client it is my
                    // own. The time text is appended after a space and made bold.
                    if (premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_PAID) {
                        if (chat.payersExpiryDate!!.containsKey(otherUser!!.phoneNumber)) {
                            val text = DateUtil.getFormattedTimeLeftChatPackage(
                                chat.payersExpiryDate!![otherUser!!.phoneNumber]!!.expiry
                            )
                            timeLeftText2.append(" " + text)
                            val boldTypeface = CustomTypefaceSpan(
                                null,
                                TextViewFontNunitoBold.getTypeface(context)
                            )
                            timeLeftText2.setSpan(
                                boldTypeface,
                                timeLeftText2.indexOf(text),
                                timeLeftText2.indexOf(text) + text.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                    if (premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_PAID) {
                        val text = DateUtil.getFormattedTimeLeftChatPackage(chat.payersExpiryDate!![myPhoneNumber]!!.expiry)
                        timeLeftText2.append(" " + text)
                        val boldTypeface = CustomTypefaceSpan(
                            null,
                            TextViewFontNunitoBold.getTypeface(context)
                        )
                        timeLeftText2.setSpan(
                            boldTypeface,
                            timeLeftText2.indexOf(text),
                            timeLeftText2.indexOf(text) + text.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        // Except for chats with status 6 or 2, a clickable "buy more" link opening
                        // the paywall popup is appended.
                        if (chat.status != 6 && chat.status != 2) {
                            val buyMore = TranslatorHolder.translator("buy_more")
                            timeLeftText2.append(" $buyMore")
                            val textButton = view?.findViewById<TextViewFontNunitoRegular>(ViewIds.textButton)
                            // This runnable is queued on the button before the text-setting one
                            // below, so the span is attached to the builder before the builder is
                            // shown.
                            textButton?.post {
                                val start = timeLeftText2.indexOf(buyMore)
                                if (start >= 0) {
                                    timeLeftText2.setSpan(object : ClickableSpan() {
                                        override fun onClick(widget: View) {
                                            showPremiumAlertPopup()
                                        }
                                    }, start, start + buyMore.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    textButton.movementMethod = LinkMovementMethod.getInstance()
                                }
                            }
                        }
                    }
                    val textButton = view?.findViewById<TextViewFontNunitoRegular>(ViewIds.textButton)
                    // Every tick replaces the whole button text with a freshly built string.
                    textButton?.post { textButton.text = timeLeftText2 }
                }
            }
        }, 0L, 10000L)
    }

    /**
     * Replaces the chat and always starts from a new Timer, so the next tick reads the new chat's
     * expiry dates.
     */
    fun restartTimer(chat: Chat) {
        this.chat = chat
        if (timer != null) {
            try {
                timer!!.cancel()
            } catch (ignore: Exception) {
            }
            timer = null
        }
        runTimer()
    }

    /**
     * Same flow as activatePpmPaidChat, but sends packageId and priceLevelIds, which must be
     * non-null here. updateViews and onPackageSelected fill them before this is reached.
     */
    private fun activatePppPackage() {
        if (isAdded) {
            requireView().findViewById<LinearLayoutCompat>(ViewIds.loader).visibility = View.VISIBLE
        }
        CoroutineScope(Dispatchers.Main).launch {
            paymentSubscription = chatRepository
                .makeChatPaid(chat.id, packageId!!, priceLevelIds!!, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiCallback<BaseApiResponse>() {
                    override fun onSuccess(response: BaseApiResponse) {
                        if (isAdded) {
                            requireView().findViewById<LinearLayoutCompat>(ViewIds.loader).visibility = View.GONE
                            if (response.isSuccess) {
                                askNotificationPermission()
                            } else {
                                polishHandlingOfResponse(response)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (isAdded) {
                            requireView().findViewById<LinearLayoutCompat>(ViewIds.loader).visibility = View.GONE
                            AlertDialogFragment.showNetworkError(parentFragmentManager)
                        }
                    }
                })
        }
    }

    /**
     * Blocks a frozen chat for the member. The dialog cannot be cancelled and its only button
     * closes the activity. It uses the shared "groupPPPAlert" tag so dismissGroupPppAlert can
     * remove it.
     */
    private fun showChatFrozenClientPopup() {
        val title: String = TranslatorHolder.translator("premium_freeze_user_popup_title")
        val message: String = TranslatorHolder.translator("premium_freeze_user_popup_message")
        val otherUserName = otherUser?.name ?: ""
        val f: AlertDialogFragment = AlertDialogFragment.build(
            title,
            message.replace("<\$username\$>", otherUserName),
            arrayListOf(TranslatorHolder.translator("premium_freeze_user_popup_ok")),
            null
        )
        f.isCancelable = false
        f.setButtonListener(object : AlertDialogFragment.ButtonListener {
            override fun onBottomButtonClicked() {
            }

            override fun onButtonClicked(buttonText: String) {
                if (isAdded) {
                    requireActivity().finish()
                }
            }
        })
        // launchWhenResumed waits until the activity is resumed, so the dialog is not shown while
        // the state is saved.
        activity?.lifecycleScope?.launchWhenResumed {
            if (isAdded) {
                f.show(parentFragmentManager, "groupPPPAlert")
                listener?.setBlurred(true)
            }
        }
    }

    /**
     * Sends the PPM approval. Both callbacks clear purchasing even when detached and close the
     * approval dialog; a failed response shows the network error dialog.
     */
    private fun approvePpmChat(dialog: AlertDialogFragment?) {
        ppmSubscription = chatRepository
            .agreeToChatPackage(chat.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiCallback<BaseApiResponse>() {
                override fun onSuccess(response: BaseApiResponse) {
                    purchasing = false
                    if (isAdded) {
                        dialog?.dismissAllowingStateLoss()
                        if (!response.isSuccess) {
                            AlertDialogFragment.showNetworkError(parentFragmentManager)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    purchasing = false
                    if (isAdded) {
                        dialog?.dismissAllowingStateLoss()
                        AlertDialogFragment.showNetworkError(parentFragmentManager)
                    }
                }
            })
    }

    /**
     * Tells the owner once that the frozen period ended; updateViews sets the per-chat preference
     * before calling this, so it does not repeat.
     */
    private fun showChatFrozenTalentPopup() {
        val f: AlertDialogFragment = AlertDialogFragment.build(
            TranslatorHolder.translator("premium_frozen_state_ended_title"),
            TranslatorHolder.translator("premium_frozen_state_ended_text"),
            arrayListOf(TranslatorHolder.translator("premium_frozen_state_ended_ok")),
            null
        )

        f.setButtonListener(object : AlertDialogFragment.ButtonListener {
            override fun onButtonClicked(buttonText: String) {
                f.dismiss()
            }

            override fun onBottomButtonClicked() {
            }
        })

        activity?.lifecycleScope?.launchWhenResumed {
            if (isAdded) {
                f.show(parentFragmentManager, "groupPPPAlert")
            }
        }
    }

    /**
     * Removes whichever dialog holds the "groupPPPAlert" tag, whether the paywall or one of the
     * frozen popups, and always clears the host blur.
     */
    private fun dismissGroupPppAlert() {
        val f = parentFragmentManager.findFragmentByTag("groupPPPAlert")
        if (f != null) {
            (f as DialogFragment).dismissAllowingStateLoss()
        }
        listener?.setBlurred(false)
    }

    /**
     * Confirmation for clearing the price. Yes calls requestDeactivatePaidChat and closes the
     * dialog; the bottom button only closes it.
     */
    private fun showDeactivateDialog(isGroup: Boolean) {
        val message = if (isGroup) {
            AppModelManager.getInstance().translate("lv_premium_deactivating_message_group")
        } else {
            AppModelManager.getInstance().translate("lv_premium_deactivating_message_chat")
        }

        val b: AlertDialogFragment = AlertDialogFragment.build(
            AppModelManager.getInstance().translate("lv_premium_deactivating_header"),
            message,
            arrayListOf(AppModelManager.getInstance().translate("lv_premium_deactivating_yes")),
            AppModelManager.getInstance().translate("lv_premium_deactivating_message_no")
        )

        b.setButtonListener(object : AlertDialogFragment.ButtonListener {
            override fun onButtonClicked(buttonText: String) {
                requestDeactivatePaidChat()
                b.dismiss()
            }

            override fun onBottomButtonClicked() {
                b.dismiss()
            }
        })

        // showIfAbsent on the activity's manager keeps a second tap from stacking another copy.
        b.showIfAbsent(requireActivity().supportFragmentManager)
    }

    // Shows the blocked-user dialog when the other user of a private chat is blocked by me
    private fun isOtherUserBlocked(): Boolean {
        // Only chats of type 1 with a known other user can be blocked; every other case returns
        // false, so the caller carries on.
        if (chat.type == 1) {
            if (otherUser != null) {
                if (myUser.isBlockingOtherUser(otherUser!!.phoneNumber)) {
                    if (isAdded && requireActivity() is ChatInnerActivity) {
                        (requireActivity() as ChatInnerActivity).showBlockedUserDialog()
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * A ChatPackageFailure error means the server's package differs from what the app holds. The
     * chat is fetched again, stored, and the host is asked to refresh. Any other error just shows
     * the network error dialog.
     */
    private fun polishHandlingOfResponse(response: BaseApiResponse) {
        if (response.errorCode == ErrorCode.ChatPackageFailure.value) {
            chatUpdateSubscription = chatRepository
                .getChat(chat.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiCallback<Chat>() {
                    override fun onSuccess(value: Chat) {
                        // The fresh chat is written to the database even when the fragment is
                        // detached; only the listener calls depend on isAdded.
                        AppDatabase.requireDatabase().userDao.updateChat(value)
                        if (isAdded) {
                            listener?.onChatUpdated(value)
                            listener?.refreshChat()
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (isAdded) {
                            AlertDialogFragment.showNetworkError(parentFragmentManager)
                        }
                    }
                })
        } else {
            AlertDialogFragment.showNetworkError(parentFragmentManager)
        }
    }

    /**
     * Opens the shared package dialog with this fragment as the caller and routes its callback
     * into onStreamingTypeSelectedStatic. The activity must be an AppCompatActivity or the cast
     * throws.
     */
    private fun openPackageDialog() {
        BroadcastFlowManager.checkAgeAndRun(
            activity as AppCompatActivity,
            StreamingType.None,
            this,
            parentFragmentManager, true, false, true,
            StreamingStartAction(this)
        )
    }

    fun openPackagesPicker() {
        if (!isOtherUserBlocked()) {
            stripState = StripState.PACKAGES_PICKER
            if (chat.type != 1) {
                openPackageDialog()
            } else if (AppDatabase.requireDatabase().phoneDao.getChatMessages(chat.id).orEmpty().any { it?.sender == myPhoneNumber }) {
                openPackageDialog()
            } else {
                UtilsV2.openDialogPremiumNeedToStartConversation(
                    requireActivity().supportFragmentManager,
                    getChatOwnerName(chat),
                    userGender
                )
            }
        }
    }

    /**
     * Requests notification permission at most once: the "pn_premium" flag is set after the first
     * request whatever the answer, and the request is skipped while notifications are enabled. The
     * activity must be a BaseActivity for the launcher.
     */
    private fun askNotificationPermission() {
        val permissionManager = PermissionManager(requireActivity())
        if (!permissionManager.areNotificationsEnabled() && !AppPreferences.getInstance().getBooleanOr("pn_premium", false)) {
            permissionManager.requestPostNotifications(
                (activity as BaseActivity).notificationPermissionLauncher
            ) { }
            AppPreferences.getInstance().setBoolean("pn_premium", true)
        }
    }

    /**
     * Own chats with a name show that name. Otherwise the owner's name from the user table is
     * used, falling back to the chat name with a "~" prefix.
     */
    private fun getChatOwnerName(chat: Chat): String {
        return if (chat.owner == Util.getMyPhoneNumber() && chat.name != null) {
            chat.name!!
        } else {
            AppDatabase.requireDatabase().notificationDao.getUserByPhone(chat.owner.orEmpty())?.name ?: ("~" + chat.name)
        }
    }

    /**
     * Deletes the chat, passing whether its type is 5, then backs out of the screen; it does
     * nothing when detached.
     */
    private fun deleteChatAndExit() {
        if (isAdded) {
            UtilsV2.deleteChat(requireContext(), chat, chat.type == 5)
            requireActivity().onBackPressed()
        }
    }

    /**
     * Many layouts depend on this: the strip behaves one way inside ChatInnerActivity and another
     * when embedded in other screens. requireActivity throws when detached.
     */
    private fun isInChatInner(): Boolean = requireActivity() is ChatInnerActivity

    /**
     * Groups the four per-message states so shouldUpdate can compare prices only where a single
     * price is shown.
     */
    private fun isPpmState(premiumChatState: Consts.PremiumChatState): Boolean {
        return premiumChatState == Consts.PremiumChatState.PPM_ACTIVATED_BY_ME
                || premiumChatState == Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_APPROVED
                || premiumChatState == Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_NOT_APPROVED
                || premiumChatState == Consts.PremiumChatState.PPM_PACKAGES_SET_NOT_ACTIVATED
    }

    /**
     * Leaves the group on the server. On success the chat is marked status 99 in memory and in the
     * database, the group is removed from the stored user, and the screen closes.
     */
    private fun leaveChat() {
        chatSubscription = chatRepository
            .leaveGroup(chat.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiCallback<BaseApiResponse>() {
                override fun onSuccess(response: BaseApiResponse) {
                    if (response.isSuccess) {
                        chat.status = 99
                        val storedChat = AppDatabase.requireDatabase().userDao.getChatById(chat.id)
                        if (storedChat != null) {
                            storedChat.status = 99
                            AppDatabase.requireDatabase().userDao.updateChat(storedChat)
                        }
                        myUser.removeGroupWithId(chat.id)
                        Util.setMyUser(myUser)
                        // Chats of type 2 only go back; others are also deleted from the device
                        // first.
                        if (chat.type == 2) {
                            requireActivity().onBackPressed()
                        } else {
                            deleteChatAndExit()
                        }
                    } else if (isAdded) {
                        AlertDialogFragment.showNetworkError(parentFragmentManager)
                    }
                }

                override fun onError(e: Throwable) {
                    if (isAdded) {
                        AlertDialogFragment.showNetworkError(parentFragmentManager)
                    }
                }
            })
    }

    /**
     * Clears the chat's price by sending an empty package id with no price levels. A successful
     * response only hides the loader; the new state arrives through other chat updates.
     */
    private fun requestDeactivatePaidChat() {
        CoroutineScope(Dispatchers.Main).launch {
            if (isAdded) {
                requireView().findViewById<LinearLayoutCompat>(ViewIds.loader).visibility = View.VISIBLE
            }
            paymentSubscription = chatRepository
                .makeChatPaid(chat.id, "", null, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiCallback<BaseApiResponse>() {
                    override fun onSuccess(response: BaseApiResponse) {
                        if (isAdded) {
                            requireView().findViewById<LinearLayoutCompat>(ViewIds.loader).visibility = View.GONE
                            if (!response.isSuccess) {
                                polishHandlingOfResponse(response)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (isAdded) {
                            requireView().findViewById<LinearLayoutCompat>(ViewIds.loader).visibility = View.GONE
                            AlertDialogFragment.showNetworkError(parentFragmentManager)
                        }
                    }
                })
        }
    }

    // The part of the text between the two "$" marks gets underlined
    private fun showPurchaseText(key: String) {
        // Substitutes the user or group name and underlines the part between the two "$" marks;
        // tapping opens the purchase dialog unless a message request or a block stops it.
        var text = TranslatorHolder.translator(key)
        if (chat.type == 1) {
            text = text.replace("<\$username\$>", otherUser!!.name)
        } else if (chat.name != null) {
            text = text.replace("<\$groupname\$>", chat.name!!)
        }
        // Example: "Buy $now$ please" gives start 4 and end 8 - 1 = 7, and in "Buy now please" the
        // span 4..7 covers "now".
        val start = text.indexOf("\$")
        val end = text.indexOf("\$", start + 1) - 1
        val string = SpannableString(text.replace("\$", ""))
        val textButton = requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.textButton)
        textButton.movementMethod = LinkMovementMethod.getInstance()
        // Because the check is start > 0, a marker at the very first character is not underlined
        // and the text is shown without the span.
        if (start > 0 && end > 0) {
            string.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textButton.text = string
        } else {
            textButton.text = text
        }
        // The button stays clickable as a whole; the underline is only a visual cue.
        textButton.setOnClickListener {
            if (chat.type == 1
                && chat.messageRequest?.status != MessageRequestStatus.Approved
                && !chat.messageRequest?.sentTo.equals(myPhoneNumber)
            ) {
                if (chat.messageRequest?.status != MessageRequestStatus.DECLINED) {
                    ChatInnerActivity.instance?.showMessageRequestPending()
                }
                return@setOnClickListener
            }
            if (!isOtherUserBlocked()) {
                ChatPackageSender.sendChatPackage(
                    otherUser!!,
                    chat.id,
                    chat.type,
                    chat.isChannel,
                    chat.chatPackage!!,
                    parentFragmentManager
                )
            }
        }
        requireView().findViewById<ImageView>(ViewIds.premiumIcon).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.dropArrow).visibility = View.GONE
        requireView().findViewById<TextViewFontAwesomeSolid>(ViewIds.editPackages).visibility = View.GONE
    }

    // The part of the text between the two "$" marks opens the deactivation dialog
    private fun showDeactivateText(key: String, isGroup: Boolean) {
        // Fills the user name and the first price, then turns the part between the two "$" marks
        // into a link to the deactivation dialog. Without a marker the whole button opens it.
        var text = TranslatorHolder.translator(key)
        if (chat.type == 1) {
            text = text.replace("<\$username\$>", otherUser!!.name)
        }
        // The price placeholder stays unfilled when the chat has no package or no pricing levels.
        if (chat.chatPackage?.packagePricingLevel?.isNotEmpty() == true) {
            text = text.replace("<\$num\$>", chat.chatPackage?.packagePricingLevel!![0].price.toString())
        }
        // The marker search starts past the other user's name, so a "$" inside the name is
        // skipped. For a 4-letter name at index 10 the search starts at 15; a name not in the text
        // gives -1 + 4 + 1, so the search starts at 4.
        val start: Int = if (otherUser != null) {
            text.indexOf("\$", text.indexOf(otherUser!!.name) + otherUser!!.name.length + 1)
        } else {
            text.indexOf("\$")
        }
        val textButton = requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.textButton)
        if (start != -1) {
            val builder = SpannableStringBuilder(text)
            // end is taken from the original text and then reduced by one for the marker already
            // removed. For "Tap $here$" start is 4, the last "$" is at 9, end is 8, and "Tap here"
            // gets the span 4..8.
            builder.replace(start, start + 1, "")
            val end = text.lastIndexOf("\$") - 1
            builder.replace(end, end + 1, "")
            textButton.movementMethod = LinkMovementMethod.getInstance()
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showDeactivateDialog(isGroup)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textButton.text = builder
            // The old whole-button listener is removed so only the link span reacts to taps.
            textButton.setOnClickListener(null)
        } else {
            textButton.text = text
            textButton.setOnClickListener { showDeactivateDialog(isGroup) }
        }
        requireView().findViewById<ImageView>(ViewIds.premiumIcon).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.dropArrow).visibility = View.GONE
        requireView().findViewById<TextViewFontAwesomeSolid>(ViewIds.editPackages).visibility = View.VISIBLE
    }

    /**
     * Confirms approval of the per-message price from the first pricing level. Nothing is shown
     * when the chat has no package.
     */
    fun showPpmApprovePopup() {
        val level = chat.chatPackage?.packagePricingLevel?.get(0)
        if (level != null) {
            val price = level.price
            val b: AlertDialogFragment = AlertDialogFragment.build(
                TranslatorHolder.translator("premium_chat_ppm_warning_ttl"),
                TranslatorHolder.translator("premium_chat_ppm_warning_sub").replace("<\$num\$>", price.toString()),
                arrayListOf(TranslatorHolder.translator("premium_chat_ppm_approve_ok")),
                TranslatorHolder.translator("premium_chat_ppm_warning_cancel")
            )
            b.setButtonListener(object : AlertDialogFragment.ButtonListener {
                override fun onBottomButtonClicked() {
                    b.dismissAllowingStateLoss()
                }

                override fun onButtonClicked(buttonText: String) {
                    // The listener receives the button's text, so the tap is matched against the
                    // same translation used to build the button.
                    if (buttonText == TranslatorHolder.translator("premium_chat_ppm_approve_ok") && !purchasing) {
                        purchasing = true
                        approvePpmChat(b)
                    }
                }
            })
            // The "$here$" word in the dialog text becomes a link that only closes the dialog.
            b.setLinkText(arrayListOf("\$here\$"))
            b.setLinkListener(object : AlertDialogFragment.LinkClickListener {
                override fun onLinkClicked(linkString: String) = b.dismissAllowingStateLoss()
            })
            b.showIfAbsent(parentFragmentManager)
            TrackingHelper.trackEvent("Open premium chat", null)
        }
    }

    /**
     * Shows the paywall for a premium chat. Admins and users blocked from the group never see it.
     * Type 1 chats get a cancellable purchase prompt that uses ChatInnerActivity's static chat and
     * user, while groups get a non-cancellable popup that closes the activity on cancel.
     */
    fun showPremiumAlertPopup() {
        if (!isAdded) {
            return
        }
        if (chat.admins.contains(myPhoneNumber)) {
            return
        }
        if (myUser.isBlockedFromGroup(chat.id)) {
            return
        }
        if (chat.type == 1) {
            val list = arrayListOf(AppModelManager.getInstance().translate("premium_chat_warning_ok"))
            var subtitle = AppModelManager.getInstance().translate("premium_chat_warning_sub")
            // The name and gender placeholders are filled only when the open chat screen holds a
            // chat of type 1.
            if (ChatInnerActivity.instance?.chat?.type == 1) {
                subtitle = subtitle.replace("<\$username\$>", ChatInnerActivity.currentUser?.name ?: "")
                subtitle = subtitle.replace(
                    "<\$gender\$>",
                    UtilsV2.replaceGender(ChatInnerActivity.currentUser?.gender)
                )
            }
            val b: AlertDialogFragment = AlertDialogFragment.build(
                AppModelManager.getInstance().translate("premium_chat_warning_ttl"),
                subtitle,
                list,
                AppModelManager.getInstance().translate("premium_chat_warning_cancel")
            )
            b.setButtonListener(object : AlertDialogFragment.ButtonListener {
                override fun onBottomButtonClicked() {
                    if (isAdded) {
                        b.dismiss()
                    }
                }

                override fun onButtonClicked(buttonText: String) {
                    if (isAdded && !isOtherUserBlocked()) {
                        val chatPackage = ChatInnerActivity.instance?.chat?.chatPackage
                        if (chatPackage != null) {
                            ChatPackageSender.sendChatPackage(
                                ChatInnerActivity.currentUser!!,
                                ChatInnerActivity.instance?.chatId.toString(),
                                chat.type,
                                chat.isChannel,
                                chatPackage,
                                parentFragmentManager
                            )
                        }
                        b.dismiss()
                    }
                }
            })
            if (isAdded) {
                b.showIfAbsent(parentFragmentManager)
            }
        } else {
            val user: User? = if (chat.otherUserObject == null) {
                AppDatabase.requireDatabase().notificationDao.getUserByPhone(chat.owner.orEmpty())
            } else {
                chat.otherUserObject
            }
            if (user == null && Util.getMyPhoneNumber() != chat.owner) {
                if (isAdded) {
                    AlertDialogFragment.showNetworkError(parentFragmentManager)
                }
                return
            }
            // Any earlier popup with the shared tag is closed so only one paywall is shown at a
            // time.
            val fragment = parentFragmentManager.findFragmentByTag("groupPPPAlert")
            if (fragment != null) {
                (fragment as DialogFragment).dismissAllowingStateLoss()
            }
            val list = arrayListOf(TranslatorHolder.translator("choose_package"))
            // The leave button is offered only to current members of the group.
            if (myUser.isMemberOfGroup(chat.id)) {
                list.add(TranslatorHolder.translator("leave_premium_group"))
            }
            // Expired packages get the expired message; otherwise the channel text also fills in
            // the channel name. Both fill in the owner's name.
            val message = if (premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_EXPIRED) {
                val groupOrChannelKey = if (chat.isChannel) "premium_channel_expired_msg" else "premium_group_expired_msg"
                AppModelManager.getInstance().translate(groupOrChannelKey)
                    .replace("<\$talentname\$>", chat.otherUserObject?.name.toString())
            } else {
                val text = if (chat.isChannel) {
                    AppModelManager.getInstance().translate("premium_channel_msg")
                        .replace("<\$channelname\$>", chat.name ?: "")
                } else {
                    AppModelManager.getInstance().translate("premium_group_msg")
                }
                text.replace("<\$talentname\$>", chat.otherUserObject?.name.toString())
            }
            // The paid-members line appears only from three past payers up. For example, 5 payers
            // replaces the translated number placeholder with "5"; 2 or fewer leaves it empty.
            val subMessage = if (chat.counters.allTimePayers > 2) {
                TranslatorHolder.translator("members_paid_premium").replace(
                    TranslatorHolder.translator("replace_num"),
                    chat.counters.allTimePayers.toString()
                )
            } else {
                ""
            }
            val f: AlertDialogFragment = AlertDialogFragment.buildWithExtraText(
                AppModelManager.getInstance().translate(if (chat.isChannel) "premium_channel" else "premium_group"),
                message,
                subMessage,
                list,
                AppModelManager.getInstance().translate("choose_package_cancel")
            )
            f.setButtonListener(object : AlertDialogFragment.ButtonListener {
                // Declining the paywall closes the whole activity, since the chat cannot be used
                // unpaid.
                override fun onBottomButtonClicked() {
                    if (isAdded) {
                        requireActivity().finish()
                    }
                }

                override fun onButtonClicked(buttonText: String) {
                    if (!isAdded) {
                        return
                    }
                    if (buttonText == TranslatorHolder.translator("choose_package")) {
                        // Checked again here because the tap can come long after the popup was
                        // shown.
                        if (!this@PremiumChatStrip::chat.isInitialized) {
                            return
                        }
                        ChatPackageSender.sendChatPackage(
                            user!!,
                            chat.id,
                            chat.type,
                            chat.isChannel,
                            chat.chatPackage!!,
                            parentFragmentManager,
                            ChatUpdatedAfterPurchase()
                        )
                    } else if (buttonText == TranslatorHolder.translator("leave_premium_group")) {
                        leaveChat()
                    }
                }
            })
            // The popup cannot be dismissed by back or outside taps, so the user must choose a
            // package, leave or close the screen.
            f.isCancelable = false
            activity?.lifecycleScope?.launchWhenResumed {
                if (isAdded) {
                    f.show(parentFragmentManager, "groupPPPAlert")
                    listener?.setBlurred(true)
                    TrackingHelper.trackEvent("Unlock Chat Group Popup", null)
                    if (chat.isChannel) {
                        TrackingHelper.trackEvent("Unlock Premium Channel Popup", null)
                    } else {
                        TrackingHelper.trackEvent("Unlock Premium Group Popup", null)
                    }
                }
            }
        }
    }

    /**
     * Returns false only when the same loaded chat arrives in the same state with equal pricing.
     * That means both have pricing levels or both lack them, and in PPM states the first price
     * matches. For example, a PPM chat whose price moves from 5 to 7 returns true.
     */
    fun shouldUpdate(newChat: Chat): Boolean {
        val newState = newChat.premiumChatState
        // A different id, a changed state or a chat that was never loaded always counts as an
        // update.
        if (chatLoaded && chat.id == newChat.id && newState == premiumChatState) {
            if (chat.chatPackage?.packagePricingLevel.isNullOrEmpty()
                && !newChat.chatPackage?.packagePricingLevel.isNullOrEmpty()
            ) {
                return true
            }
            if (!chat.chatPackage?.packagePricingLevel.isNullOrEmpty()
                && newChat.chatPackage?.packagePricingLevel.isNullOrEmpty()
            ) {
                return true
            }
            if (isPpmState(newState)
                && !chat.chatPackage?.packagePricingLevel.isNullOrEmpty()
                && !newChat.chatPackage?.packagePricingLevel.isNullOrEmpty()
            ) {
                val price = chat.chatPackage?.packagePricingLevel!![0].price
                if (price != newChat.chatPackage?.packagePricingLevel!![0].price) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * Only successful results are handled. Code 171 brings a chosen package and the activate-now
     * flag from the packages screen; codes 139 and 170 only rebuild the views, and only when
     * hosted in GroupInfoActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 171) {
                // A result without the package extra is ignored, leaving the chat unchanged.
                val newPackage: ChatInnerPackage? = if (data != null && data.hasExtra("tempChatInnerPackage")) {
                    data.getParcelableExtra("tempChatInnerPackage")
                } else {
                    null
                }
                val activateNow = data?.getBooleanExtra("activateNow", false) ?: false
                if (newPackage != null) {
                    onPackageSelected(newPackage, activateNow)
                }
            } else if ((requestCode == 139 || requestCode == 170) && activity != null
                && requireActivity() is GroupInfoActivity
            ) {
                updateViews()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_premium_chat_strip, container, false)
    }

    /**
     * Stops all pending repository calls and the timer when the view goes away, so no callback or
     * tick touches a destroyed view through these handles.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        paymentSubscription?.dispose()
        ppmSubscription?.dispose()
        chatSubscription?.dispose()
        chatUpdateSubscription?.dispose()
        if (timer != null) {
            try {
                timer!!.cancel()
            } catch (ignore: Exception) {
            }
            timer = null
        }
    }

    /**
     * Arguments are read after the view exists because loadChat calls updateViews, which needs
     * requireView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            if (requireArguments().containsKey("userGender")) {
                userGender = requireArguments().getInt("userGender", 0)
            }
            if (requireArguments().containsKey("chatId")) {
                loadChat(requireArguments().getString("chatId")!!)
            }
        }
    }

    /**
     * Implemented by the host screen. Here it is used to hide the chat bar, blur the screen behind
     * paywall popups, receive changed chats and reload the chat after expiry or a package error.
     */
    interface Listener {
        fun showMessage(message: String?)
        fun onChatUpdated(chat: Chat)
        fun setBlurred(blur: Boolean)
        fun onPackageStateChanged()
        fun hideChatBar()
        fun refreshChat()
        fun onPopupDismissed()
    }

    companion object {
        /**
         * Packs the chat id and gender into arguments so they survive the framework recreating the
         * fragment; onViewCreated reads them back.
         */
        fun newInstance(chatId: String, userGender: Int): PremiumChatStrip {
            val args = Bundle()
            args.putString("chatId", chatId)
            args.putInt("userGender", userGender)
            val fragment = PremiumChatStrip()
            fragment.arguments = args
            return fragment
        }
    }
}
