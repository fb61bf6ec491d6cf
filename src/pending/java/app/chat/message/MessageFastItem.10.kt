/*
 * Binds one chat message into a recycled list row and tells the list which view type and layout
 * that row uses. The item exposes its Message through type, getLayoutRes, equals and hashCode.
 * ChatViewHolder.bindView does the work on each bind: it picks a content layout from the message
 * type and inflates it into the content container only when the container's tag shows a different
 * layout. It then resets progress, reply and forward state and hands the row to the content,
 * unread or general binder. The companion holds click handlers that wrap each action between
 * click-tracer enter and exit calls.
 */
package app.chat.message

import adapters.CompositeAdapter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayout
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.gui.activities.chatinner.ChatInnerFastAdapter
import com.galvivan.live.gui.activities.chatinner.MessageItemBinder
import com.galvivan.live.live_elements.entities.Gift
import com.galvivan.live.live_elements.entities.PlayStreamParams
import com.galvivan.live.models.Message
import com.galvivan.live.util.EmojisDisplayer
import items.BaseMessageAdapter
import app.live.broadcast.StreamPlayerLauncher
import tracing.ClickTracer
import imageloading.ViewIds

class MessageFastItem : BaseMessageAdapter<MessageFastItem.ChatViewHolder>() {
    /**
     * Written through setSentByMe on every bind, so it reflects the last bind made through this
     * item's holder rather than a value fixed at creation.
     */
    var outgoing = false

    fun setSentByMe(sentByMe: Boolean) {
        outgoing = sentByMe
    }

    /**
     * Readable from outside but assignable only inside this class.
     */
    var messageDate: String? = null
        private set

    var myPhoneNumber: String? = null
        private set

    /**
     * Must be assigned before any bind, because bindView reads adapter.myPhoneNumber and
     * adapter.isFilterEnabled and passes adapter to the binders; an unset lateinit throws on first
     * access.
     */
    lateinit var adapter: ChatInnerFastAdapter

    var emojisDisplayer: EmojisDisplayer? = null

    /**
     * Must be set before equals, hashCode, type or getLayoutRes run, since each reads it and an
     * unset lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var message: Message
        private set

    /**
     * Returns the same instance so identifier assignment can be chained while the item is built.
     */
    fun withIdentifier(identifier: Long): MessageFastItem {
        this.identifier = identifier
        return this
    }

    /**
     * Two items are equal only when they are the same class, the base class finds them equal and
     * they hold equal messages. A change to the message therefore makes a rebuilt item compare
     * unequal to the old one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class.java != other::class.java) return false
        if (!super.equals(other)) return false

        other as MessageFastItem

        if (message != other.message) return false

        return true
    }

    /**
     * Maps the message type to a view-type id. Types 2, 27 and 32 give the indicator id, -1 gives
     * the unread-messages id and everything else gives the general id; for example type 27 yields
     * chat_adapter_indicator_item_id.
     */
    override val type: Int
        get() {
            if (message.type == 2 || message.type == 27 || message.type == 32)
                return R.id.chat_adapter_indicator_item_id
            else if (message.type == -1)
                return R.id.chat_adapter_unread_messages_id
            else
                return R.id.chat_adapter_general_item_id
        }

    /**
     * Combines the base hash and the message hash with the usual 31 multiplier, using the same two
     * inputs as equals so that equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }

    /**
     * Must use the same type groups as type, so each view-type id always pairs with one layout;
     * type 27 gives inner_chat_indicator_layout, matching its indicator id.
     */
    @LayoutRes
    override fun getLayoutRes(): Int {
        if (message.type == 2 || message.type == 27 || message.type == 32)
            return R.layout.inner_chat_indicator_layout
        else if (message.type == -1)
            return R.layout.inner_chat_unread_messages_indicator_layout
        else
            return R.layout.inner_chat_general_row_layout
    }



    /**
     * Wraps the inflated row view; all per-message work happens later in bindView.
     */
    override fun getViewHolder(v: View): ChatViewHolder {
        return ChatViewHolder(v)
    }

