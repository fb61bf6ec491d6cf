package app.chat.message

import adapters.BaseMessageAdapter
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.live.broadcast.AppModelManager
import app.live.broadcast.SdCardManager
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.customviews.AudioContainer
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.chatinner.ChatAdapter
import com.galvivan.live.gui.activities.chatinner.ChatInnerUtils
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.models.Message
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import images.ImageLoader
import java.text.SimpleDateFormat
import java.util.Locale

class MessageFastItem constructor() : BaseMessageAdapter<MessageFastItem.ChatViewHolder>() {

    private lateinit var adapter: ChatAdapter
    private var myPhoneNumber: String? = null

    private var outgoing = false

    private fun bindDownloadState(itemView: View, message: Message, position: Int) {
        val chatUtils = ChatInnerUtils
        if (itemView.findViewById<ProgressBar?>(ViewIds.circularProgressBar) == null) return
        itemView.findViewById<ProgressBar>(ViewIds.circularProgressBar).tag = message.messageId
        itemView.findViewById<ImageView>(ViewIds.retryOrCancelButton).tag = "retry" + message.messageId
        if (message.messageDownloadState != 2) {
            itemView.findViewById<ImageView>(ViewIds.image_chat_row_image).setImageResource(R.drawable.truffle_placeholder)
        }

        if (message.messageDownloadState != 1) {
            itemView.findViewById<ProgressBar>(ViewIds.circularProgressBar).progress = 0
        }

        val ws =
            (message.filePath == null || message.filePath == "") && ((message.messageDownloadState != 1 || message.messageDownloadState == 1 && !adapter.phoneNumbers.contains(
                message.messageId
            )) && message.messageDownloadState != 4 && message.messageDownloadState != 3)

        if (ws) {
            if (!message.thumbnailLoaded) {
                itemView.findViewById<ImageView>(ViewIds.image_chat_row_image).setImageResource(R.drawable.truffle_placeholder)
            }

            if (message.url == null || message.url.isEmpty()) itemView.findViewById<ImageView>(ViewIds.video_chat_row_video_play_icon).visibility = View.GONE
            if (message.destroySeconds <= -1) {
                message.messageDownloadState = 1
                AppDatabase.getInstance().phoneDao.updateDownloadState(
                    message.messageId,
                    1
                )
                if (message.filePath == null) {
                    chatUtils.updateProgressBar(
                        itemView.findViewById<ProgressBar>(ViewIds.circularProgressBar),
                        itemView.findViewById<ImageView>(ViewIds.retryOrCancelButton),
                        View.VISIBLE,
                        message,
                        adapter
                    )
                }
                chatUtils.bindMediaPreview(itemView, message, adapter)
                val file = SdCardManager.getInstance(itemView.context).getMessageVideoFile(message.messageId)
                if (message.extra == null || message.extra.sas == null || message.extra.sas.isEmpty()) {
                    if (!adapter.phoneNumbers.contains(message.messageId)) {
                        chatUtils.startVideoDownload(itemView, message, file, adapter, position)
                    }
                } else {
                    if (adapter.phoneNumbers.contains(message.messageId) || message.filePath != null) {
                        chatUtils.bindCaption(message, itemView, adapter)
                    } else {
                        chatUtils.bindDownloadedMedia(itemView, message, file, adapter, position)
                    }
                }
            }
        }

        if (message.messageDownloadState == 0 && message.isCoveredOrUncoveredAndTimedForPhone(adapter.myPhoneNumber)) {
            chatUtils.bindMediaPreview(itemView, message, adapter)
            chatUtils.updateProgressBar(
                itemView.findViewById<ProgressBar>(ViewIds.circularProgressBar),
                itemView.findViewById<ImageView>(ViewIds.retryOrCancelButton),
                View.VISIBLE,
                message,
                adapter
            )

            itemView.findViewById<ImageView>(ViewIds.video_chat_row_video_play_icon).visibility = View.GONE
        } else if (message.messageDownloadState == 2 && !chatUtils.isMessageUnavailable(message)) {
            chatUtils.bindMediaPreview(itemView, message, adapter)

            itemView.findViewById<WaveLoader>(ViewIds.regularProgressBar).visibility = View.GONE
            itemView.findViewById<ProgressBar>(ViewIds.circularProgressBar).visibility =
                View.GONE
            if (message.thumbnailLoaded) {
                chatUtils.bindCaption(message, itemView, adapter)
            }
        } else if (message.messageDownloadState == 4 && !chatUtils.isMessageUnavailable(message)) {
            chatUtils.bindMediaPreview(itemView, message, adapter)
            chatUtils.updateProgressBar(
                itemView.findViewById<ProgressBar>(ViewIds.circularProgressBar),
                itemView.findViewById<ImageView>(ViewIds.retryOrCancelButton),
                View.VISIBLE,
                message,
                adapter
            )

            itemView.findViewById<WaveLoader>(ViewIds.regularProgressBar).visibility = View.GONE
            if (message.state == 0) {
                itemView.findViewById<ImageView>(ViewIds.video_chat_row_video_play_icon).visibility = View.GONE
            } else if (message.state == -1) {
                itemView.findViewById<ImageView>(ViewIds.video_chat_row_video_play_icon).visibility = View.GONE
                itemView.findViewById<ProgressBar>(ViewIds.circularProgressBar).visibility =
                    View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.retryOrCancelButton).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.retryOrCancelButton).setImageResource(R.drawable.ic_retry)
                chatUtils.bindRetryButton(
                    itemView.findViewById(ViewIds.retryOrCancelButton),
                    message.messageId
                )
            } else {
                chatUtils.bindCaption(message, itemView, adapter)
            }

