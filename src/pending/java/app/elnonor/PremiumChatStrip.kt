/*
 * A Fragment whose nested helpers react to API results, link clicks, dialog buttons and gift
 * events for a premium chat. The network callbacks branch on the response's isSuccess flag: a
 * failure goes to handleResponse, and a thrown error shows the network-error alert. Most callbacks
 * check isAdded first, because responses can arrive after the fragment is detached. The text
 * runnables look up the cached textButton view and either install a clickable span or set the
 * built text. The span's click re-reads the chat and the user from the database before deciding
 * whether to send a package.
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
import app.gifts.GiftAnimationListener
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
import network.ApiCallback

class PremiumChatStrip : Fragment() {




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
                strip.requestNotificationPermission()
            else
                strip.handleResponse(response)

        }

        override fun onError(e: Throwable) {
            if (strip.isAdded)
                AlertDialogFragment.builder.showNetworkError(strip.parentFragmentManager)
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
                strip.requestNotificationPermission()
                if (strip.chat.type != 1) {
                    val message = if (strip.chat.isChannel)
                        TranslatorHolder.translator("premium_channel_activated")
                            .replace("<\$groupName$>",
                                strip.chat.name ?: "")
                    else
                        TranslatorHolder.translator("premium_group_activated")
                            .replace("<\$groupName$>", strip.chat.name ?: "")
                    TopInfoDropDown.factory.createWithButtons(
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
                strip.handleResponse(response)
        }

        override fun onError(e: Throwable) {
            if (strip.isAdded)
                AlertDialogFragment.builder.showNetworkError(strip.parentFragmentManager)
        }
    }

    /**
     * A successful response needs no action here; only failed responses and errors are reported.
     */
    private class JoinGroupCallback(private val strip: PremiumChatStrip) :
        ApiCallback<BaseApiResponse>() {
        override fun onSuccess(response: BaseApiResponse) {
            if (!response.isSuccess)
                strip.handleResponse(response)
        }

        override fun onError(e: Throwable) {
            AlertDialogFragment.builder.showNetworkError(strip.parentFragmentManager)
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
            strip.methodAfterParameterCheck(activity, streamingType)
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
                if (!isChatBlocked()) {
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
                        AlertDialogFragment.builder.showMonetizationOff(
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
                val partButton = strip.findCachedView(ViewIds.textButton) as TextViewFontNunitoRegular?
                if (partButton != null) {
                    partButton.movementMethod = LinkMovementMethod.getInstance()
                    builder.setSpan(
                        app.elnonor.ChatLinkSpan(),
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
                    strip.findCachedView(ViewIds.textButton) as TextViewFontNunitoRegular?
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
}