    companion object {
        // Click handlers below report entering and leaving each click to the click tracer.
        private fun onAttachmentClick(itemView: View, message: Message, adapter: ChatInnerFastAdapter, view: View) {
            ClickTracer.onClickEnter(view)
            // onClickExit runs on both the normal and the exception path, so every enter is paired
            // with exactly one exit, and the rethrow keeps the original exception for the caller.
            try {
                onGiftClick(itemView, message, adapter, view)
                ClickTracer.onClickExit()
            } catch (e: Throwable) {
                ClickTracer.onClickExit()
                throw e
            }
        }

        /**
         * The cast requires the row to live in a ChatInnerActivity. Under Android's long-click
         * contract the false result leaves the event unconsumed.
         */
        private fun onMessageLongClick(itemView: View, message: Message, view: View): Boolean {
            (itemView.context as ChatInnerActivity).sendMessageIfAllowed(message)
            return false
        }

        private fun onGiftRowClick(itemView: View, gift: Gift, message: Message, adapter: ChatInnerFastAdapter, view: View) {
            ClickTracer.onClickEnter(view)
            try {
                onGiftBubbleClick(itemView, gift, message, adapter, view)
                ClickTracer.onClickExit()
            } catch (e: Throwable) {
                ClickTracer.onClickExit()
                throw e
            }
        }

        private fun onBubbleClick(itemView: View, message: Message, view: View) {
            ClickTracer.onClickEnter(view)
            try {
                onChatInnerClick(itemView, message, view)
                ClickTracer.onClickExit()
            } catch (e: Throwable) {
                ClickTracer.onClickExit()
                throw e
            }
        }

        private fun onItemClick(itemView: View, message: Message, view: View) {
            ClickTracer.onClickEnter(view)
            try {
                onPollImageClick(itemView, message, view)
                ClickTracer.onClickExit()
            } catch (e: Throwable) {
                ClickTracer.onClickExit()
                throw e
            }
        }

        private fun onStreamClick(itemView: View, liveId: String, message: Message, view: View) {
            ClickTracer.onClickEnter(view)
            try {
                joinStream(itemView, liveId, message, view)
                ClickTracer.onClickExit()
            } catch (e: Throwable) {
                ClickTracer.onClickExit()
                throw e
            }
        }

        private fun onRowClick(itemView: View, message: Message, view: View) {
            ClickTracer.onClickEnter(view)
            try {
                openChatInner(itemView, message, view)
                ClickTracer.onClickExit()
            } catch (e: Throwable) {
                ClickTracer.onClickExit()
                throw e
            }
        }

        /**
         * Opens the stream with default PlayStreamParams and the message sender. The cast requires
         * the row's context to be an AppCompatActivity and throws ClassCastException otherwise.
         */
        private fun joinStream(itemView: View, liveId: String, message: Message, view: View) {
            StreamPlayerLauncher.openStream(
                    itemView.context as AppCompatActivity,
                    liveId,
                    PlayStreamParams(),
                    false,
                    message.sender,
                    false
            )
        }
    }

