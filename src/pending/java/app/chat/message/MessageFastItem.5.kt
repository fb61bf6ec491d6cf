/*
 * Binds one chat row from a Message and its ChatAdapter, handling image rows, system indicator
 * rows, location rows and the translate tap target. Image rows get a placeholder and progress
 * widgets first, then load from a local file, or from an embedded base64 preview plus a remote
 * image. Location rows parse the message text as JSON into a label, a static map image and a type
 * icon. The companion's handlers turn taps into navigation, gift popups or translation requests,
 * and each one checks the adapter's chat and own phone number before acting. The outgoing field is
 * instance state read by bindImage and bindLocation, so it has to hold the right value before
 * either runs.
 */
package app.chat.message

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.live.broadcast.AppModelManager
import app.live.broadcast.StreamPlayerLauncher
import chatitems.BaseMessageAdapter
import com.bumptech.glide.c_2
import com.github.siyamed.shapeimageview.RoundedImageView
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.chatinner.ChatAdapter
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.gui.activities.chatinner.ChatInnerUtils
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.live_elements.entities.Gift
import com.galvivan.live.live_elements.entities.PlayStreamParams
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import gui.chat.actions.ActivityNavigator
import imageloading.ImageLoader
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject
import translation.TranslationService

/**
 * Every bind method looks up its views by id on each call, so a recycled row keeps whatever a step
 * does not overwrite.
 */
class MessageFastItem : BaseMessageAdapter<MessageFastItem.ChatViewHolder>() {
    /**
     * Passed to ChatInnerUtils.bindTimeAndCaption and used to pick the styling branch in
     * bindLocation.
     */
    private var outgoing: Boolean = false

