/*
 * Binds a chat row for a tip (coin amount) message. bindTipView first hides the optional views and
 * applies the tip background and colours. The isIncoming field then picks one of two layouts,
 * which differ in text, bolding and links. Both layouts show the amount from message.text and wire
 * the coin image to a gift popup through MessageItemBinder. Data from message.extra (thumbnail,
 * description, live id) is then added, and a live id makes the thumbnail open a stream through
 * StreamPlayerLauncher.
 */
package app.chat.message

import adapters.BaseMessageAdapter
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.customviews.TextViewFontNunitoSemiBold
import com.galvivan.live.gui.activities.chatinner.ChatInnerFastAdapter
import com.galvivan.live.gui.activities.chatinner.MessageItemBinder
import com.galvivan.live.live_elements.entities.PlayStreamParams
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import app.live.broadcast.AppModelManager
import app.live.broadcast.StreamPlayerLauncher
import io.github.rockerhieu.emojicon.EmojiconTextView
import app.ads.CustomTypefaceSpan
import app.resources2.ViewIds

class MessageFastItem : BaseMessageAdapter<MessageFastItem.ChatViewHolder>() {

    /**
     * Decides which of the two branches bindTipView takes. It is read at bind time, so its value
     * when the method runs selects the layout.
     */
    private var isIncoming: Boolean = false

    /**
     * Hides the wildcard, thumbnail and description views first so every bind starts from the same
     * state. Later steps make visible only what this message needs.
     */
    private fun bindTipView(itemView: View, message: Message, adapter: ChatInnerFastAdapter) {
        itemView.findViewById<ImageView>(ViewIds.wildCard1).visibility = View.GONE
        itemView.findViewById<ImageView>(ViewIds.wildCard2).visibility = View.GONE
        itemView.findViewById<RoundedImageView>(ViewIds.thumb).visibility = View.GONE
        itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.desc).visibility = View.GONE

