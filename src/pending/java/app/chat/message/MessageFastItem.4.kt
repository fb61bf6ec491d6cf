/*
 * Renders one chat message row into its views. setGeneralRowData first hides or clears every
 * optional view, so each later branch only turns on what applies to this message. It then works
 * out whether the message continues the previous row's run, sets the selection overlay, looks up
 * the sender, and shows reaction and uncover or sent-token summaries. Next it chooses the bubble
 * and alignment by direction, handles timed messages and the group sender name and colour, and
 * opens the emoji picker for the draft row. It ends with time and delivery state. Caches on the
 * adapter (usersByPhone, userColors) are shared by all rows, and chat.availableColors is written
 * back to the database.
 */
package app.chat.message

import android.app.Activity
import android.graphics.Color
import android.text.SpannableString
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import base.BaseMessageAdapter
import com.google.android.flexbox.FlexboxLayout
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.gui.activities.chatinner.ChatInnerFastAdapter
import com.galvivan.live.gui.activities.chatinner.ChatInnerUtils
import com.galvivan.live.models.ChatUserColor
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.EmojisDisplayer
import com.galvivan.live.util.Util
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.live.broadcast.AppModelManager
import app.live.broadcast.SdCardManager
import app.resources2.ViewIds
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * One row item whose direction is fixed at construction. True takes the outgoing path: right
 * alignment, right bubbles, sent-timer icon and delivery state. False takes the incoming path:
 * padded left layout, timed placeholders, video download and group sender name and colour.
 */
class MessageFastItem(private val outgoing: Boolean) : BaseMessageAdapter<MessageFastItem.ChatViewHolder>() {

    /**
     * Read by the next row's bind as previousItem.message, so it must be initialised before that
     * row binds. If it is unset, the lateinit access throws, the outer catch stops that row's
     * bind, and it is not treated as a ClassCastException.
     */
    private lateinit var message: Message
    private lateinit var adapter: ChatInnerFastAdapter
    /**
     * Used for the individual-chat uncover lookup and for the own-sender check on timed messages
     * with an uncover cost. Other own-sender checks use adapter.myPhoneNumber instead.
     */
    private lateinit var myPhoneNumber: String
    private var label: String? = null

    /**
     * Held across binds so the draft row does not open a second picker while one is still showing.
     */
    private var emojisDisplayer: EmojisDisplayer? = null