    companion object {
        /**
         * Opens the stream whose id is extra.liveid. A message without extra throws at the !!, and
         * the row's context must be an AppCompatActivity or the cast fails.
         */
        private fun onLiveLinkClick(
            itemView: View,
            message: Message,
            view: View,
        ) {
            StreamPlayerLauncher.openStream(itemView.context as AppCompatActivity, message.extra!!.liveid, PlayStreamParams(), false,
                    null, false)
        }

        private fun onDownloadClick(
            itemView: View,
            adapter: ChatAdapter,
            view: View,
        ) {
            // Acts only inside ChatInnerActivity when the chat type is not 1, and, for type 5,
            // only if the current user is a member of the public group with this chat id. For
            // example, a type 5 chat where the user is not a member does nothing. The Message is
            // read from view.tag, so the tapped view must carry it.
            if (itemView.context is ChatInnerActivity && adapter.chat.type != 1 && (adapter.chat.type != 5 || Util.getMyUser().isMemberOfPublicGroup(adapter.chat.id))) {
                ActivityNavigator.getInstance().openMessageReactions(itemView.context as Activity, view.tag as Message)
            }
        }

        private fun onUncoverClick(
            message: Message,
            adapter: ChatAdapter,
            itemView: View,
            view: View,
        ) {
            // A positive uncoverCost lets only the sender whose number equals
            // adapter.myPhoneNumber continue. A cost of 0 or less lets every viewer through to the
            // blocked-chat check.
            if (message.uncoverCost > 0) {
                if (message.sender != null && message.sender == adapter.myPhoneNumber) {
                    // the sender can always open their own message
                } else {
                    return
                }
            }
            if (itemView.context is ChatInnerActivity) {
                // The gifts screen opens only while the hosting ChatInnerActivity reports the chat
                // as not blocked.
                if (!(itemView.context as ChatInnerActivity).isChatBlocked) {
                    ActivityNavigator.getInstance().openMessageGifts(itemView.context as Activity, message, adapter.chat.owner)
                }
            }
        }

        private fun onUserNameClick(
            adapter: ChatAdapter,
            abstractMessage: Message,
            userName: String,
            user: Ref.ObjectRef<User?>,
            view: View,
        ) {
            // Gender falls back to 0 when the ref holds no user. The sender must be non-null or
            // the !! throws.
            adapter.showUserActions(abstractMessage.sender!!, userName, if (user.element != null) user.element!!.gender else 0)
        }

        private fun onOwnMessageClick(
            abstractMessage: Message,
            adapter: ChatAdapter,
            itemView: View,
            v: View,
        ) {
            // Only the message's own sender, compared by phone number, reaches the
            // uncovered-content screen, and only from ChatInnerActivity.
            if (abstractMessage.sender != null && abstractMessage.sender == adapter.myPhoneNumber) {
                if (itemView.context is ChatInnerActivity) {
                    ActivityNavigator.getInstance().openMessageUncoveredContent(
                        itemView.context as Activity,
                        abstractMessage,
                        adapter.chat.owner,
                    )
                }
            }
        }

        /**
         * Casts the context unconditionally, so this handler must only be attached to rows shown
         * in ChatInnerActivity.
         */
        private fun onChatInnerClick(
            itemView: View,
            abstractMessage: Message,
            v: View,
        ) {
            (itemView.context as ChatInnerActivity).onMessageTapped(abstractMessage, false)
        }

        private fun onGiftImageClick(
            giftImageView: ImageView,
            gift: Gift,
            message: Message,
            adapter: ChatAdapter,
            itemView: View,
            v: View,
        ) {
            // Anchors the popup on the tapped gift image. The fifth argument is true when the
            // message came from someone other than the current user. A missing giftId throws at
            // the !!.
            ChatInnerUtils.showGiftPopup(
                giftImageView,
                gift.giftId!!,
                gift.price,
                message.extra?.isJoker ?: false,
                message.sender != adapter.myPhoneNumber,
                itemView.context as AppCompatActivity,
            )
        }

        private fun onGiftBubbleClick(
            itemView: View,
            gift: Gift,
            message: Message,
            adapter: ChatAdapter,
            v: View,
        ) {
            // Anchors on giftImg1 found in the row rather than on the tapped view, and passes true
            // when the current user sent the message.
            ChatInnerUtils.showGiftPopup(
                itemView.findViewById(R.id.giftImg1),
                gift.giftId!!,
                gift.price,
                message.extra?.isJoker ?: false,
                message.sender == adapter.myPhoneNumber,
                itemView.context as AppCompatActivity,
            )
        }

        private fun onTranslateClick(
            abstractMessage: Message,
            adapter: ChatAdapter,
            position: Int,
            view: View,
        ) {
            // The listener keeps the message, adapter and position so the translation result can
            // be tied back to this row. Text must be non-null.
            val translatorListener = TranslationListener(abstractMessage, adapter, position)

            TranslationService.translate(
                abstractMessage.text!!,
                translatorListener,
            )
        }
    }

