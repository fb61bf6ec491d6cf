/*
 * Binds a chat row that shows a gift message, for either an outgoing or an incoming gift as picked
 * by the outgoing flag. The gift comes from the shared GiftsManager map, keyed by the message
 * text. Translated templates from AppModelManager are filled by replacing the <$giftname$> and
 * <$username$> placeholders. Rows can be reused, so the method first resets every gift-related
 * view to a known state, and each branch then turns views back on only where its data is present.
 * Optional extras on the message then add a thumbnail, a description and, for a live id, a
 * thumbnail click handler.
 */
package app.chat.message

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.ads.CustomTypefaceSpan
import app.chat.BaseMessageAdapter
import app.gifts.GiftImageLoader
import app.images.ImageLoader
import app.live.broadcast.AppModelManager
import app.live.broadcast.GiftsManager
import app.resources2.ViewIds
import com.makeramen.roundedimageview.RoundedImageView
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.customviews.TextViewFontNunitoSemiBold
import com.galvivan.live.gui.activities.chatinner.ChatAdapter
import com.galvivan.live.models.Message
import com.galvivan.live.util.Util
import io.github.rockerhieu.emojicon.EmojiconTextView

/**
 * The click handlers onGiftClick, onIncomingGiftClick and onThumbClick used below are inherited or
 * defined outside this class body.
 */
class MessageFastItem : BaseMessageAdapter<MessageFastItem.ChatViewHolder>() {

    /**
     * Picks the outgoing or incoming branch of bindGiftMessage; it starts false, so a row is bound
     * as incoming unless the flag is set elsewhere.
     */
    private var outgoing = false

