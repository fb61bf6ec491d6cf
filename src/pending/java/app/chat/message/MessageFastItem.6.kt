/*
 * Fills already inflated chat rows for three kinds of message: polls, auto messages and
 * link-metadata cards. It looks up child views by id and sets their text, images, backgrounds and
 * visibility from the Message and the ChatAdapter passed in. Poll rows add themselves to the
 * adapter's pollViews list and start its poll timer, so the adapter can refresh their countdown
 * text. The companion holds the tap handlers. A poll image detects a quick second tap by comparing
 * the current time with a timestamp kept in the image view's tag. A tap on a metadata card is
 * passed to the hosting ChatInnerActivity.
 */
package app.chat.message

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.api.ServerApi
import app.live.broadcast.AppModelManager
import app.resources2.ViewIds.autoGroupName
import app.resources2.ViewIds.autoImage
import app.resources2.ViewIds.autoTextContent
import app.resources2.ViewIds.dotsWrapper
import app.resources2.ViewIds.metaDataImage
import app.resources2.ViewIds.metadataDescription
import app.resources2.ViewIds.metadataLink
import app.resources2.ViewIds.metadataTitle
import app.resources2.ViewIds.metadataWrapper
import app.resources2.ViewIds.multiChoiceDetails
import app.resources2.ViewIds.poleInfoText
import app.resources2.ViewIds.pollAnswersContainer
import app.resources2.ViewIds.pollQuestionContainer
import app.resources2.ViewIds.pollQuestionEnds
import app.resources2.ViewIds.pollQuestionImage
import app.resources2.ViewIds.pollQuestionText
import app.resources2.ViewIds.pollReminder
import app.resources2.ViewIds.textWrapper
import app.resources2.ViewIds.tvText
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.chatinner.ChatAdapter
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.gui.activities.chatinner.MessageItemBinder
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import com.galvivan.live.util.extensions.fixMediaPath
import gui.chat.actions.ActivityNavigator
import io.github.rockerhieu.emojicon.EmojiconTextView
import items.BaseMessageAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ni.d_2

/**
 * The bind methods read everything from their parameters. The tap handlers sit in the companion,
 * so they get the row view and message as arguments rather than through instance state.
 */
class MessageFastItem : BaseMessageAdapter<MessageFastItem.ChatViewHolder>() {
    private var myPhoneNumber: String? = null

    private var message: Message? = null

    private var outgoing = false

    private var messageDate: String? = null