            if (adapter.progressBars[message.messageId] == null) adapter.progressBars[message.messageId] =
                itemView.findViewById<ProgressBar>(ViewIds.circularProgressBar)
        } else if (((message.messageDownloadState == 3 && !chatUtils.isMessageUnavailable(
                message
            ) && message.state == 0) || message.messageDownloadState == 1)
        ) {
            chatUtils.bindMediaPreview(itemView, message, adapter)
            itemView.findViewById<WaveLoader>(ViewIds.regularProgressBar).visibility = View.GONE
            if (message.state != 0 && message.messageDownloadState != 3) {
                if (message.sender == adapter.myPhoneNumber) {
                    itemView.findViewById<ImageView>(ViewIds.video_chat_row_video_play_icon).visibility = View.VISIBLE
                    chatUtils.updateProgressBar(
                        itemView.findViewById<ProgressBar>(ViewIds.circularProgressBar),
                        itemView.findViewById<ImageView>(ViewIds.retryOrCancelButton),
                        View.GONE,
                        message,
                        adapter
                    )
                }
            } else {
                if (message.tempVideoPath == "" && message.state != 1) chatUtils.updateProgressBar(
                    itemView.findViewById<ProgressBar>(ViewIds.circularProgressBar),
                    itemView.findViewById<ImageView>(ViewIds.retryOrCancelButton),
                    View.VISIBLE,
                    message,
                    adapter
                )
                if (adapter.progressBars[message.messageId] == null) adapter.progressBars[message.messageId] =
                    itemView.findViewById<ProgressBar>(ViewIds.circularProgressBar)
                itemView.findViewById<ImageView>(ViewIds.video_chat_row_video_play_icon).visibility = View.GONE
            }
        } else if (message.messageDownloadState == 1 && !chatUtils.isMessageUnavailable(
                message
            )
        ) {
            chatUtils.bindMediaPreview(itemView, message, adapter)
            chatUtils.updateProgressBar(
                itemView.findViewById<ProgressBar>(ViewIds.circularProgressBar),
                itemView.findViewById<ImageView>(ViewIds.retryOrCancelButton),
                View.VISIBLE,
                message,
                adapter
            )
            chatUtils.reportDownloadProgress(itemView, message, message.progress, 100L, adapter)
            itemView.findViewById<WaveLoader>(ViewIds.regularProgressBar).visibility = View.GONE
        } else if (!chatUtils.isMessageUnavailable(message) || message.sender == adapter.myPhoneNumber) {
            chatUtils.bindMediaPreview(itemView, message, adapter)
            itemView.findViewById<WaveLoader>(ViewIds.regularProgressBar).visibility = View.GONE
            if (message.sender == adapter.myPhoneNumber) {
                itemView.findViewById<ImageView>(ViewIds.video_chat_row_video_play_icon).visibility = View.VISIBLE
                chatUtils.updateProgressBar(
                    itemView.findViewById<ProgressBar>(ViewIds.circularProgressBar),
                    itemView.findViewById<ImageView>(ViewIds.retryOrCancelButton),
                    View.GONE,
                    message,
                    adapter
                )
            } else {
                itemView.findViewById<ProgressBar>(ViewIds.circularProgressBar).progress = 1
                itemView.findViewById<ProgressBar>(ViewIds.circularProgressBar).max = 100
                chatUtils.updateProgressBar(
                    itemView.findViewById<ProgressBar>(ViewIds.circularProgressBar),
                    itemView.findViewById<ImageView>(ViewIds.retryOrCancelButton),
                    View.VISIBLE,
                    message,
                    adapter
                )
            }
        }
        chatUtils.bindGiftButton(adapter, itemView, message)
        chatUtils.bindUncoverState(adapter, itemView, message)
        chatUtils.bindTimeAndCaption(itemView, message, outgoing)
    }

    private fun bindVoiceRow(itemView: View, message: Message, adapter: ChatAdapter, position: Int) {
        val chatUtils = ChatInnerUtils
        if (message.extra != null && message.extra.caption != null && message.extra.caption != "") {
            itemView.findViewById<TextView>(ViewIds.forwardText).setText(message.extra.caption)
            if (message.sender == adapter.myPhoneNumber) itemView.findViewById<AudioContainer>(ViewIds.voiceRowMainView)
                .background =
                ContextCompat.getDrawable(itemView.context, R.drawable.rounded_metadata_chat)
            else itemView.findViewById<AudioContainer>(ViewIds.voiceRowMainView)
                .background =
                ContextCompat.getDrawable(itemView.context, R.drawable.rounded_metadata_chat_grey)
            itemView.findViewById<TextView>(ViewIds.forwardText).visibility = View.VISIBLE
        } else {
            itemView.findViewById<AudioContainer>(ViewIds.voiceRowMainView).background = null
            itemView.findViewById<TextView>(ViewIds.forwardText).visibility = View.GONE
        }

        try {
            itemView.findViewById<AudioContainer>(ViewIds.voiceRowMainView)
                .bind(message, position, itemView.context as AppCompatActivity)
            itemView.findViewById<AudioContainer>(ViewIds.voiceRowMainView).tag = "voice" + message.messageId
            chatUtils.bindUncoverState(adapter, itemView, message)
        } catch (E: Exception) {
            if (Util.isDebug()) E.printStackTrace()
        }
    }

    private fun bindHtmlMessage(
        itemView: View,
        message: Message,
        adapter: ChatAdapter
    ) {
        if (message.type == 39) {
            var streamImage = message.extra.picture
            if (streamImage != null) {
                if (streamImage.contains("?sv=")) {
                    streamImage = streamImage.substring(0, streamImage.indexOf("?sv="))
                }
                streamImage = Util.fixImageUrl(streamImage)
                ImageLoader.getInstance().load(streamImage + "?w=" + Util.getScreenDimensions(itemView.context).x / 2, itemView.findViewById<ImageView>(ViewIds.streamImage))
            }
            var liveId = ""
            try {
                liveId = message.text.substring(message.text.indexOf("live/") + 5)
                liveId = liveId.substring(0, liveId.indexOf(">"))
                if (message.extra != null && message.extra.isPhoto) {
                    itemView.findViewById<TextView>(ViewIds.streamPlayButton).visibility = View.INVISIBLE
                } else {
                    itemView.findViewById<TextView>(ViewIds.streamPlayButton).visibility = View.VISIBLE
                }
                itemView.findViewById<TextView>(ViewIds.streamPlayButton).setOnClickListener { v -> onStreamClick(itemView, liveId, message, v) }
            } catch (e: Exception) {
                Log.e("Chat Inner Adapter", "error parsing liveid")
            }
            itemView.findViewById<CardView>(ViewIds.broadcastCard).visibility = View.VISIBLE
        } else {
            itemView.findViewById<CardView>(ViewIds.broadcastCard).visibility = View.GONE
        }

        var user = adapter.usersByPhone[message.sender]
        if (user == null) {
            user = AppDatabase.getInstance().notificationDao.findUserByPhone(message.sender)
            if (user != null) adapter.usersByPhone.put(user.getPhoneNumber(), user)
        }

        // When the sender is the user stored under our own number, show the first contact with another number
        if (user?.getPhoneNumber() == myPhoneNumber) {
            val mainEntry = adapter.usersByPhone.values.toList()
                .firstOrNull { u -> u.getPhoneNumber() != user?.getPhoneNumber() }
            if (mainEntry != null) user = mainEntry
        }

        var messageText = AppModelManager.getInstance()
            .translate(message.text)
        if (message.extra != null && message.extra.contentMine != null) {
            messageText = messageText.replace("{content}", TextUtils.htmlEncode(message.extra.contentMine))
        }

        val userNameReplacedText = messageText.replace(
            "<\$Talent\$>",
            TextUtils.htmlEncode(message.extraUserName)
        )

        val genderReplacedText =
            userNameReplacedText.replace("<\$gender\$>", UtilsV2.replaceGender(user?.getGender() ?: 0))

        var html = genderReplacedText
            .replace(
                "<\$username\$>",
                TextUtils.htmlEncode(message.extraUserName)
            )

        val user1 = Util.getMyUser()
        if (html.contains("<\$date\$>")) {
            if (user1.patronStatusHistory != null && user1.patronStatusHistory.size > 0) {
                val formatter = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
                val patronStatus = user1.patronStatusHistory.get(user1.patronStatusHistory.size - 1)
                html = html.replace("<\$date\$>", formatter.format(patronStatus.expire.time))
            }
        }

        if (message.extra != null && message.extra.giftName != null) {
            html = html.replace("<\$giftname\$>", TextUtils.htmlEncode(message.extra.giftName))
        }

        if (!html.startsWith("<html")) html = AppModelManager.getInstance().translate("message_html_wrapper").replace("<\$body_to_insert\$>", html)
        itemView.findViewById<WebView>(ViewIds.webView).settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        itemView.findViewById<WebView>(ViewIds.webView).settings.javaScriptEnabled = true
        itemView.findViewById<WebView>(ViewIds.webView).isVerticalScrollBarEnabled = false
        itemView.findViewById<WebView>(ViewIds.webView).isHorizontalScrollBarEnabled = false
        itemView.findViewById<WebView>(ViewIds.webView).setBackgroundColor(Color.TRANSPARENT)
        itemView.findViewById<WebView>(ViewIds.webView).setOnLongClickListener { v -> onMessageLongClick(itemView, message, v) }
        itemView.findViewById<WebView>(ViewIds.webView).webViewClient = WebLinkClient(
            message,
            itemView,
            adapter,
            message.extraUserName
        )
        itemView.findViewById<WebView>(ViewIds.webView).loadDataWithBaseURL(
            "",
            html,
            "text/html",
            "UTF-8",
            ""
        )
    }

}