    // ── Render de mensaje ─────────────────────────────────────────────────────
    private fun setGeneralRowData(
        itemView: View,
        message: Message,
        position: Int,
        adapter: ChatInnerFastAdapter
    ) {
        // Everything below runs in one try. Any exception, including a failed !! or a failed cast
        // outside the sequent check, is printed, and the row keeps whatever was already set.
        Log.d("setGeneralRowLog", message.text + "        " + position)
        try {
            // Reset the timer icons, placeholder container and contact name, and show the content
            // view. A reused view then carries nothing from the message it showed before.
            itemView.findViewById<ImageView>(ViewIds.ivDestroyMessageSent).apply { visibility = View.GONE }
            itemView.findViewById<ImageView>(ViewIds.ivDestroyMessageReceived).apply { visibility = View.GONE }
            itemView.findViewById<RelativeLayout>(ViewIds.destroyMessageContainer).apply { visibility = View.GONE }
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvContactName).apply { visibility = View.GONE }
            itemView.findViewById<FlexboxLayout>(ViewIds.content).apply { visibility = View.VISIBLE }

            // Clicks globales
            ChatInnerUtils.bindItemClick(adapter, itemView.findViewById(ViewIds.content), itemView, message, message.status == 99)
            // Status 99 is passed to the item-click binder as its flag. The long click is bound to
            // the same content view, and both are rebound to the placeholder container for hidden
            // timed messages below.
            ChatInnerUtils.bindLongClick(itemView.findViewById(ViewIds.content), message)
            // The spacer stays hidden unless the message below turns out to start a new run.
            itemView.findViewById<View>(ViewIds.space).visibility = View.GONE

            // Sequent check
            if (position == 0) {
                // The first row has no predecessor, so it always starts a run. Its spacer stays
                // hidden.
                message.isSequent = false
            } else {
                try {
                    // The cast fails when the previous row is another item type. The catch then
                    // treats this message as the start of a new run and shows the spacer.
                    val previousItem = adapter.getItemAt(position - 1) as MessageFastItem
                    val previousMsg = previousItem.message
                    // A run continues only with the same sender, a previous message that is not
                    // type 2, and equal DateUtil ids derived from both creation dates. For
                    // example, two messages from one sender that map to the same id give isSequent
                    // = true and no spacer. isSequent is stored on the message and later picks the
                    // bubble drawable and whether the group name shows.
                    if (message.sender == previousMsg.sender &&
                        previousMsg.type != 2 &&
                        DateUtil.convertMessageCalendarToId(message.dateCreated) ==
                        DateUtil.convertCalendarToIdUTC(previousMsg.dateCreated)
                    ) {
                        message.isSequent = true
                    } else {
                        message.isSequent = false
                        itemView.findViewById<View>(ViewIds.space).visibility = View.VISIBLE
                    }
                } catch (e: ClassCastException) {
                    message.isSequent = false
                    itemView.findViewById<View>(ViewIds.space).visibility = View.VISIBLE
                }
            }

            // The overlay is only driven here when filter mode is off. While filtering it keeps
            // its previous state, except that the draft-row block below hides it.
            if (!adapter.isFilterEnabled) {
                if (message.isSelected) {
                    itemView.findViewById<RelativeLayout>(ViewIds.filter).apply {
                        setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.chat_row_me))
                        visibility = View.VISIBLE
                    }
                } else {
                    itemView.findViewById<RelativeLayout>(ViewIds.filter).visibility = View.GONE
                }
            }

            // ── User lookup (con caché por el adapter) ────────────────────────
            val usersByPhone = adapter.usersByPhone
            // usersByPhone is shared by all rows of the adapter. A miss queries notificationDao
            // and stores the result under the user's own phone number. A null result is not
            // cached, so an unknown sender is queried again on every bind.
            var user: User? = usersByPhone[message.sender]
            if (user == null) {
                user = AppDatabase.requireDatabase().notificationDao
                    .getUserByPhone(message.sender)
                if (user != null) usersByPhone[user.getPhoneNumber()] = user
            }

            // ── Reactions ─────────────────────────────────────────────────────
            itemView.findViewById<LinearLayout>(ViewIds.emotionsSmallContainer).visibility = View.GONE
            // Clear the reaction count text and hide every reaction and sent-token view. The
            // blocks below show only what this message needs.
            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.tvReactionNumber).text = ""
            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.tvReactionNumber).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.ivSmallLaughing).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.ivSmallLike).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.ivSmallSad).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.ivSmallAngry).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.ivSmallWow).visibility = View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.numTrufflesWrapper).visibility = View.GONE
            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.numTrufflesYou).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.numTrufflesGift).visibility = View.GONE

            // Entered when the row is inside ChatInnerActivity and has a reaction object, or in
            // any context when extra records a positive myEmotionType.
            if ((itemView.context is ChatInnerActivity && message.reaction != null) ||
                (message.extra != null && message.extra.myEmotionType > 0)
            ) {
                ChatInnerUtils.bindMessageAlignment(message, itemView, outgoing)
                itemView.findViewById<LinearLayout>(ViewIds.emotionsSmallContainer)
                    .setOnClickListener { v -> onReactionsClick(itemView, adapter, v) }

                // emoticonCount is the number of icons already shown, so setEmoticonMargin can
                // offset each next icon. Angry always comes first and gets no margin call. For
                // example, with counters 4 and 2 positive, angry is placed at count 0 and like at
                // count 1.
                var emoticonCount = 0
                if (message.reaction != null && message.reaction.counter_4 > 0) {
                    itemView.findViewById<ImageView>(ViewIds.ivSmallAngry).apply {
                        visibility = View.VISIBLE
                    }
                    emoticonCount++
                }
                if (message.reaction != null && message.reaction.counter_1 > 0) {
                    itemView.findViewById<ImageView>(ViewIds.ivSmallLaughing).apply {
                        visibility = View.VISIBLE
                        ChatInnerUtils.setEmoticonMargin(this, emoticonCount)
                    }
                    emoticonCount++
                }
                if (message.reaction != null && message.reaction.counter_2 > 0) {
                    itemView.findViewById<ImageView>(ViewIds.ivSmallLike).apply {
                        visibility = View.VISIBLE
                        ChatInnerUtils.setEmoticonMargin(this, emoticonCount)
                    }
                    emoticonCount++
                }
                if (message.reaction != null && message.reaction.counter_3 > 0) {
                    itemView.findViewById<ImageView>(ViewIds.ivSmallSad).apply {
                        visibility = View.VISIBLE
                        ChatInnerUtils.setEmoticonMargin(this, emoticonCount)
                    }
                    emoticonCount++
                }
                // Wow is checked last, so the count is not raised after it.
                if (message.reaction != null && message.reaction.counter_5 > 0) {
                    itemView.findViewById<ImageView>(ViewIds.ivSmallWow).apply {
                        visibility = View.VISIBLE
                        ChatInnerUtils.setEmoticonMargin(this, emoticonCount)
                    }
                }

                // Sum of the five counters. It is 0 with no reaction object, even when the block
                // was entered through myEmotionType alone.
                val totalReactions = if (message.reaction != null)
                    message.reaction.counter_1 + message.reaction.counter_2 +
                    message.reaction.counter_3 + message.reaction.counter_4 +
                    message.reaction.counter_5
                else 0

                if (totalReactions > 0) {
                    var hasUserReacted = 0
                    // message.reaction!! cannot be reached with a null reaction, because
                    // totalReactions is above 0 only when reaction is non-null.
                    if (message.reaction!!.myReaction != null &&
                        message.reaction.myReaction.reactionType != null
                    ) {
                        hasUserReacted = message.reaction.myReaction.reactionType.toInt()
                    }
                    itemView.findViewById<TextViewFontNunitoBold>(ViewIds.tvReactionNumber).visibility = View.VISIBLE
                    // Label cases: a total of 1 including my reaction shows only_you. A total of 4
                    // including mine replaces X in you_and_others with 3. Without my reaction, the
                    // plain total is shown.
                    if (totalReactions == 1 && hasUserReacted > 0) {
                        itemView.findViewById<TextViewFontNunitoBold>(ViewIds.tvReactionNumber).text =
                            AppModelManager.getInstance().translate("only_you")
                    } else if (totalReactions > 1 && hasUserReacted > 0) {
                        val str = AppModelManager.getInstance().translate("you_and_others")
                        itemView.findViewById<TextViewFontNunitoBold>(ViewIds.tvReactionNumber).text =
                            str.replace("X", "" + (totalReactions - 1))
                    } else {
                        itemView.findViewById<TextViewFontNunitoBold>(ViewIds.tvReactionNumber).text =
                            totalReactions.toString()
                    }
                } else {
                    // With no counted reactions the container is hidden again, although its click
                    // listener stays set.
                    itemView.findViewById<LinearLayout>(ViewIds.emotionsSmallContainer).visibility = View.GONE
                }
            }

            // ── Uncover (truffles) ────────────────────────────────────────────
            if (message.extra != null && message.extra.totalUncoverContentSent > 0) {
                ChatInnerUtils.bindMessageAlignment(message, itemView, outgoing)
                itemView.findViewById<LinearLayout>(ViewIds.numTrufflesWrapper).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(ViewIds.emotionsSmallContainer).visibility = View.VISIBLE
                // uncoverCost goes through %d with the translated unit, e.g. 20 followed by the
                // unit text. This string fills the cost token in the received-message labels.
                val costText = String.format(Locale.getDefault(), "%d %s",
                    message.uncoverCost, AppModelManager.getInstance().translate("truffles_key"))

                // Own message: an individual chat (type 1) names the other member. Other chat
                // types show how many uncovered it, as totalTrufflesSent / uncoverCost truncated,
                // e.g. 60 / 20 gives 3.
                if (message.sender == adapter.myPhoneNumber) {
                    if (adapter.chat.type == 1) {
                        itemView.findViewById<LinearLayout>(ViewIds.numTrufflesWrapper).setOnClickListener(null)
                        // Looked up with this item's myPhoneNumber field. If no row is found,
                        // userInChat!! throws and the outer catch ends the bind.
                        val userInChat = AppDatabase.requireDatabase()
                            .notificationDao.getUserInChat(adapter.chat.id, myPhoneNumber)
                        itemView.findViewById<TextViewFontNunitoBold>(ViewIds.numTruffles).text =
                            AppModelManager.getInstance().translate("chat_uncover_individual")
                                .replace("<\$username\$>", userInChat!!.name)
                    } else {
                        itemView.findViewById<TextViewFontNunitoBold>(ViewIds.numTruffles).text =
                            AppModelManager.getInstance().translate("chat_uncover_who_uncovered_count")
                                .replace("<\$num\$>", "${(message.totalTrufflesSent / message.uncoverCost).toInt()}", true)
                    }
                    // Only non-individual chats make the summary clickable, handing it to
                    // onUncoverWhoClick. Individual chats had the listener cleared above.
                    if (adapter.chat.type != 1) {
                        itemView.findViewById<LinearLayout>(ViewIds.numTrufflesWrapper).setOnClickListener { v ->
                            onUncoverWhoClick(message, adapter, itemView, v)
                        }
                    }
                } else {
                    if (message.didISendTruffles) {
                        if ((message.totalTrufflesSent / message.uncoverCost) == 1.0 || adapter.chat.type == 1) {
                            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.numTruffles).text =
                                AppModelManager.getInstance().translate("you_uncovered")
                                    .replace("<\$cost\$>", "${message.uncoverCost}")
                        } else {
                            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.numTruffles).text =
                                AppModelManager.getInstance().translate("youandother_uncovered")
                                    .replace("<\$cost\$>", costText)
                                    .replace("<\$num\$>", "${(message.totalTrufflesSent / message.uncoverCost).toInt() - 1}")
                        }
                    } else if ((message.totalTrufflesSent / message.uncoverCost) == 1.0) {
                        itemView.findViewById<TextViewFontNunitoBold>(ViewIds.numTruffles).text =
                            AppModelManager.getInstance().translate("other_uncovered")
                                .replace("<\$cost\$>", costText)
                                .replace("<\$num\$>", "${(message.totalTrufflesSent / message.uncoverCost).toInt()}")
                    } else {
                        itemView.findViewById<TextViewFontNunitoBold>(ViewIds.numTruffles).text =
                            AppModelManager.getInstance().translate("other_uncovered_few")
                                .replace("<\$cost\$>", costText)
                                .replace("<\$num\$>", "${(message.totalTrufflesSent / message.uncoverCost).toInt()}")
                    }
                    // A received uncover summary is never clickable.
                    itemView.findViewById<LinearLayout>(ViewIds.numTrufflesWrapper).setOnClickListener(null)
                }

            } else if (message.totalTrufflesSent > 0) {
                ChatInnerUtils.bindMessageAlignment(message, itemView, outgoing)
                ChatInnerUtils.bindMessageAlignment(message, itemView, outgoing)
                itemView.findViewById<LinearLayout>(ViewIds.numTrufflesWrapper).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.numTrufflesGift).visibility = View.VISIBLE
                itemView.findViewById<TextViewFontNunitoBold>(ViewIds.numTruffles).text =
                    String.format(Locale.getDefault(), "%d %s",
                        message.totalTrufflesSent.toInt(),
                        AppModelManager.getInstance().translate("truffles_key"))
                if (message.didISendTruffles) {
                    itemView.findViewById<TextViewFontNunitoBold>(ViewIds.numTrufflesYou).visibility = View.VISIBLE
                    itemView.findViewById<TextViewFontNunitoBold>(ViewIds.numTrufflesYou).text =
                        if (message.numUsersSentTruffles != 1 && message.numUsersSentTruffles != 0)
                            AppModelManager.getInstance().translate("by_you_and_other")
                        else
                            AppModelManager.getInstance().translate("by_you")
                }
                // Only non-individual chats open the sender breakdown through onSentTrufflesClick.
                if (adapter.chat.type != 1) {
                    itemView.findViewById<LinearLayout>(ViewIds.numTrufflesWrapper).setOnClickListener { v ->
                        onSentTrufflesClick(message, adapter, itemView, v)
                    }
                }
            }

            // ── Other chat user ───────────────────────────────────────────────
            val chatUser = if (adapter.chat.otherUserObject != null)
                // The other participant comes from chat.otherUserObject when present, otherwise
                // from the database by otherUserPhone. It can be null, so the privacy checks below
                // use ?.
                adapter.chat.otherUserObject
            else
                AppDatabase.requireDatabase().notificationDao.getUserByPhone(adapter.chat.otherUserPhone)

            // Outgoing rows hide the donator icon and take the adapter's shared right-aligned
            // params.
            if (outgoing) {
                itemView.findViewById<ImageView>(ViewIds.donatorIcon).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.mainContainerWrapper).layoutParams =
                    adapter.rightAlignedParams

                // A continuing run uses the 'second' drawables. A highlighted message gets the
                // pressed drawable, the 'highlighted' tag, and keyed tags holding the matching
                // plain drawable and the message itself.
                if (message.isSequent) {
                    if (!message.isHighlighted) {
                        itemView.findViewById<FlexboxLayout>(ViewIds.mainContainer)
                            .setBackgroundResource(R.drawable.right_bubble_second)
                    } else {
                        itemView.findViewById<FlexboxLayout>(ViewIds.mainContainer).apply {
                            setBackgroundResource(R.drawable.right_bubble_pressed_second)
                            tag = "highlighted"
                            setTag(R.integer.messageResourceTag, R.drawable.right_bubble_second)
                            setTag(R.integer.highlightedMessage, message)
                        }
                    }
                } else {
                    if (!message.isHighlighted) {
                        itemView.findViewById<FlexboxLayout>(ViewIds.mainContainer)
                            .setBackgroundResource(R.drawable.right_bubble)
                    } else {
                        itemView.findViewById<FlexboxLayout>(ViewIds.mainContainer).apply {
                            setBackgroundResource(R.drawable.right_bubble_pressed)
                            tag = "highlighted"
                            setTag(R.integer.messageResourceTag, R.drawable.right_bubble)
                            setTag(R.integer.highlightedMessage, message)
                        }
                    }
                }

                // A destroySeconds of -1 or less means no timer. With a timer, the plain
                // sent_timed_message icon appears only at state 4 when neither my settings nor the
                // other user's privacy hide read status. Every other case uses the read variant.
                if (message.destroySeconds > -1) {
                    itemView.findViewById<ImageView>(ViewIds.ivDestroyMessageSent).visibility = View.VISIBLE
                    if (message.state == 4) {
                        // showMessageRead == false is false for null, so an unset setting does not
                        // count as hidden. The other user's privacy flag is force-unwrapped, so a
                        // null there throws into the outer catch.
                        if (adapter.settings != null && adapter.settings.showMessageRead == false) {
                            itemView.findViewById<ImageView>(ViewIds.ivDestroyMessageSent)
                                .setImageResource(R.drawable.sent_timed_message_read)
                        } else if (chatUser?.privacy != null && !chatUser.privacy.showMessageRead!!) {
                            itemView.findViewById<ImageView>(ViewIds.ivDestroyMessageSent)
                                .setImageResource(R.drawable.sent_timed_message_read)
                        } else {
                            itemView.findViewById<ImageView>(ViewIds.ivDestroyMessageSent)
                                .setImageResource(R.drawable.sent_timed_message)
                        }
                    } else {
                        itemView.findViewById<ImageView>(ViewIds.ivDestroyMessageSent)
                            .setImageResource(R.drawable.sent_timed_message_read)
                    }
                }

            } else {
                // ── Mensaje ENTRANTE ──────────────────────────────────────────
                if (message.isSequent) {
                    // Incoming bubbles follow the same run and highlight rules with the left
                    // drawables.
                    if (!message.isHighlighted) {
                        itemView.findViewById<FlexboxLayout>(ViewIds.mainContainer)
                            .setBackgroundResource(R.drawable.left_bubble_second)
                    } else {
                        itemView.findViewById<FlexboxLayout>(ViewIds.mainContainer).apply {
                            setBackgroundResource(R.drawable.left_bubble_pressed_second)
                            tag = "highlighted"
                            setTag(R.integer.messageResourceTag, R.drawable.left_bubble_second)
                            setTag(R.integer.highlightedMessage, message)
                        }
                    }
                } else {
                    if (!message.isHighlighted) {
                        itemView.findViewById<FlexboxLayout>(ViewIds.mainContainer)
                            .setBackgroundResource(R.drawable.left_bubble)
                    } else {
                        itemView.findViewById<FlexboxLayout>(ViewIds.mainContainer).apply {
                            setBackgroundResource(R.drawable.left_bubble_pressed)
                            tag = "highlighted"
                            setTag(R.integer.messageResourceTag, R.drawable.left_bubble)
                            setTag(R.integer.highlightedMessage, message)
                        }
                    }
                }

                // paddedLayoutParams is one object shared by all incoming rows. Every incoming
                // bind resets its margins to a 50dp right margin, converted to pixels for this
                // screen.
                adapter.paddedLayoutParams.setMargins(0, 0, Util.convertDpToPixel(50f, itemView.context), 0)
                itemView.findViewById<RelativeLayout>(ViewIds.mainContainerWrapper).layoutParams =
                    adapter.paddedLayoutParams

                // ── DestroyMessage ────────────────────────────────────────────
                if (message.destroySeconds > -1 &&
                    message.uncoverCost <= 0 &&
                    message.state != 4 &&
                    message.status != 99
                ) {
                    // Unopened timed message with no uncover cost, state not 4 and status not 99.
                    // The content is replaced by the placeholder with its time, unless it is the
                    // activity's draftMessage. Clicks move to the container with the status-99
                    // flag forced false.
                    if (itemView.context is ChatInnerActivity &&
                        message.messageId != (itemView.context as ChatInnerActivity).draftMessage
                    ) {
                        itemView.findViewById<FlexboxLayout>(ViewIds.content).visibility = View.GONE
                        itemView.findViewById<ImageView>(ViewIds.ivDestroyMessageReceived).visibility = View.VISIBLE
                        itemView.findViewById<RelativeLayout>(ViewIds.destroyMessageContainer).visibility = View.VISIBLE
                        itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvDestroyMessageEncodeTime).text =
                            DateUtil.getFormattedHourUTC(message.dateCreated)
                        ChatInnerUtils.bindItemClick(adapter,
                            itemView.findViewById(ViewIds.destroyMessageContainer), itemView, message, false)
                        ChatInnerUtils.bindLongClick(
                            itemView.findViewById(ViewIds.destroyMessageContainer), message)
                        // Types 1, 4, 5 and 3 each choose a hidden-content icon and a translated
                        // label. The username token inside the label is itself fetched from the
                        // translator under replace_username and replaced with senderScreenName.
                        // Other types set no icon or label here.
                        if (message.type == 1) {
                            itemView.findViewById<ImageView>(ViewIds.ivDestroyMessageEncode)
                                .setImageResource(R.drawable.text_hidden)
                            itemView.findViewById<ImageView>(ViewIds.ivDestroyMessageEncode).visibility = View.VISIBLE
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvDestroyMessageEncode).text =
                                AppModelManager.getInstance().translate("timed_txt")
                                    .replace(TranslatorHolder.getTranslator().invoke("replace_username") as String,
                                        message.senderScreenName.toString())
                        }
                        if (message.type == 4) {
                            itemView.findViewById<ImageView>(ViewIds.ivDestroyMessageEncode)
                                .setImageResource(R.drawable.video_hidden)
                            itemView.findViewById<ImageView>(ViewIds.ivDestroyMessageEncode).visibility = View.VISIBLE
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvDestroyMessageEncode).text =
                                AppModelManager.getInstance().translate("timed_vid")
                                    .replace(TranslatorHolder.getTranslator().invoke("replace_username") as String,
                                        message.senderScreenName.toString())
                        }
                        if (message.type == 5) {
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvDestroyMessageEncode).text =
                                AppModelManager.getInstance().translate("timed_aud")
                                    .replace(TranslatorHolder.getTranslator().invoke("replace_username") as String,
                                        message.senderScreenName.toString())
                            itemView.findViewById<ImageView>(ViewIds.ivDestroyMessageEncode)
                                .setImageResource(R.drawable.audio_hidden)
                            itemView.findViewById<ImageView>(ViewIds.ivDestroyMessageEncode).visibility = View.VISIBLE
                        }
                        if (message.type == 3) {
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvDestroyMessageEncode).text =
                                AppModelManager.getInstance().translate("timed_img")
                                    .replace(TranslatorHolder.getTranslator().invoke("replace_username") as String,
                                        message.senderScreenName.toString())
                            itemView.findViewById<ImageView>(ViewIds.ivDestroyMessageEncode)
                                .setImageResource(R.drawable.photo_hidden)
                            itemView.findViewById<ImageView>(ViewIds.ivDestroyMessageEncode).visibility = View.VISIBLE
                        }
                        // The message rides on the icon's tag for whoever handles that view later.
                        itemView.findViewById<ImageView>(ViewIds.ivDestroyMessageEncode).tag = message
                    }
                } else if (message.destroySeconds > -1 &&
                    message.uncoverCost > 0 &&
                    message.state != 4
                ) {
                    // Timed message with an uncover cost and state not 4. The received-timer icon
                    // shows only when the sender equals this item's myPhoneNumber field.
                    if (message.sender == myPhoneNumber) {
                        itemView.findViewById<ImageView>(ViewIds.ivDestroyMessageReceived).visibility = View.VISIBLE
                    }
                    val mainContainerWrapper = itemView.findViewById<RelativeLayout>(ViewIds.mainContainerWrapper)
                    // The wrapper was just given adapter.paddedLayoutParams, so setMargins here
                    // zeroes the margins on that shared object. The next incoming bind sets the
                    // 50dp margin again.
                    val layoutParams = mainContainerWrapper.layoutParams
                    (layoutParams as RelativeLayout.LayoutParams)
                        .setMargins(0, 0, 0, 0)
                    mainContainerWrapper.layoutParams = layoutParams
                }

                // ── Descarga video privado ────────────────────────────────────
                if (message.type == 4 &&
                    message.destroySeconds > -1 &&
                    message.messageDownloadState != 2 &&
                    message.messageDownloadState != 1
                ) {
                    // Timed video not yet downloading (1) or done (2). Marking state 1 before
                    // starting means a later rebind skips this block instead of starting another
                    // download. The same instance is written back into the activity's message list
                    // when indexOf finds it.
                    message.messageDownloadState = 1
                    if (ChatInnerActivity.currentInstance != null) {
                        val idx = ChatInnerActivity.currentInstance.messages.indexOf(message)
                        if (idx != -1) ChatInnerActivity.currentInstance.messages[idx] = message
                    }
                    val videoFile = SdCardManager.getInstance(itemView.context)
                        .getMessageVideoFile(message.messageId)
                    // A non-empty sas in extra selects downloadInBackground, otherwise
                    // downloadMessageFile. Both write to the file SdCardManager gives for this
                    // messageId.
                    if (message.extra != null && message.extra.sas != null &&
                        message.extra.sas.isNotEmpty()
                    ) {
                        ChatInnerUtils.downloadInBackground(itemView, message, videoFile)
                    } else {
                        ChatInnerUtils.downloadMessageFile(itemView, message, videoFile)
                    }
                }

                // ── replaceUsernameTag ────────────────────────────────────────
                ChatInnerUtils.replaceUsernameTag(
                    adapter,
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvDestroyMessageEncode),
                    message
                )

                // ── Nombre del remitente en grupo ─────────────────────────────
                if (adapter.chat.type == 2 ||
                    adapter.chat.type == 5
                ) {
                    // Chat types 2 and 5 show the sender name only on the first message of a run,
                    // or on every message when the chat is a channel.
                    itemView.findViewById<ImageView>(ViewIds.donatorIcon).visibility = View.GONE
                    if (!message.isSequent || adapter.chat.isChannel) {

                        // Prefers the looked-up user's name. With no user, a null senderScreenName
                        // makes the !! throw and ends the bind.
                        val senderName: String = user?.name ?: message.senderScreenName!!

                        itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvContactName).apply {

                            // A known user gets the spannable from buildNameSpannable with
                            // isContact. An unknown sender gets the plain name.
                            text = if (user != null) {
                                LiveUtils.buildNameSpannable(
                                    context        = itemView.context,
                                    name           = senderName,
                                    isTruffleUser  = user.isContact,
                                    removedStyleOf = -1,
                                    removedColorId = R.color.gray_4
                                )
                            } else {
                                senderName
                            }

                            val capturedName = senderName
                            setOnClickListener { v ->
                                onContactNameClick(adapter, message, capturedName, user, v)
                            }
                        }

                        // Sender colours are cached per adapter in userColors, keyed by phone. A
                        // miss loads the colour stored for this chat and sender from contentDao.
                        var con: ChatUserColor? = adapter.userColors[message.sender]
                        if (con == null) {
                            con = AppDatabase.requireDatabase().contentDao
                                .getUserColor(adapter.chat.id, message.sender)
                            if (con != null) adapter.userColors.put(con.phoneNumber, con)
                        }

                        // With no stored colour, a random entry is taken from
                        // chat.availableColors, or from the built-in list when the pool is null or
                        // empty. The entry is removed from the pool, and both the shorter pool and
                        // the new colour are saved, so each sender keeps one colour. For example,
                        // pool "a,b,c" shuffled to b,a,c gives the sender b and leaves "a,c".
                        if (con == null) {
                            val availableColors = adapter.chat.availableColors?.takeIf { it.isNotEmpty() }
                                ?: ",#ffca00,#fb1c5f,#00b356,#317256,#0db4ff,#3336aa,#F615f6,#76396a,#646390,#1c2842,#ff5b3b,#1c2842"

                            // The built-in list starts with a comma, so splitting yields an empty
                            // entry. If that entry is drawn, the colour is "" and the setTextColor
                            // calls are skipped.
                            val colorsList = availableColors.split(",").toMutableList().apply { shuffle() }
                            con = ChatUserColor(adapter.chat.id, message.sender, colorsList[0])
                            colorsList.removeAt(0)

                            // Rejoin the remaining entries with commas and drop the trailing one.
                            // An empty result makes the next new sender fall back to the built-in
                            // list.
                            var newAvailableColors = ""
                            for (s in colorsList) newAvailableColors += "$s,"
                            if (con.color != "") itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvContactName)
                                .setTextColor(Color.parseColor(con.color))
                            if (newAvailableColors.isNotEmpty())
                                newAvailableColors = newAvailableColors.substring(0, newAvailableColors.length - 1)

                            adapter.chat.availableColors = newAvailableColors
                            AppDatabase.requireDatabase().userDao.updateChat(adapter.chat)
                            AppDatabase.requireDatabase().contentDao.saveUserColor(con)
                        }

                        if (con.color != "")
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvContactName)
                                .setTextColor(Color.parseColor(con.color))

                        // System-style types 100 and 101 never show the name. Other types show it,
                        // plus the donator icon on the first message of a run from another user
                        // with donationUser set.
                        if (message.type != 100 &&
                            message.type != 101
                        ) {
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvContactName).visibility = View.VISIBLE
                            if (!message.isSequent &&
                                message.sender != adapter.myPhoneNumber &&
                                user != null && user.donationUser != null
                            ) {
                                itemView.findViewById<ImageView>(ViewIds.donatorIcon).visibility = View.VISIBLE
                            }
                        }

                        // The non-contact state string switches the name to italic. Every other
                        // state, including no user, resets it to regular.
                        if (user?.state == "non truffle contact")
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvContactName).typeface = BaseActivity.typefaceItalic
                        else
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvContactName).typeface = BaseActivity.typefaceRegular
                    }
                } else {
                    // Contacto fuera de la app: número y nombre en gris
                    if (user?.state == "non truffle contact") {
                        // Outside group chats the name is filled only for that non-contact state,
                        // as grey text of internationalFormat followed by the name. user!! holds
                        // here because the ?. comparison matched. For image or video, a label over
                        // 25 characters is ellipsised at 12sp.
                        itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvContactName)
                            .setTextColor(ContextCompat.getColor(itemView.context, R.color.dark_gray_7))
                        val contactLabel = user!!.internationalFormat + "   " + user.name
                        if ((message.type == 3 || message.type == 4) && contactLabel.length > 25) {
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvContactName).ellipsize =
                                TextUtils.TruncateAt.END
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvContactName).textSize = 12f
                        }
                        itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvContactName).text =
                            SpannableString(contactLabel)
                    }
                }
            }

            // Types 100 and 101 lose the bubble background unless status is 99. This runs after
            // both direction branches, so it overrides their drawable.
            if (message.status != 99 &&
                (message.type == 100 || message.type == 101)
            ) {
                itemView.findViewById<FlexboxLayout>(ViewIds.mainContainer).setBackgroundResource(0)
            }

            // Mensaje activo en la actividad de chat
            if (itemView.context is ChatInnerActivity &&
                message.messageId == (itemView.context as ChatInnerActivity).draftMessage
            ) {
                // The activity's draftMessage row is always shown in full. This undoes the overlay
                // and any timed-message hiding done above.
                itemView.findViewById<RelativeLayout>(ViewIds.filter).visibility = View.GONE
                itemView.findViewById<FlexboxLayout>(ViewIds.content).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(ViewIds.destroyMessageContainer).visibility = View.GONE
                if (adapter.isFilterEnabled) {
                    // Only the row matching lastMessageId opens the emoji picker, on the main
                    // dispatcher. Other rows make their content unclickable while filtering.
                    if (message.messageId == (itemView.context as ChatInnerActivity).lastMessageId) {
                        // Muestra el selector de emojis en el hilo principal
                        CoroutineScope(Dispatchers.Main).launch {
                            // Skip creating a new picker while the stored one is still showing.
                            if (emojisDisplayer != null && emojisDisplayer?.isShowing() != false) return@launch
                            emojisDisplayer = EmojisDisplayer(itemView.context as Activity)
                            // isDismissed is shared between the dismiss handler and the
                            // emoji-click handler of this picker.
                            val isDismissed = Ref.BooleanRef()
                            emojisDisplayer?.setOnDismissListener { dialog -> onFilterHide(isDismissed, itemView) }
                            emojisDisplayer?.setOnClickListener { emojis -> onEmojiSelect(isDismissed, itemView, message, position, adapter, emojis) }
                            emojisDisplayer?.showEmojis(itemView, message.sender == getSenderId())
                        }
                    } else {
                        itemView.findViewById<FlexboxLayout>(ViewIds.content).setClickable(false)
                    }
                }
            }

            // Hora y estado de envío
            if (message.dateCreated != null && itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvTime) != null) {
                // Time is set only when there is a creation date and the row layout contains
                // tvTime.
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvTime).text =
                    DateUtil.getFormattedHourUTC(message.dateCreated)
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvTime)
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.hour_color))
            }

            // Delivery icon only for outgoing messages in individual chats. It starts as the
            // pending clock, white for image or video without a caption. State 3 or more shows red
            // unless my settings or the other user's privacy hide reads (then grey). State 2 is
            // grey, state 1 is the upside-down icon, and other states keep the clock.
            if (outgoing && adapter.chat.type == 1) {
                itemView.findViewById<ImageView>(ViewIds.ivState).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.ivState).setImageResource(R.drawable.pending_clock)
                if (message.type == 3 || message.type == 4) {
                    if (message.extra == null || message.extra.caption == null)
                        itemView.findViewById<ImageView>(ViewIds.ivState).setImageResource(R.drawable.pending_clock_white)
                }
                if (message.state >= 3) {
                    if (adapter.settings != null && adapter.settings.showMessageRead == false) {
                        itemView.findViewById<ImageView>(ViewIds.ivState).setImageResource(R.drawable.ic_f_grey)
                    } else if (chatUser?.privacy != null && !chatUser.privacy.showMessageRead!!) {
                        itemView.findViewById<ImageView>(ViewIds.ivState).setImageResource(R.drawable.ic_f_grey)
                    } else {
                        itemView.findViewById<ImageView>(ViewIds.ivState).setImageResource(R.drawable.ic_f_red)
                    }
                } else if (message.state == 2) {
                    itemView.findViewById<ImageView>(ViewIds.ivState).setImageResource(R.drawable.ic_f_grey)
                } else if (message.state == 1) {
                    itemView.findViewById<ImageView>(ViewIds.ivState).setImageResource(R.drawable.ic_f_icon_upsidedown)
                }
            } else {
                itemView.findViewById<ImageView>(ViewIds.ivState).visibility = View.GONE
            }

            // The viewed-count binding runs last, after every visibility change above.
            ChatInnerUtils.bindCountViewed(adapter, message, itemView)
        } catch (e: Exception) {
            // Errors are only printed; the row stays as partly bound.
            e.printStackTrace()
        }
    }

}