    /**
     * The answers container is emptied first because answers are appended to it as child views; a
     * second bind would otherwise stack another set. When message.extra or its poll is null,
     * nothing is filled and only the debug timing log runs.
     */
    private fun bindPollMessage(itemView: View, message: Message, adapter: ChatAdapter) {
        // This start time is read only by the debug log at the end of the method.
        val start = Calendar.getInstance()
        itemView.findViewById<LinearLayout>(pollAnswersContainer).removeAllViews()
        if (message.extra != null && message.extra!!.poll != null) {
            val poll = message.extra!!.poll
            itemView.findViewById<TextViewFontNunitoRegular>(poleInfoText)
                .setText(AppModelManager.instance.translate("poll_bottom_instructions"))
            val isActive = poll!!.isActive
            // The active layout needs both the isActive flag and a non-empty endDate string. An
            // active poll with a null or empty endDate gets the closed layout, which still reads
            // endDateCal.
            val isActivePoll = poll.endDate != null && poll.endDate!!.length != 0 && isActive
            if (isActivePoll) {
                itemView.findViewById<RelativeLayout>(pollQuestionContainer)
                    .setTag(poll)

                itemView.findViewById<RelativeLayout>(pollQuestionContainer).setBackgroundResource(R.drawable.rounded_rectangle_red_shape_2)
                itemView.findViewById<TextViewFontNunitoRegular>(pollQuestionEnds).setBackgroundResource(R.drawable.poll_end_bg)
                itemView.findViewById<TextViewFontNunitoBold>(multiChoiceDetails).setVisibility(View.VISIBLE)

                // The adapter keeps a reference to this row view, and startPollTimer is called on
                // every bind of an active poll.
                adapter.pollViews.add(itemView)

                val c = Calendar.getInstance()
                // This is the remaining time in milliseconds. For example, an end 90 seconds from
                // now gives 90000, which getTimeToEndDateFormatted turns into the countdown label.
                val timeToRun = poll.endDateCal!!.timeInMillis - c.timeInMillis
                itemView.findViewById<TextViewFontNunitoRegular>(pollQuestionEnds).setText(poll.getTimeToEndDateFormatted(timeToRun))

                adapter.startPollTimer()
            } else {
                // The closed label is the translated "poll_closed" text, a space, then the end
                // date as two-digit day, month and year separated by slashes, always in the
                // English locale.
                itemView.findViewById<TextViewFontNunitoRegular>(pollQuestionEnds).setText(
                    AppModelManager.instance.translate("poll_closed") + " " + SimpleDateFormat("dd/MM/yy", Locale.ENGLISH).format(poll.endDateCal!!.time)
                )

                itemView.findViewById<RelativeLayout>(pollQuestionContainer).setBackgroundResource(R.drawable.rounded_rectangle_gray_shape)
                itemView.findViewById<TextViewFontNunitoRegular>(pollQuestionEnds).setBackgroundResource(R.drawable.poll_end_ended_bg)
                itemView.findViewById<TextViewFontNunitoBold>(multiChoiceDetails).setVisibility(View.GONE)
            }
            itemView.findViewById<TextViewFontNunitoBold>(pollQuestionText)
                .setText(poll.question!!.text)

            // The reminder checks the raw isActive flag, not the end-date test above, so it can
            // show even when the closed layout was chosen.
            if (message.extra!!.isPollReminder && isActive) {
                itemView.findViewById<TextViewFontNunitoRegular>(pollReminder)
                    .setText(AppModelManager.instance.translate("poll_reminder_chat"))
                itemView.findViewById<TextViewFontNunitoRegular>(pollReminder).setVisibility(View.VISIBLE)
            } else {
                itemView.findViewById<TextViewFontNunitoRegular>(pollReminder).setVisibility(View.GONE)
            }

            if (poll.question!!.image == null || poll.question!!.image!!.length == 0) {
                itemView.findViewById<RoundedImageView>(pollQuestionImage).setVisibility(View.GONE)
            } else {
                itemView.findViewById<RoundedImageView>(pollQuestionImage).setVisibility(View.VISIBLE)
                // A path that starts with "http" is used as is; any other path is prefixed with
                // ServerApi.webUrl. In both cases "?w=50" is appended before the call below.
                val imageUrl = if (poll.question!!.image!!.startsWith("http")) poll.question!!.image else ServerApi.webUrl + poll.question!!.image
                d_2.i().c(imageUrl + "?w=50", itemView.findViewById<RoundedImageView>(pollQuestionImage))
                // The bind time becomes the first baseline for onPollImageClick, and it makes sure
                // the tag holds a Long before any tap casts it.
                itemView.findViewById<RoundedImageView>(pollQuestionImage).setTag(System.currentTimeMillis())

                itemView.findViewById<RoundedImageView>(pollQuestionImage)
                    .setOnClickListener { view ->
                        onPollImageClick(
                            itemView,
                            message,
                            view
                        )
                    }
            }

            if (poll.isMultiAnswers) {
                itemView.findViewById<TextViewFontNunitoBold>(multiChoiceDetails).setText(AppModelManager.instance.translate("poll_sent_multi"))
            } else {
                itemView.findViewById<TextViewFontNunitoBold>(multiChoiceDetails).setText(AppModelManager.instance.translate("poll_sent_single"))
            }

            // The layout mode is chosen from the first answer alone. Non-empty text there binds
            // every answer as its own text row; otherwise all answers are laid out as image pairs.
            // When answers is non-null it must hold at least one entry.
            var isMultiLine = false
            val didIVote = poll.didIVote()
            if (poll.answers != null) {
                isMultiLine = poll.answers!!.get(0).text != null && poll.answers!!.get(0).text!!.length != 0
                var line: LinearLayout? = null
                for (i in poll.answers!!.indices) {
                    val answer = poll.answers!!.get(i)

                    if (isMultiLine) {
                        MessageItemBinder.bindPollAnswer(message, itemView, answer, poll, didIVote, i, adapter)
                    } else {
                        // A new horizontal row starts at every even index. With five answers, rows
                        // are created at 0, 2 and 4 and hold 2, 2 and 1 answers. A weightSum of 2
                        // lets each answer take half the width, and only the first row gets the
                        // 3dp top margin.
                        if (i % 2 == 0) { //new line
                            line = LinearLayout(itemView.context)
                            val llp = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            line.setOrientation(LinearLayout.HORIZONTAL)
                            line.setWeightSum(2f)

                            if (i == 0) {
                                llp.topMargin = Util.dpToPx(3, itemView.context)
                            }
                            itemView.findViewById<LinearLayout>(pollAnswersContainer).addView(line, llp)
                        }
                        // line is never null here, because index 0 always creates a row before any
                        // answer is bound into it.
                        MessageItemBinder.bindPollImageAnswer(message, answer, didIVote, line!!, i, adapter)
                    }
                }
            }
        }

        // Logs the milliseconds spent binding, only in debug builds.
        if (Util.isDebug()) Log.d(
            MessageFastItem::class.java.getName(),
            ("Poll message time: " + (Calendar.getInstance().timeInMillis - start.timeInMillis))
        )
    }