    private fun bindImage(
        adapter: ChatAdapter,
        itemView: View,
        abstractMessage: Message,
        position: Int,
    ) {
        // Image rows never show the video play icon.
        itemView.findViewById<View>(R.id.video_chat_row_video_play_icon).visibility = View.GONE

        // The placeholder is set only when the view's tag does not match this message, so
        // rebinding the same message keeps its current bitmap instead of flashing the placeholder.
        if (itemView.findViewById<View>(R.id.image_chat_row_image).tag !=
            abstractMessage.messageId + "image"
        ) {
            itemView.findViewById<ImageView>(R.id.image_chat_row_image).setImageResource(R.drawable.truffle_placeholder)
        }

        // These tags let progress and retry updates find this row's widgets by message id later.
        itemView.findViewById<ProgressBar>(R.id.circularProgressBar).tag = abstractMessage.messageId
        itemView.findViewById<ImageView>(R.id.retryOrCancelButton).tag = "retry" + abstractMessage.messageId

        // States 2 and 4 hide the wave loader and pass GONE to updateProgressBar, and state 3
        // passes VISIBLE. Any other state leaves these widgets as the previous binding set them.
        if (abstractMessage.messageDownloadState == 2) {
            itemView.findViewById<WaveLoader>(R.id.regularProgressBar).visibility = View.GONE
            val fileProgress = itemView.findViewById<ProgressBar>(R.id.circularProgressBar)
            val cancelRetryButtonView = itemView.findViewById<ImageView>(R.id.retryOrCancelButton)
            ChatInnerUtils.updateProgressBar(fileProgress, cancelRetryButtonView, View.GONE, abstractMessage, adapter)
        } else if (abstractMessage.messageDownloadState == 4) {
            val fileProgress = itemView.findViewById<ProgressBar>(R.id.circularProgressBar)
            val cancelRetryButtonView = itemView.findViewById<ImageView>(R.id.retryOrCancelButton)
            ChatInnerUtils.updateProgressBar(fileProgress, cancelRetryButtonView, View.GONE, abstractMessage, adapter)
            itemView.findViewById<WaveLoader>(R.id.regularProgressBar).visibility = View.GONE
        } else if (abstractMessage.messageDownloadState == 3) {
            val fileProgress = itemView.findViewById<ProgressBar>(R.id.circularProgressBar)
            val cancelRetryButtonView = itemView.findViewById<ImageView>(R.id.retryOrCancelButton)
            ChatInnerUtils.updateProgressBar(fileProgress, cancelRetryButtonView, View.VISIBLE, abstractMessage, adapter)
            itemView.findViewById<WaveLoader>(R.id.regularProgressBar).visibility = View.GONE

            // Only the first bar bound for a message id is recorded, so a later rebind does not
            // replace an entry that is already in progressBars.
            if (adapter.progressBars[abstractMessage.messageId] == null) {
                adapter.progressBars.put(abstractMessage.messageId, itemView.findViewById(R.id.circularProgressBar))
            }
        }

        // With non-empty text, the tag is set before loading so the next bind recognises the row.
        // A non-empty local filePath wins over the URL from fixedUrl(null).
        if (abstractMessage.text != null && abstractMessage.text != "") {
            itemView.findViewById<View>(R.id.image_chat_row_image).tag = abstractMessage.messageId + "image"
            val imageUrl = abstractMessage.fixedUrl(null)

            if (!abstractMessage.filePath.isNullOrEmpty()) {
                ChatInnerUtils.loadImageFromPath(abstractMessage, itemView, adapter)
            } else {
                // show the embedded preview while the full image loads
                abstractMessage.extra?.imageBase64?.let { imageBase64 ->
                    c_2
                        .t(itemView.context)
                        .i()
                        .N0(Base64.decode(imageBase64, Base64.DEFAULT))
                        .B0(BitmapImageTarget(itemView, abstractMessage))
                }
                Log.d(
                    "MessageFastItem",
                    "image url: " + imageUrl + " messageId: " +
                        abstractMessage.messageId,
                )
                ImageLoader.getInstance().loadImage(
                    imageUrl,
                    ImageLoadListener(
                        itemView,
                        abstractMessage,
                        adapter,
                        position,
                    ),
                )
            }
        } else if (abstractMessage.filePath != null && abstractMessage.filePath != "") {
            itemView.findViewById<View>(R.id.image_chat_row_image).tag =
                abstractMessage.messageId + "image"
            ChatInnerUtils.loadImageFromPath(abstractMessage, itemView, adapter)
        } else {
            // With neither text nor a file path, only a log line is written and the image view
            // keeps what it showed.
            Log.e("dsadsa", "here is the problem")
        }

        // These three helpers run on every path, including when no image source exists.
        ChatInnerUtils.bindGiftButton(adapter, itemView, abstractMessage)
        ChatInnerUtils.bindUncoverState(adapter, itemView, abstractMessage)
        ChatInnerUtils.bindTimeAndCaption(itemView, abstractMessage, outgoing)
    }