    /**
     * Being an inner class, unqualified names here such as setSentByMe, adapter and myPhoneNumber
     * resolve to the MessageFastItem that created this holder, not to the item passed to bindView.
     */
    inner class ChatViewHolder(itemView: View) : CompositeAdapter.ViewHolder<MessageFastItem>(itemView) {
        override fun bindView(item: MessageFastItem, payloads: List<Any>) {
            val message = item.message
            // Clears the preview flag at the start of every bind, so a flag left from an earlier
            // display does not carry into this one.
            message.setImagePreviewDisplayed(false)
            setSentByMe(message.sender != null && message.sender == adapter.myPhoneNumber)
            Log.d("MessageFastItem", "text = " + message.text)
            // Layout to inflate into the content container; 0 keeps the one already inflated
            var layoutInflated = 0

            // Types 1, 13, 34, 38, 40 and 41 skip this branch and use the text row. So does a
            // state-4 message from another sender, and a status-99 message when the content
            // container exists. Every other message picks its layout from the type chain below.
            if (message.getType() != 1 && message.getType() != 13
                    && message.getType() != 34
                    && message.getType() != 38
                    && message.getType() != 40
                    && message.getType() != 41
                    && (message.getState() != 4 || message.getSender() == myPhoneNumber)
                    && (itemView.findViewById<FlexboxLayout?>(ViewIds.content) == null || message.getStatus() != 99)) {

                // The content container's tag records the layout last inflated into it. A 0 result
                // means the same layout is already there and can be reused; for example, rebinding
                // a type 3 message into a row tagged with the image layout gives 0 and no
                // inflation.
                if (message.getType() == 3 || (message.getType() == 4)) {
                    val tag = itemView.findViewById<FlexboxLayout>(ViewIds.content).tag
                    layoutInflated = if (tag == null || tag as Int != R.layout.inner_chat_image_row_layout) {
                        R.layout.inner_chat_image_row_layout
                    } else {
                        0
                    }
                } else if (message.getType() == 33) {
                    val tag = itemView.findViewById<FlexboxLayout>(ViewIds.content).tag
                    layoutInflated = if (tag == null || tag as Int != R.layout.inner_chat_send_contact_row_layout) {
                        R.layout.inner_chat_send_contact_row_layout
                    } else {
                        0
                    }
                } else if (message.getType() == 5) {
                    layoutInflated = if (itemView.findViewById<FlexboxLayout>(ViewIds.content).tag == null || itemView.findViewById<FlexboxLayout>(
                                    ViewIds.content
                            ).tag as Int !=
                            R.layout.inner_chat_voice_row_layout
                    ) {
                        R.layout.inner_chat_voice_row_layout
                    } else {
                        0
                    }
                } else if (message.getType() == 14 || (message.getType() == 16) ||
                        (message.getType() == 39)
                ) {
                    layoutInflated = if (itemView.findViewById<FlexboxLayout>(ViewIds.content).tag == null || itemView.findViewById<FlexboxLayout>(
                                    ViewIds.content
                            ).tag as Int !=
                            R.layout.inner_chat_webview_row_layout
                    ) {
                        R.layout.inner_chat_webview_row_layout
                    } else {
                        0
                    }
                } else if (message.getType() == 6) {
                    layoutInflated = if (itemView.findViewById<FlexboxLayout>(ViewIds.content).tag == null || itemView.findViewById<FlexboxLayout>(
                                    ViewIds.content
                            ).tag as Int !=
                            R.layout.inner_chat_location_row_layout
                    ) {
                        R.layout.inner_chat_location_row_layout
                    } else {
                        0
                    }
                } else if (message.getType() == 36) {
                    layoutInflated = if (itemView.findViewById<FlexboxLayout>(ViewIds.content).tag == null || itemView.findViewById<FlexboxLayout>(
                                    ViewIds.content
                            ).tag as Int !=
                            R.layout.inner_chat_poll_row_layout
                    ) {
                        R.layout.inner_chat_poll_row_layout
                    } else {
                        0
                    }
                } else if (message.getType() == 100 || (message.getType() == 101)) {
                    layoutInflated = if (itemView.findViewById<FlexboxLayout>(ViewIds.content).tag == null || itemView.findViewById<FlexboxLayout>(
                                    ViewIds.content
                            ).tag as Int !=
                            R.layout.inner_chat_gift_row_layout
                    ) {
                        R.layout.inner_chat_gift_row_layout
                    } else {
                        0
                    }
                } else if (message.getType() == 102) {
                    layoutInflated = if (itemView.findViewById<FlexboxLayout>(ViewIds.content).tag == null || itemView.findViewById<FlexboxLayout>(
                                    ViewIds.content
                            ).tag as Int !=
                            R.layout.inner_chat_combined_row_layout
                    ) {
                        R.layout.inner_chat_combined_row_layout
                    } else {
                        0
                    }
                } else if (message.getType() == 43) {
                    layoutInflated = if (itemView.findViewById<FlexboxLayout>(ViewIds.content).tag == null || itemView.findViewById<FlexboxLayout>(
                                ViewIds.content
                        ).tag as Int !=
                        R.layout.inner_chat_auto_message_layout
                    ) {
                        R.layout.inner_chat_auto_message_layout
                    } else {
                        0
                    }
                }
            } else {
                // Safe calls and as? Int are used here, so a missing container or a non-Int tag
                // counts as a mismatch and selects the text layout.
                layoutInflated = if (itemView.findViewById<FlexboxLayout?>(ViewIds.content)?.tag == null ||
                        itemView.findViewById<FlexboxLayout?>(ViewIds.content)?.tag as? Int !=
                        R.layout.inner_chat_text_row_layout) {
                    R.layout.inner_chat_text_row_layout
                } else {
                    0
                }
            }
            // Old content is removed first because inflate attaches to the container, which would
            // otherwise stack layouts. The tag is written last so the next bind can compare
            // against it.
            if (layoutInflated > 0) {
                itemView.findViewById<FlexboxLayout>(ViewIds.content).removeAllViews()
                LayoutInflater.from(itemView.context).inflate(
                        layoutInflated,
                        itemView.findViewById<FlexboxLayout>(ViewIds.content),
                        true
                )
                itemView.findViewById<FlexboxLayout>(ViewIds.content).tag = layoutInflated
                Log.d("layoutInflater", "inflating view")
            }

            // The overlay is only touched when the adapter's filter is enabled, and only if this
            // row's layout contains a filter view.
            if (adapter.isFilterEnabled) {
                if (null != itemView.findViewById<RelativeLayout?>(ViewIds.filter)) {
                    itemView.findViewById<RelativeLayout>(ViewIds.filter).setBackgroundColor(
                            ContextCompat.getColor(
                                    itemView.context,
                                    R.color.black_9
                            )
                    )
                    itemView.findViewById<RelativeLayout>(ViewIds.filter).setVisibility(View.VISIBLE)
                }
            }

            // Hidden first so a recycled row never shows a stale reply. It is shown again below
            // only when this message has a replied message.
            itemView.findViewById<FlexboxLayout?>(ViewIds.answerContainer)?.setVisibility(View.GONE)
            if (null != itemView.findViewById<ProgressBar?>(ViewIds.circularProgressBar)) {
                // Both tags are cleared so the progress bar and retry button carry no state from
                // the message this holder showed before.
                itemView.findViewById<ProgressBar>(ViewIds.circularProgressBar).tag = null
                itemView.findViewById<ImageView>(ViewIds.retryOrCancelButton).tag = null
                // For download states 3, 1 and 4 the message is read back from the database to get
                // its current progress. The bar is shown unless that progress is -1 or the row is
                // missing; in those cases the bar keeps whatever visibility it had. A progress of
                // 40 gives a visible bar driven by the fresh copy.
                if (message.getMessageDownloadState() == 3
                        || (message.getMessageDownloadState() == 1)
                        || (message.getMessageDownloadState() == 4)
                ) {
                    val messageNew = AppDatabase.getDatabase().getPhoneDao().getMessageById(message.getMessageId())
                    val progress = messageNew?.getSendingOrDownloadingProgress()
                    if ((progress == null || progress != -1) && messageNew != null
                    ) {
                        MessageItemBinder.updateProgressBar(
                                itemView.findViewById<ProgressBar>(ViewIds.circularProgressBar),
                                itemView.findViewById<ImageView>(ViewIds.retryOrCancelButton),
                                View.VISIBLE,
                                messageNew,
                                adapter
                        )
                    }
                } else {
                    // Every other download state hides the progress bar, using the bound message
                    // rather than a database copy.
                    MessageItemBinder.updateProgressBar(
                            itemView.findViewById<ProgressBar>(ViewIds.circularProgressBar),
                            itemView.findViewById<ImageView>(ViewIds.retryOrCancelButton),
                            View.GONE,
                            message,
                            adapter
                    )
                }
            }


            // Every type that received its own content layout, plus the text-row types, goes to
            // bindContentRow with the holder's absolute position. Type -1 only sets the unread
            // text. The rest, including indicator types 2, 27 and 32, use the general row binder.
            if (message.getType() == 1 || (message.getType() == 33) || (message.getType() == 13) ||
                    (message.getType() == 5) ||
                    (message.getType() == 4) ||
                    (message.getType() == 3) ||
                    (message.getType() == 6) ||
                    (message.getType() == 14) ||
                    (message.getType() == 39) ||
                    (message.getType() == 34) ||
                    (message.getType() == 36) ||
                    (message.getType() == 100) ||
                    (message.getType() == 101) ||
                    (message.getType() == 16) ||
                    (message.getType() == 38) ||
                    (message.getType() == 40) ||
                    (message.getType() == 102) ||
                    (message.getType() == 41) ||
                    (message.getType() == 43)
            ) {
                bindContentRow(itemView, message, getAbsoluteAdapterPosition(), adapter)
            } else if (message.getType() == -1) {
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.unreadText).setText(message.getText())
            } else {
                bindGeneralRow(adapter, itemView, message)
            }

            if (MessageItemBinder.hasRepliedMessage(message)) {
                itemView.findViewById<FlexboxLayout>(ViewIds.answerContainer).setVisibility(View.VISIBLE)
                // The !! throws on a null id, so this depends on hasRepliedMessage returning true
                // only for messages that carry a replied id. The lookup can still return null,
                // which is passed on as is.
                val messageRepliedOn = AppDatabase.getDatabase().getPhoneDao().getMessageById(message.getRepliedMessageId()!!)
                // The preview is applied in a posted runnable, so it runs on the UI thread after
                // this bind returns, using the message fetched at this point.
                itemView.post {
                    bindReplyPreview(messageRepliedOn, itemView, message, this@MessageFastItem)
                }
            } else {
                itemView.findViewById<FlexboxLayout?>(ViewIds.answerContainer)?.setVisibility(View.GONE)
            }

            // A forward marker appears only when an origin id is present and non-empty; type 13
            // never shows it, even with an origin id.
            if (message.getOriginMessageId() == null || message.getOriginMessageId().length == 0 || (message.getType() == 13)
            ) {
                itemView.findViewById<LinearLayout?>(ViewIds.forwardContainer)?.setVisibility(View.GONE)
            } else {
                itemView.findViewById<LinearLayout?>(ViewIds.forwardContainer)?.setVisibility(View.VISIBLE)
            }

        }

        /**
         * Nothing is released here. bindView resets the content tag, answer container, progress
         * tags and forward container on every bind, so leftover state is overwritten.
         */
        override fun unbindView(item: MessageFastItem) {
        }

        /**
         * Takes the adapter from the passed item reference, which the posted call supplies as the
         * enclosing MessageFastItem, and delegates all preview drawing to MessageItemBinder.
         */
        private fun bindReplyPreview(
                messageRepliedOn: Message?,
                itemView: View,
                message: Message,
                itemReference: MessageFastItem
        ) {
            MessageItemBinder.bindReplyPreview(
                messageRepliedOn,
                itemView,
                message,
                itemReference.adapter
            )
        }

    }
}