    /**
     * Type 43 takes its heading from extra.groupname; other types use extra.name. The heading and
     * body are set to an empty string when missing, so a reused view does not keep the previous
     * message's text.
     */
    private fun bindAutoMessage(itemView: View, message: Message, adapter: ChatAdapter) {
        val type = message.type
        if (type == 43) {
            itemView.findViewById<TextView>(autoGroupName).setText(message.extra?.groupname)
        } else if (message.extra?.name != null) {
            itemView.findViewById<TextView>(autoGroupName).setText(message.extra?.name)
        } else {
            itemView.findViewById<TextView>(autoGroupName).setText("")
        }

        if (message.extra?.text != null) {
            itemView.findViewById<TextView>(autoTextContent).setText(message.extra!!.text)
        } else {
            itemView.findViewById<TextView>(autoTextContent).setText("")
        }

        if (message.extra?.picture != null) {
            val image = message.extra!!.picture!!.fixMediaPath()
            Glide.with(itemView.context)
                .load(image)
                .into(itemView.findViewById<ImageView>(autoImage))
        }
    }


    /**
     * The dots wrapper is always hidden and the text wrapper always shown. Status 99 hides the
     * metadata card; any other status fills it. adapter must be non-null on that path even though
     * the parameter is nullable.
     */
    private fun bindMetadataMessage(itemView: View, message: Message, adapter: ChatAdapter?) {
        itemView.findViewById<RelativeLayout>(dotsWrapper).setVisibility(View.GONE)
        itemView.findViewById<FlexboxLayout>(textWrapper).setVisibility(View.VISIBLE)

        if (message.status != 99) {
            itemView.findViewById<RelativeLayout>(metadataWrapper).setVisibility(View.VISIBLE)
            // Messages whose sender equals the adapter's myPhoneNumber get the
            // rounded_metadata_chat background; all others get the grey one.
            if (message.sender == adapter!!.myPhoneNumber) {
                itemView.findViewById<RelativeLayout>(metadataWrapper).setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.rounded_metadata_chat))
            } else {
                itemView.findViewById<RelativeLayout>(metadataWrapper).setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.rounded_metadata_chat_grey))
            }

            itemView.findViewById<EmojiconTextView>(tvText).setTextColor(ContextCompat.getColor(itemView.context, R.color.black_9))
            // When extra.name is present, the title is set and the description and link views are
            // hidden. When it is absent, those three views are left as they were.
            if (message.extra!!.name != null) {
                itemView.findViewById<TextView>(metadataTitle).setText(message.extra!!.name)
                itemView.findViewById<TextViewFontNunitoRegular>(metadataDescription).setVisibility(View.GONE)
                itemView.findViewById<TextViewFontNunitoRegular>(metadataLink).setVisibility(View.GONE)
            }
            val textColor = ContextCompat.getColor(itemView.context, R.color.black_9)
            // The body prefers extra.text and falls back to the message's own text.
            if (message.extra!!.text != null) {
                itemView.findViewById<EmojiconTextView>(tvText).setText(message.extra!!.text)
            } else {
                itemView.findViewById<EmojiconTextView>(tvText).setText(message.text)
            }

            // The click handler receives the whole row view, so openChatInner can reach the
            // hosting activity through its context.
            itemView.findViewById<RelativeLayout>(metadataWrapper).setOnClickListener { view: View -> openChatInner(itemView, message, view) }

            // Type 38 builds a throwaway User from the extra fields so Util.setUserImage can draw
            // the image at 90dp. The phone is internationalPhone, or the sender as a string when
            // that is null, and extra.name must be non-null.
            if (message.type == 38) {
                val reference = message.extra
                if (reference != null) {
                    val phone: String
                    if (reference.internationalPhone != null) {
                        phone = reference.internationalPhone!!
                    } else {
                        phone = message.sender.toString()
                    }

                    val referenceUser: User = User.newUser(phone, "")
                    referenceUser.picture = reference.picture
                    referenceUser.altPicture = reference.altPicture
                    referenceUser.name = reference.name!!

                    Util.setUserImage(referenceUser, itemView.findViewById<RoundedImageView>(metaDataImage), null, Util.dpToPx(90, itemView.getContext()), false)
                }
            } else {
                var image = message.extra!!.picture
                if (image!!.contains("http://")) image = message.extra!!.picture
                else image = ServerApi.webUrl + message.extra!!.picture

                Glide.with(itemView.context)
                    .load(image + "?w=" + 200)
                    .into(itemView.findViewById<RoundedImageView>(metaDataImage))
            }
        } else {
            itemView.findViewById<RelativeLayout>(metadataWrapper).setVisibility(View.GONE)
        }
    }

    /**
     * Both handlers take the row view and message as parameters, so they use nothing from the
     * adapter instance.
     */
    companion object {
        // A second tap within 250 ms opens the poll images; otherwise the tap is marked as a single tap.
        private fun onPollImageClick(itemView: View, message: Message, view: View) {
            val currentTime = System.currentTimeMillis()
            // The plain tag holds a Long: the time of the last tap on this image, or the bind time
            // before any tap.
            val tag = itemView.findViewById<RoundedImageView>(pollQuestionImage).getTag() as Long
            if (currentTime - tag <= 250) {
                // The keyed tag under R.integer.imageViewTag is kept apart from the plain
                // timestamp tag. For example, taps at 1000 and 1200 ms are 200 apart, which is
                // within 250, so the flag becomes true and the poll images open with the message
                // id and -1.
                itemView.findViewById<RoundedImageView>(pollQuestionImage).setTag(R.integer.imageViewTag, true)

                ActivityNavigator.instance.openPollImages((itemView.getContext() as Activity), message.messageId, -1)
            } else {
                // A gap above 250 ms, for example taps at 1000 and 1300 ms, sets the keyed flag to
                // false.
                itemView.findViewById<RoundedImageView>(pollQuestionImage).setTag(R.integer.imageViewTag, false)

                CoroutineScope(Dispatchers.IO).launch {
                    delay(500)
                }
            }
            // This runs in both branches, so every tap becomes the baseline for the next one.
            itemView.findViewById<RoundedImageView>(pollQuestionImage).setTag(currentTime)
        }

        /**
         * The row's context is cast to ChatInnerActivity, so this works only when the row is
         * hosted there. The tap is passed to onMessageTapped with false as the second argument.
         */
        private fun openChatInner(itemView: View, message: Message, view: View) {
            (itemView.getContext() as ChatInnerActivity).onMessageTapped(message, false)
        }
    }
}
