/*
 * Fills one reused chat row from a Message. It first hides the translation views, then sets up the
 * reply or caption area, the main text with any clickable spans, the typing dots, the timer icon
 * and the translate controls. bindMessage reads the ChatAdapter for the user's own number and for
 * search highlighting. Taps and long presses go to companion helpers that reach the chat activity
 * through the item's context. Views are looked up by id on every bind, and one try wraps the whole
 * body, so a failure is only logged and leaves the row partly bound.
 */
package app.chat.message

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ads.TranslatorHolder
import app.chat.adapter.BaseMessageAdapter
import app.live.broadcast.AppModelManager
import app.resources2.ViewIds
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.reflect.TypeToken
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.chatinner.ChatAdapter
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.gui.activities.chatinner.ChatInnerUtils
import com.galvivan.live.models.ApiData
import com.galvivan.live.models.Message
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.Util
import io.github.rockerhieu.emojicon.EmojiconTextView

// Message adapter. Binds a chat message to its item view: text, caption, reply preview,
// links, API-data spans, translation and the typing indicator. It uses these members
// declared elsewhere in the class:
//   private fun invokeTracedE0Click(view: View, s: String, view1: View)
//   private fun bindTranslateButton(itemView: View, message: Message, position: Int, adapter: ChatAdapter)
class MessageFastItem : BaseMessageAdapter<MessageFastItem.ChatViewHolder>() {