        itemView.findViewById<LinearLayout>(ViewIds.giftBgWrapper).setBackgroundResource(R.drawable.chat_tip_bg)
        itemView.findViewById<EmojiconTextView>(ViewIds.tvText).setTextColor(ContextCompat.getColor(itemView.context, R.color.white_2))
        itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.credits).setTextColor(ContextCompat.getColor(itemView.context, R.color.tip_credit_color))

        var text = ""
        if (isIncoming) {
            itemView.findViewById<RelativeLayout>(ViewIds.gift1Wrapper).visibility = View.VISIBLE
            itemView.findViewById<RelativeLayout>(ViewIds.gift2Wrapper).visibility = View.GONE

            val spannable = SpannableStringBuilder()
            spannable.append(AppModelManager.getInstance().translate("tip_outgoing_msg"))

            itemView.findViewById<ImageView>(ViewIds.giftImg1).setImageResource(R.drawable.coins)
            // The amount comes from message.text parsed as a double and truncated toward zero, so
            // "25.0" shows 25 and "7.9" shows 7. Text that is not numeric throws
            // NumberFormatException.
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.credits).text = "${message.text.toDouble().toInt()} ${AppModelManager.getInstance().translate("truffles_key")}"
            itemView.findViewById<ImageView>(ViewIds.giftImg1).setPadding(Util.dpToPx(7, itemView.context), Util.dpToPx(7, itemView.context), Util.dpToPx(7, itemView.context), Util.dpToPx(7, itemView.context))
            itemView.findViewById<ImageView>(ViewIds.giftImg1).setOnClickListener { view ->
                onGiftClick(itemView, message, adapter, view)
            }
            itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text = spannable

            if (message.extra != null) {
                if (message.extra!!.isJoker) {
                    itemView.findViewById<ImageView>(ViewIds.wildCard1).visibility = View.VISIBLE
                }
            }
        } else {
            var textResId = ViewIds.tvText
            val imgId: ImageView


            // True only when extra is non-null and liveid is non-empty. A null extra gives false
            // through the safe call and isNullOrEmpty.
            val hasId = !message.extra?.liveid.isNullOrEmpty()
            if (!hasId) {
                itemView.findViewById<RelativeLayout>(ViewIds.gift1Wrapper).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(ViewIds.gift2Wrapper).visibility = View.GONE
                imgId = itemView.findViewById(ViewIds.giftImg1)
            } else {
                itemView.findViewById<RelativeLayout>(ViewIds.gift1Wrapper).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(ViewIds.gift2Wrapper).visibility = View.GONE
                imgId = itemView.findViewById(ViewIds.giftImg1)
            }

            val userFrom: User? = adapter.usersByPhone[message.sender]
            // The name comes from the adapter's phone-keyed user map. When the sender is not in
            // that map, the !! requires senderScreenName to be non-null.
            val userFromName = if (userFrom != null) userFrom.name else message.senderScreenName!!


            if (!hasId) {
                // A chat of type 1, or one owned by the current user, gets the translated
                // area-chat text. Any other chat gets the fixed English template. Both contain the
                // placeholder that is replaced next.
                text = if (adapter.chat.type == 1 || adapter.chat.owner == adapter.myPhoneNumber)
                    AppModelManager.getInstance().translate("tip_incoming_msg_area_chat")
                else
                    "<\$username\$> sent a tip!"
            } else {
                text = AppModelManager.getInstance().translate("tip_incoming_msg_area_recorded")
            }

            // Puts the sender's name into the template. For example, "<$username$> sent a tip!"
            // with name "Ann" becomes "Ann sent a tip!".
            text = text.replace("<\$username\$>", userFromName)
            imgId.setImageResource(R.drawable.coins)
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.credits).text = "${message.text.toDouble().toInt()} ${AppModelManager.getInstance().translate("truffles_key")}"

            imgId.setPadding(Util.dpToPx(7, itemView.context), Util.dpToPx(7, itemView.context), Util.dpToPx(7, itemView.context), Util.dpToPx(7, itemView.context))
            imgId.setOnClickListener { view -> onGiftImageClick(imgId, message, adapter, itemView, view) }

            val spannable = SpannableStringBuilder(text)
            // Bolds the first occurrence of the name with the bundled Nunito-Bold font. In the
            // example above, the span covers indices 0 to 3.
            spannable.setSpan(CustomTypefaceSpan(null, Typeface.createFromAsset(itemView.context.assets, "fonts/Nunito-Bold.ttf")),
                    text.indexOf(userFromName) , text.indexOf(userFromName) + userFromName.length ,
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Messages tied to a live id get the translated video-management text appended as a
            // clickable span. Its start is found by searching the whole string, which returns the
            // first occurrence.
            if (hasId) {
                val addition = AppModelManager.getInstance().translate("video_managment_page")
                spannable.append( addition )
                val additionIndex = spannable.toString().indexOf( addition )
                val additionLen = addition.length


                // Without LinkMovementMethod, taps on the text view would not reach the
                // ActivityLinkSpan click handler.
                itemView.findViewById<EmojiconTextView>(textResId).movementMethod = LinkMovementMethod.getInstance()
                spannable.setSpan(ActivityLinkSpan(itemView), additionIndex, spannable.toString().indexOf( addition ) + additionLen , android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            itemView.findViewById<EmojiconTextView>(textResId).text = spannable
        }

        // Applies to both branches. Each extra field only adds content or a listener and never
        // hides anything shown above.
        if (message.extra != null) {

            if (message.extra!!.thumb != null) {

                // Glide loads the thumbnail asynchronously from the URL that getFixedThumbUrl
                // builds for size 260.
                Glide.with(itemView.context)
                        .load(message.getFixedThumbUrl(260))
                        .into(itemView.findViewById<RoundedImageView>(ViewIds.thumb))
            }

            if (message.extra!!.description != null) {
                itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.desc).visibility = View.VISIBLE
                itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.desc).text = message.extra!!.description
            }

            // The thumbnail opens the stream only when the message carries a non-empty live id.
            if (!message.extra!!.liveid.isNullOrEmpty()) {
                itemView.findViewById<RoundedImageView>(ViewIds.thumb).setOnClickListener { view -> onLiveIdClick(itemView, message, view) }
            }
        }

    }

    /**
     * Anchors the popup at giftImg1 and passes the amount as a double, the joker flag (false when
     * extra is null) and whether the sender is someone other than the current user. The context
     * cast requires the row to live inside an AppCompatActivity.
     */
    private fun onGiftClick(itemView: View, message: Message, adapter: ChatInnerFastAdapter, view: View) {
        MessageItemBinder.showGiftPopup(
                itemView.findViewById(ViewIds.giftImg1),
                null,
                message.text.toDouble(),
                message.extra?.isJoker ?: false,
                (message.sender != adapter.myPhoneNumber),
                itemView.context as AppCompatActivity)
    }

    /**
     * Works like onGiftClick, except the caller supplies the anchor image instead of looking up
     * giftImg1.
     */
    private fun onGiftImageClick(giftImageView: ImageView, message: Message, adapter: ChatInnerFastAdapter, itemView: View, view: View) {
        MessageItemBinder.showGiftPopup(
                giftImageView,
                null,
                message.text.toDouble(),
                message.extra?.isJoker ?: false,
                (message.sender != adapter.myPhoneNumber),
                itemView.context as AppCompatActivity)
    }

    private fun onLiveIdClick(itemView: View, message: Message, view: View) {
        // Opens the stream for the message's live id with default PlayStreamParams. The !! relies
        // on the caller, which attaches this listener only when liveid is non-empty.
        StreamPlayerLauncher.openStream(itemView.context as AppCompatActivity, message.extra!!.liveid, PlayStreamParams(), false, "", false)
    }
}