    /**
     * message.text is used as the key into the gifts map; a key with no entry gives a null gift,
     * which leads to the generic text path in either direction.
     */
    private fun bindGiftMessage(itemView: View, message: Message, adapter: ChatAdapter) {
        // parse out the gift id into a gift
        val gift = GiftsManager.getInstance().gifts[message.text]

        // Hide the wildcard badges, the thumbnail and the description, and show the price, so
        // nothing from a previous binding remains visible.
        itemView.findViewById<ImageView>(ViewIds.wildCard1).visibility = View.GONE
        itemView.findViewById<ImageView>(ViewIds.wildCard2).visibility = View.GONE
        itemView.findViewById<RoundedImageView>(ViewIds.thumb).visibility = View.GONE
        itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.desc).visibility = View.GONE
        itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.credits).visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(ViewIds.giftBgWrapper).setBackgroundResource(R.drawable.chat_gift_bg)
        itemView.findViewById<EmojiconTextView>(ViewIds.tvText).setTextColor(ContextCompat.getColor(itemView.context, R.color.white_2))
        itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.credits).setTextColor(ContextCompat.getColor(itemView.context, R.color.white_2))

        // Outgoing gifts always use the first gift wrapper and hide the second.
        if (outgoing) {
            itemView.findViewById<RelativeLayout>(ViewIds.gift1Wrapper).visibility = View.VISIBLE
            itemView.findViewById<RelativeLayout>(ViewIds.gift2Wrapper).visibility = View.GONE

            // message text
            val messageTextString = SpannableStringBuilder()
            if (gift != null) {
                // For example, a template "You sent <$giftname$>" with the gift name "Rose"
                // becomes "You sent Rose".
                messageTextString.append(AppModelManager.getInstance().translate("gift_outgoing_msg").replace("<\$giftname\$>", gift.name!!))
                GiftImageLoader.load(itemView.findViewById(ViewIds.giftImg1), gift)
                // The price is truncated to an integer before the translated currency word is
                // appended, so 10.9 shows as "10".
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.credits).text = gift.price.toInt().toString() + " " + AppModelManager.getInstance().translate("truffles_key")

                // Clears any padding on the gift image, since dpToPx of 0 is 0 at any density.
                itemView.findViewById<ImageView>(ViewIds.giftImg1).setPadding(Util.dpToPx(0, itemView.context),
                        Util.dpToPx(0, itemView.context), Util
                        .dpToPx(0, itemView.context),
                        Util.dpToPx
                                (0, itemView.context))
                itemView.findViewById<ImageView>(ViewIds.giftImg1).setOnClickListener({ v -> onGiftClick(itemView, gift, message, adapter, v) })

            } else {
                // sometimes the gift doesnt exist in the manager, just show a generic gift msg
                messageTextString.append(AppModelManager.getInstance().translate("msg_gift_sent").replace("<\$giftname\$>", "gift"))
            }
            // message text
            itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text = messageTextString
            // A joker gift shows the wildcard badge in place of the price.
            if (message.extra != null && message.extra!!.isJoker) {
                itemView.findViewById<ImageView>(ViewIds.wildCard1).visibility = View.VISIBLE
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.credits).visibility = View.GONE
            }

        } else {
            // a non-empty live id marks a recorded broadcast
            var recorded = false

            // recorded is true only when extra.liveid is non-null and non-empty; the same test at
            // the end decides whether the thumbnail can be clicked.
            if (message.extra != null && message.extra!!.liveid != null && message.extra!!.liveid!!.isNotEmpty()) {
                recorded = true
            }
            val giftImg: ImageView
            val giftWild: ImageView
            // Both branches select the first wrapper, image and wildcard view, so giftImg and
            // giftWild are the same views either way.
            if (!recorded) {
                itemView.findViewById<RelativeLayout>(ViewIds.gift1Wrapper).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(ViewIds.gift2Wrapper).visibility = View.GONE
                giftImg = itemView.findViewById<ImageView>(ViewIds.giftImg1)
                giftWild = itemView.findViewById<ImageView>(ViewIds.wildCard1)
            } else {
                itemView.findViewById<RelativeLayout>(ViewIds.gift1Wrapper).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(ViewIds.gift2Wrapper).visibility = View.GONE
                giftImg = itemView.findViewById<ImageView>(ViewIds.giftImg1)
                giftWild = itemView.findViewById<ImageView>(ViewIds.wildCard1)
            }
            // name
            val sender_name: String
            // The name comes from the adapter's phone-keyed user map when the sender is present
            // there, and otherwise from the message's screen name.
            if (adapter.usersByPhone[message.sender] != null) {
                sender_name = adapter.usersByPhone[message.sender!!]!!.name
            } else {
                sender_name = message.senderScreenName!!
            }
            // message text
            var msg: String
            if (gift != null) {
                if (!recorded) {
                    // Chat type 1, or a chat owned by the current user, gets the area-chat
                    // template; any other chat gets a fixed English template with the same
                    // placeholders.
                    if (adapter.chat.getType() == 1 || adapter.chat.owner == adapter.myPhoneNumber)
                        msg = AppModelManager.getInstance().translate("gift_incoming_msg_area_chat")
                    else
                        msg = "<\$username\$> sent <\$giftname\$>!"
                } else {
                    msg = AppModelManager.getInstance().translate("gift_incoming_msg_area_recorded")
                }
                // Fills both placeholders; a template that lacks one is left unchanged for that
                // part.
                msg = msg.replace("<\$giftname\$>", gift.name!!).replace("<\$username\$>", sender_name)
                GiftImageLoader.load(giftImg, gift)
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.credits).text = gift.price.toInt().toString() + " " + AppModelManager.getInstance().translate("truffles_key")
                giftImg.setPadding(Util.dpToPx(0, itemView.context), Util.dpToPx(
                        0, itemView.context), Util.dpToPx(0, itemView.context), Util.dpToPx
                (0, itemView.context))
                // The incoming handler receives both the gift image and the row view.
                giftImg.setOnClickListener({ v -> onIncomingGiftClick(giftImg, gift, message, adapter, itemView, v) })
            } else {
                // With no gift, the sender name is appended directly after the translated text.
                msg = AppModelManager.getInstance().translate("msg_gift_received") + sender_name
            }
            // bold the sender name
            val messageTextString = SpannableStringBuilder(msg)
            // Bolds the first occurrence of the sender name with Nunito Bold loaded from assets;
            // for example, the name "Ann" at index 0 gets the span from 0 to 3.
            messageTextString.setSpan(CustomTypefaceSpan(null, Typeface.createFromAsset(itemView.context.assets, "fonts/Nunito-Bold.ttf")),
                    msg.indexOf(sender_name), msg.indexOf(sender_name) + sender_name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            if (recorded) {
                // For recorded broadcasts, a second line with the translated video management text
                // is appended and turned into a link.
                val manage_videos = AppModelManager.getInstance().translate("video_managment_page")
                // message text
                messageTextString.append("\n").append(manage_videos)
                // link to open video
                itemView.findViewById<EmojiconTextView>(ViewIds.tvText).movementMethod = LinkMovementMethod.getInstance()
                val span = AppCompatLinkSpan(itemView)
                // The link range is taken from the first place that text appears in the whole
                // built string.
                val category_link_start = messageTextString.toString().indexOf(manage_videos)
                val category_link_end = messageTextString.toString().indexOf(manage_videos) + manage_videos.length
                messageTextString.setSpan(span, category_link_start, category_link_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // The text is set only after all spans are in place, so the view renders the bold name
            // and the link.
            itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text = messageTextString
            if (message.extra != null && message.extra!!.isJoker) {
                giftWild.visibility = View.VISIBLE
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.credits).visibility = View.GONE
            }
        }

        // Applies to both directions: the thumbnail is shown only when extra.thumb is set, and it
        // loads from getFixedThumbUrl(260).
        if (message.extra != null && message.extra!!.thumb != null) {
            itemView.findViewById<RoundedImageView>(ViewIds.thumb).visibility = View.VISIBLE
            ImageLoader.getInstance().display(message.getFixedThumbUrl(260), itemView.findViewById(ViewIds.thumb) as RoundedImageView?)
        }
        // The description is likewise shown only when it is present.
        if (message.extra != null && message.extra!!.description != null) {
            itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.desc).visibility = View.VISIBLE
            (itemView.findViewById(ViewIds.desc) as TextViewFontNunitoSemiBold).text = message.extra!!.description
        }
        // Only messages with a non-empty live id get a thumbnail click handler.
        if (message.extra != null && message.extra!!.liveid != null && message.extra!!.liveid!!.isNotEmpty()) {
            itemView.findViewById<RoundedImageView>(ViewIds.thumb).setOnClickListener { v -> onThumbClick(itemView, message, v) }
        }

    }
}