    /**
     * Steps run in order for a reason: the type-1 branch writes the caption into tvText before the
     * link scan reads it back, and the flex direction near the end measures whatever text the
     * earlier branches left.
     */
    private fun bindMessage(adapter: ChatAdapter, itemView: View, message: Message, position: Int) {
        try {
            // Rows are recycled, so both translation views start hidden; only the translate block
            // at the end shows them again, which stops a row from keeping another message's
            // translation.
            itemView.findViewById<ConstraintLayout>(ViewIds.translationBox).visibility = View.GONE
            itemView.findViewById<LinearLayoutCompat>(ViewIds.translateContainer).visibility = View.GONE
            // For type 1, a non-empty caption is merged into the main text, and the raw text also
            // goes into the answer box. For other types, the answer box is shown only when a reply
            // exists.
            if (message.type == 1) {
                if (message.extra != null && message.extra.caption != null && message.extra.caption != "") {
                    // Example: caption "Look" with text "here" shows "Look here"; an empty text
                    // shows just "Look".
                    if (message.text != "") itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text = message.extra.caption + " " + message.text else itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text = message.extra.caption
                    itemView.findViewById<FlexboxLayout>(ViewIds.answerContainer).visibility = View.VISIBLE
                    // The bubble background depends on whether the sender equals the adapter's own
                    // number.
                    if (message.sender == adapter.myPhoneNumber) itemView.findViewById<LinearLayout>(ViewIds.forwardWrapper).background = itemView.context.resources.getDrawable(R.drawable.rounded_metadata_chat) else itemView.findViewById<LinearLayout>(ViewIds.forwardWrapper).background = itemView.context.resources.getDrawable(R.drawable.rounded_metadata_chat_grey)
                    itemView.findViewById<TextView>(ViewIds.answerName).visibility = View.GONE
                    itemView.findViewById<TextView>(ViewIds.answerMessage).text = message.text
                } else if (!ChatInnerUtils.hasRepliedMessage(message)) {
                    itemView.findViewById<FlexboxLayout>(ViewIds.answerContainer).visibility = View.GONE
                    itemView.findViewById<TextView>(ViewIds.answerName).visibility = View.VISIBLE
                }
                if (itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text.toString().contains("https://")) {
                    val spanBuilder = SpannableString(itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text)
                    var detectedLink = spanBuilder.toString().substring(spanBuilder.toString().indexOf("https://"))
                    if (detectedLink.contains(" ")) detectedLink = detectedLink.substring(0, detectedLink.indexOf(" "))
                    val finalLink = detectedLink
                    // The span starts at the first occurrence of finalLink, which is the same spot
                    // found above, so it covers exactly the link. A tap opens finalLink, and the
                    // callback's string argument is not used.
                    Util.spanText(itemView.context, spanBuilder, finalLink, R.color.red_3, spanBuilder.toString().indexOf(finalLink), spanBuilder.toString().indexOf(finalLink) + finalLink.length, true) {
                        openLink(itemView, finalLink, it)
                    }
                    itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text = spanBuilder
                    // Clickable spans only receive taps when LinkMovementMethod is installed.
                    itemView.findViewById<EmojiconTextView>(ViewIds.tvText).movementMethod = LinkMovementMethod.getInstance()
                    // Installing the movement method changes touch handling, so the long press is
                    // set here again to keep re-sending available.
                    itemView.findViewById<EmojiconTextView>(ViewIds.tvText).setOnLongClickListener { onMessageLongClick(message, it) }
                }
            } else if (ChatInnerUtils.hasRepliedMessage(message)) {
                itemView.findViewById<FlexboxLayout>(ViewIds.answerContainer).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.answerName).visibility = View.VISIBLE
            } else {
                itemView.findViewById<FlexboxLayout>(ViewIds.answerContainer).visibility = View.GONE
                itemView.findViewById<TextView>(ViewIds.answerName).visibility = View.VISIBLE
            }
            // The timer icon is hidden unless status is 99 or state is 4; in those cases it keeps
            // its current visibility, and the state-4 branch below may show it.
            if (message.status == 99 || message.state == 4) {
            } else itemView.findViewById<ImageView>(ViewIds.timer).visibility = View.GONE
            // A message whose text equals the typing marker shows animated dots in place of the
            // text wrapper.
            if (message.text == ChatInnerActivity.START_TYPING_ANIMATION_ACTION) {
                itemView.findViewById<RelativeLayout>(ViewIds.dotsWrapper).visibility = View.VISIBLE
                itemView.findViewById<FlexboxLayout>(ViewIds.textWrapper).visibility = View.GONE
                ChatInnerUtils.animateTypingDots(itemView.findViewById(ViewIds.dotsWrapper))
            } else {
                itemView.findViewById<RelativeLayout>(ViewIds.dotsWrapper).visibility = View.GONE
                itemView.findViewById<FlexboxLayout>(ViewIds.textWrapper).visibility = View.VISIBLE
                // The text colour is reset to the default because some branches below turn it grey
                // and the view is reused.
                itemView.findViewById<EmojiconTextView>(ViewIds.tvText).setTextColor(ContextCompat.getColor(itemView.context, R.color.black_9))
                // api_data is parsed as a JSON array of ApiData. Every occurrence of each item's
                // value in the text becomes a red clickable span that opens that item's url.
                if (message.extra != null && message.extra.api_data != null) {
                    val type = object : TypeToken<ArrayList<ApiData?>?>() {}.type
                    val apiDataList = GsonHelper.getFullGsonSerializer().fromJson<ArrayList<*>>(message.extra.api_data, type)
                    val spanBuilder = SpannableString(message.text)
                    for (m in apiDataList.indices) {
                        val apiData = apiDataList[m] as ApiData
                        var startIndex = message.text.indexOf(apiData.value)
                        while (startIndex >= 0) {
                            val endIndex = startIndex + apiData.value.length
                            Util.spanText(itemView.context, spanBuilder, apiData.value, R.color.red_3, startIndex, endIndex, true) {
                                openApiLink(itemView, apiData, it)
                            }
                            // The search resumes one character after the last match, so
                            // overlapping matches are spanned too. Example: value "aa" in "aaa"
                            // gets spans at 0 and 1.
                            startIndex = message.text.indexOf(apiData.value, startIndex + 1)
                        }
                    }
                    itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text = spanBuilder
                    itemView.findViewById<EmojiconTextView>(ViewIds.tvText).movementMethod = LinkMovementMethod.getInstance()
                    itemView.findViewById<EmojiconTextView>(ViewIds.tvText).setOnLongClickListener { onApiDataLongClick(message, it) }
                } else if (message.text.contains("_chatId")) {
                    // Splitting on "_chatId" keeps the visible text in part 0 and the id path in
                    // part 1.
                    val chatIdPart = message.text.split("_chatId".toRegex()).toTypedArray()
                    val spanBuilder = SpannableString(chatIdPart[0])
                    val firstQuote = chatIdPart[0].indexOf("\"")
                    // The span covers the first quoted stretch, quotes included. Example: 'Join
                    // "Team" ' has quotes at 5 and 10, so the span runs from 5 to 11.
                    val secondQuote = chatIdPart[0].indexOf("\"", firstQuote + 1) + 1
                    spanBuilder.setSpan(UnderlineSpan(), firstQuote, secondQuote, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    spanBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.red_3)), firstQuote, secondQuote, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text = spanBuilder
                    // The id is the second "/" segment of the remainder. Example: "/42" splits
                    // into "" and "42", giving "42".
                    val chatId = chatIdPart[1].split("/".toRegex()).toTypedArray()[1]
                    itemView.findViewById<EmojiconTextView>(ViewIds.tvText).setOnClickListener { invokeTracedE0Click(itemView, chatId, it) }
                } else if (message.extra != null && message.extra.caption != null && message.extra.caption.isNotEmpty()) {
                } else if (message.state == 4 && message.sender != adapter.myPhoneNumber) {
                    itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text = AppModelManager.instance.getText("timed_message_viewed_text")
                    itemView.findViewById<ImageView>(ViewIds.timer).visibility = View.VISIBLE
                    itemView.findViewById<EmojiconTextView>(ViewIds.tvText).setTextColor(ContextCompat.getColor(itemView.context, R.color.text_color_grey))
                } else if (message.status != 99) {
                    // Other messages not in status 99 go through the adapter's search-term
                    // highlighting.
                    ChatInnerUtils.highlightSearchTerm(adapter, itemView.findViewById(ViewIds.tvText), message.text)
                } else if (message.status == 99) {
                    itemView.findViewById<EmojiconTextView>(ViewIds.tvText).setTextColor(itemView.context.resources.getColor(R.color.text_color_grey))
                }
                // Text longer than 20 characters stacks the wrapper's children in a column; 20 or
                // fewer keeps them in a row. Example: 21 characters gives COLUMN.
                if (itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text.length > 20)
                    itemView.findViewById<FlexboxLayout>(ViewIds.textWrapper).setFlexDirection(FlexDirection.COLUMN)
                else itemView.findViewById<FlexboxLayout>(ViewIds.textWrapper).setFlexDirection(FlexDirection.ROW)
                // Translate controls appear only for messages from someone else whose status is
                // not 99.
                if (message.sender != Util.getMyPhoneNumber() && message.status != 99) {
                    itemView.findViewById<LinearLayoutCompat>(ViewIds.translateContainer).visibility = View.VISIBLE
                    // When a translation already exists, it is shown and the button label changes.
                    // Removing the container's click listener stops a repeat request. Without a
                    // translation, bindTranslateButton wires up the request.
                    if (message.translatedText != null && message.translatedText.isNotEmpty()) {
                        itemView.findViewById<ConstraintLayout>(ViewIds.translationBox).visibility = View.VISIBLE
                        itemView.findViewById<EmojiconTextView>(ViewIds.translationTvText).text = message.translatedText
                        itemView.findViewById<TextView>(ViewIds.translateBtn).text = TranslatorHolder.translator("msg_trsnlt_btn_2")
                        itemView.findViewById<LinearLayoutCompat>(ViewIds.translateContainer).setOnClickListener(null)
                    } else {
                        itemView.findViewById<TextView>(ViewIds.translateBtn).text = TranslatorHolder.translator("msg_trsnlt_btn")
                        bindTranslateButton(itemView, message, position, adapter)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception in binding is only printed, and views set before it keep their new
            // state.
            e.printStackTrace()
        }
    }

    /**
     * These handlers cast itemView.context to an activity type, so the row must be inflated in
     * such an activity or the cast throws.
     */
    companion object {
        private fun openLink(itemView: View, finalLink: String, s: String?) {
            (itemView.context as ChatInnerActivity).openUrl(finalLink)
        }

        /**
         * Re-sending goes through the shared ChatInnerActivity instance. Returning true consumes
         * the long press, so no click follows.
         */
        private fun onMessageLongClick(message: Message, view: View?): Boolean {
            ChatInnerActivity.instance.sendMessageIfAllowed(message)
            return true
        }

        private fun openApiLink(itemView: View, apiData: ApiData, s: String?) {
            (itemView.context as ChatInnerActivity).openUrl(apiData.url)
        }

        /**
         * Behaves the same as onMessageLongClick, for text carrying API-data spans.
         */
        private fun onApiDataLongClick(message: Message, view: View?): Boolean {
            ChatInnerActivity.instance.sendMessageIfAllowed(message)
            return true
        }

        /**
         * Looks up the user for chatId in the database and opens that chat through BaseActivity,
         * with an empty string as the third argument.
         */
        private fun openChatFromLink(itemView: View, chatId: String, view: View?) {
            (itemView.context as BaseActivity).openChatWithHistoryDefaults(
                AppDatabase.getInstance().userDao.findByChatId(chatId),
                chatId,
                ""
            )
        }
    }
}