    private fun bindIndicator(
        adapter: ChatAdapter,
        itemView: View,
        abstractMessage: Message,
    ) {
        // Any exception is printed and swallowed, so a bad indicator message stops binding only
        // this row's remaining steps.
        try {
            // Returns before touching any view when text is null, leaving the recycled contents in
            // place.
            if (abstractMessage.text == null) return

            // Types 2, 27 and 32 have their text passed through Util.replaceNameIndicator with the
            // adapter's chat, and every other type shows the text as-is.
            if (abstractMessage.type == 2 ||
                abstractMessage.type == 27 ||
                abstractMessage.type == 32
            ) {
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.chat_row_indicator_text).text =
                    Util.replaceNameIndicator(abstractMessage, null, adapter.chat)
            } else {
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.chat_row_indicator_text).text =
                    abstractMessage.text
            }

            Util.setSpannableText(
                itemView.findViewById(R.id.chat_row_indicator_text),
                itemView.context,
                0,
            )

            // Without extra, or without either missed-call flag, the row gets the system bubble
            // background, white_2 text, and a hidden second line. A missed call or missed video
            // call instead gets no background, red_4 text and the call-back line.
            if (abstractMessage.extra == null ||
                (!abstractMessage.extra!!.isMissedcall && !abstractMessage.extra!!.isMissedvideocall)
            ) {
                itemView
                    .findViewById<TextViewFontNunitoRegular>(R.id.chat_row_indicator_text)
                    .setBackgroundResource(R.drawable.bubble_chat_system_message)
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.chat_row_indicator_text).setTextColor(
                    adapter.context.resources
                        .getColor(R.color.white_2),
                )
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.chat_row_indicator_2_text).visibility =
                    View.GONE
            } else {
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.chat_row_indicator_text).setBackgroundResource(0)
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.chat_row_indicator_text).setTextColor(
                    adapter.context.resources
                        .getColor(R.color.red_4),
                )
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.chat_row_indicator_2_text).visibility =
                    View.VISIBLE

                // The sender must be non-null. An unknown sender gives gender 0, which is passed
                // to translateForGender.
                val user = adapter.usersByPhone[abstractMessage.sender!!]
                val gender = user?.gender ?: 0
                val callBackText = AppModelManager.getInstance().translateForGender("call_back", gender)
                val spannable = SpannableString(callBackText)
                // The underline spans the whole translated string, from 0 to its length.
                spannable.setSpan(UnderlineSpan(), 0, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.chat_row_indicator_2_text).text =
                    spannable
                // The call-back link routes through onBubbleClick with this row and message.
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.chat_row_indicator_2_text).setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View) {
                            onBubbleClick(itemView, abstractMessage, v)
                        }
                    },
                )
            }

            // For type 25 this replaces the text set above with the message text plus the hour
            // from DateUtil.getFormattedHourUTC(dateCreated).
            if (abstractMessage.type == 25) {
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.chat_row_indicator_text).text =
                    abstractMessage.text + " " + DateUtil.getFormattedHourUTC(abstractMessage.dateCreated)
            }

            // When the adapter's filter is on, indicator text is drawn at half opacity. The filter
            // overlay is hidden in both cases.
            if (adapter.isFilterEnabled) {
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.chat_row_indicator_text).alpha = .5f
            } else {
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.chat_row_indicator_text).alpha = 1f
            }

            itemView.findViewById<RelativeLayout>(R.id.filter).visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun bindTranslateButton(
        itemView: View,
        abstractMessage: Message,
        position: Int,
        adapter: ChatAdapter,
    ) {

        // The listener captures position at bind time, so it must be rebound whenever the row's
        // position changes.
        itemView.findViewById<View>(R.id.translateContainer).setOnClickListener { view -> onTranslateContainerClick(abstractMessage, adapter, position, view) }
    }

    private fun bindLocation(
        itemView: View,
        abstractMessage: Message,
        adapter: ChatAdapter,
    ) {
        // Messages with id "-1" are skipped entirely, leaving the row's previous location
        // contents.
        if (abstractMessage.messageId == "-1") {
            return
        }
        // The text is expected to be a JSON object with lat, lon, address and type. optString
        // returns an empty string for absent keys.
        val locationJson: JSONObject? =
            try {
                JSONObject(abstractMessage.text)
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        val latValue = locationJson!!.optString("lat")
        val lonValue = locationJson.optString("lon")
        val address = locationJson.optString("address")
        val locationType = locationJson.optString("type")
        // A usable filePath takes priority over the address as the label, and the literal string
        // "null" counts as absent. If both are unusable, the label keeps its previous text.
        if (abstractMessage.filePath != null && abstractMessage.filePath != "null" && abstractMessage.filePath != "") {
            itemView.findViewById<TextViewFontNunitoRegular>(R.id.locationChatRowText).text =
                abstractMessage.filePath
        } else if (address != null && address != "null" && address != "") {
            itemView.findViewById<TextViewFontNunitoRegular>(R.id.locationChatRowText).text = address
        }
        // Both coordinates must be non-empty. The same "lat,lon" string fills both the marker and
        // the center of a 150x150 map at zoom 15. For example, lat 41.0 and lon 29.0 give
        // "41.0,29.0" twice.
        if (latValue != null && latValue != "" && lonValue != null && lonValue != "") {
            ImageLoader.getInstance().displayImage(
                String.format(
                    "https://maps.google.com/maps/api/staticmap?zoom=15&size=150x150&sensor=false&markers=color:red|%s&center=%s&key=" +
                        UtilsV2.getMapsWebApiKey(itemView.context),
                    latValue + "," + lonValue,
                    latValue + "," + lonValue,
                ),
                itemView.findViewById(R.id.location_chat_row_image),
                MapImageLoadListener(itemView, latValue, lonValue, address),
            )
        } else {
            // Without coordinates, the map view shows the placeholder instead.
            itemView.findViewById<RoundedImageView>(R.id.location_chat_row_image).setImageResource(R.drawable.truffle_placeholder)
        }

        if (outgoing) {
            itemView.findViewById<TextViewFontNunitoRegular>(R.id.locationChatRowText).setTextColor(
                ContextCompat
                    .getColor(itemView.context, R.color.black_9),
            )

            // Types are matched by substring in the order lodging, cafe, then restaurant or food.
            // For example, "cafe|food" gets the cafe icon because cafe is checked first. A
            // non-empty type matching none of these leaves the icon unchanged, while an empty or
            // "null" type shows the simple icon.
            if (locationType != null && locationType != "" && locationType != "null") {
                if (locationType.contains("lodging")) {
                    itemView.findViewById<ImageView>(R.id.locationTypeImage).setImageResource(R.drawable.location_busines)
                } else if (locationType.contains("cafe")) {
                    itemView.findViewById<ImageView>(R.id.locationTypeImage).setImageResource(R.drawable.location_caffe)
                } else if (locationType.contains("restaurant") ||
                    locationType.contains("food")
                ) {
                    itemView.findViewById<ImageView>(R.id.locationTypeImage).setImageResource(R.drawable.location_restaraunt)
                }
            } else {
                itemView.findViewById<ImageView>(R.id.locationTypeImage).setImageResource(R.drawable.location_simple)
            }
        } else {
            // The incoming branch applies the same black_9 color and the same icon choice as the
            // outgoing branch above.
            itemView.findViewById<TextViewFontNunitoRegular>(R.id.locationChatRowText).setTextColor(
                ContextCompat
                    .getColor(itemView.context, R.color.black_9),
            )
            if (locationType != null && locationType != "" && locationType != "null") {
                if (locationType.contains("lodging")) {
                    itemView.findViewById<ImageView>(R.id.locationTypeImage).setImageResource(R.drawable.location_busines)
                } else if (locationType.contains("cafe")) {
                    itemView.findViewById<ImageView>(R.id.locationTypeImage).setImageResource(R.drawable.location_caffe)
                } else if (locationType.contains("restaurant") ||
                    locationType.contains("food")
                ) {
                    itemView.findViewById<ImageView>(R.id.locationTypeImage).setImageResource(R.drawable.location_restaraunt)
                }
            } else {
                itemView.findViewById<ImageView>(R.id.locationTypeImage).setImageResource(R.drawable.location_simple)
            }
        }
    }
}
