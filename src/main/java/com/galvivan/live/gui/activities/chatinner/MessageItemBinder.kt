package com.galvivan.live.gui.activities.chatinner

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.util.Linkify
import android.util.Log
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import androidx.annotation.Keep

import api.DefaultHandler
import app.api.ServerApi

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.JsonElement
import com.makeramen.roundedimageview.RoundedImageView
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import com.galvivan.live.R
import com.galvivan.live.customviews.MaskImageView
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.customviews.TextViewWithKey
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.activities.MessageDestroyActivity
import com.galvivan.live.gui.activities.WebViewActivity
import com.galvivan.live.interfaces.GiftSender
import com.galvivan.live.live_elements.entities.PlayStreamParams
import com.galvivan.live.models.ActivityLocationObject
import com.galvivan.live.models.Chat
import com.galvivan.live.models.ChatUserColor
import com.galvivan.live.models.Gps
import com.galvivan.live.models.Message
import com.galvivan.live.models.MessageExtra
import com.galvivan.live.models.MyReaction
import com.galvivan.live.models.Reaction
import com.galvivan.live.models.User
import com.galvivan.live.models.poll.Poll
import com.galvivan.live.models.poll.PollAnswer
import com.galvivan.live.util.BroadcastUtils
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.LayoutWrapContentUpdater
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.workmanagers.UploadFilesToCloudBlobWorker

import gradient.GradientSpan

import io.github.rockerhieu.emojicon.EmojiconTextView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

import jp.wasabeef.blurry.Blurry

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.BroadcastFlowManager
import app.live.broadcast.GiftsManager
import app.live.broadcast.SdCardManager
import app.live.broadcast.StreamPlayerLauncher

import gui.chat.actions.ActivityNavigator

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

import app.dialog.AnimationQueue
import com.loopj.android.http.FileAsyncHttpResponseHandler
import cz.msebera.android.httpclient.Header

import app.ads.CustomTypefaceSpan

class MessageItemBinder {

    companion object {

        /**
         * Added to the IO and Main CoroutineScopes here that include
         * getCoroutineExceptionHandler(). An exception thrown inside one of those detached
         * launches is printed by this handler instead of reaching the thread's default
         * uncaught-exception handler.
         */
        private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
        }

        /**
         * Counts the startDownload requests still waiting for a success or failure callback.
         * Within this file it is raised before each such request and lowered in both of its
         * callbacks, so a finished request always brings it back down. It is a plain field read
         * and written through the getter and setter below.
         */
        private var pendingDownloads: Int = 0

        /**
         * True for state 4 or status 99. onMessageClick uses it so that it does not trigger the
         * voiceChatRowImage click for such messages.
         */
        fun isMessageUnavailable(message: Message): Boolean =
            message.state == 4 || message.status == 99

        fun getCoroutineExceptionHandler(): CoroutineExceptionHandler = exceptionHandler

        fun getPendingDownloads(): Int = pendingDownloads

        fun setPendingDownloadsCount(count: Int) {
            pendingDownloads = count
        }

        /**
         * Returns false only when a chat is given and the relevant user exists and reports
         * canReceiveTruffles() as false. A null chat, a null user or an unknown phone all count as
         * true. For chat type 1 only the passed user is checked and userId is ignored. For every
         * other type the user parameter is ignored, and the user is read from the database by
         * userId on the calling thread. Example: a type 2 chat whose userId has no row returns
         * true, while a type 1 chat with a user that can't receive returns false.
         */
        @Keep
        @JvmStatic
        fun canReceiveTruffles(chat: Chat?, userId: String?, user: User?): Boolean {
            if (chat != null) {
                if (chat.type == 1) {
                    // The three log branches only describe the user. The decision is made by the
                    // check after them, which repeats the same null and canReceiveTruffles tests.
                    if (user == null) {
                        Log.d("MessageHolder", "user is null")
                    } else if (user.canReceiveTruffles()) {
                        Log.d("MessageHolder", "user can receive truffles")
                    } else {
                        Log.d("MessageHolder", "user can't receive truffles")
                    }
                    if (user == null || user.canReceiveTruffles()) {
                        return true
                    }
                } else {
                    // A null userId is looked up as an empty string. No matching row means true.
                    val otherUser = AppDatabase.getInstance().notificationDao.getUserByPhone(userId.orEmpty())
                    if (otherUser == null || otherUser.canReceiveTruffles()) {
                        return true
                    }
                }
                return false
            }
            // Having no chat at all is treated as allowed.
            return true
        }

        /**
         * Opens the chat for a phone, first creating it on the server when no local chat exists
         * for that phone. The context must be an Activity, because it is cast for
         * ActivityNavigator; any other context throws ClassCastException.
         */
        fun openContactChat(context: Context, phone: String, name: String) {
            val existingChat = AppDatabase.getInstance().userDao.getChatByPhone(phone)
            if (existingChat == null) {
                ServerApi.createChat(phone, name, object : DefaultHandler() {
                    override fun onSuccess(statusCode: Int, response: JsonElement?) {
                        // After creation the chat is read back from the local database by phone.
                        // If it is still not there, nothing opens and nothing is reported.
                        val chat = AppDatabase.getInstance().userDao.getChatByPhone(phone)
                        if (chat != null) {
                            ActivityNavigator.instance.openChatInner(context as Activity, chat.id, null, null, null, null, null)
                        }
                    }
                })
            } else {
                ActivityNavigator.instance.openChatInner(context as Activity, existingChat.id, null, null, null, null, null)
            }
        }

        /**
         * Shifts an emoticon view sideways by 12dp for each emoticon already shown, so 3 shown
         * gives a start margin of 36dp converted to pixels. The view's layout params must be
         * RelativeLayout.LayoutParams for the cast to succeed.
         */
        fun setEmoticonMargin(emoticonView: View, numEmoticonsShown: Int) {
            val params = emoticonView.layoutParams as RelativeLayout.LayoutParams
            params.marginStart = Util.dpToPx(12, emoticonView.context) * numEmoticonsShown
        }

        /**
         * Sets the progress ring's visibility and adjusts the center button along with it. A call
         * with the visibility the ring already has returns at once, so repeated binds neither log
         * nor touch the button.
         */
        fun updateProgressBar(progressBar: ProgressBar,
                              centerButton: ImageView,
                              visibility: Int,
                              message: Message,
                              adapter: ChatInnerFastAdapter?) {
            if (visibility == progressBar.visibility) return
            if (visibility == View.GONE) {
                Log.d("MessageUtils", "set video ${message.messageId} progress to gone")
            } else {
                Log.d("MessageUtils", "set video ${message.messageId} progress to visible")
            }
            progressBar.visibility = visibility
            // This reads as type != 4 OR (sender not null AND sender not mine). Any other type, or
            // a type 4 message from someone else, hides the center button, and with a null adapter
            // every non-null sender counts as someone else. A type 4 message that is mine, or that
            // has no sender, keeps its button. If its state is 0, the chat activity is asked to
            // observe its media work.
            if (message.type != 4 || message.sender != null && message.sender != adapter?.myPhoneNumber) {
                centerButton.visibility = View.GONE
            } else if (message.state == 0) {
                if (progressBar.context is ChatInnerActivity) {
                    (progressBar.context as ChatInnerActivity).observeMediaWork(
                        message
                    )
                }
            }
        }

        /**
         * Places the small emotions container under the bubble. It gets a fresh wrap-content
         * LayoutParams with 5dp margins on left, top and right and none at the bottom, with right
         * gravity for my own messages and left gravity for others. The container is then made
         * visible and tagged with the message.
         */
        fun bindMessageAlignment(message: Message, itemView: View, myMessage: Boolean) {
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(Util.dpToPx(5, itemView.context), Util.dpToPx(5, itemView.context),
                Util.dpToPx(5, itemView.context), 0)
            params.gravity = if (myMessage) Gravity.RIGHT else Gravity.LEFT
            itemView.findViewById<LinearLayout>(R.id.emotionsSmallContainer).layoutParams = params
            itemView.findViewById<LinearLayout>(R.id.emotionsSmallContainer).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.emotionsSmallContainer).tag = message
        }

        /**
         * Fills the quoted-message strip inside a reply: originalMessage is the reply being bound
         * and selectedMessage is the message it quotes. The bubble colour follows the reply's
         * direction, the name line follows the chat type and the sender's contact state, and the
         * width comes from adjustAnswerWidth. The body text, icon and thumbnail follow the quoted
         * message's type. Work runs on the caller's thread, except the colour and type 4 thumbnail
         * loads, which run on Rx io threads and return to the main thread.
         */
        fun bindReplyPreview(selectedMessage: Message?,
                             itemView: View,
                             originalMessage: Message,
                             adapter: ChatInnerFastAdapter) {
            val outgoing = originalMessage.sender == adapter.myPhoneNumber
            if (outgoing) {
                itemView.findViewById<FlexboxLayout>(R.id.answerContainer)
                    .setBackgroundResource(R.drawable.right_bubble_pressed_second)
            } else {
                itemView.findViewById<FlexboxLayout>(R.id.answerContainer)
                    .setBackgroundResource(R.drawable.left_bubble_pressed_second)
            }
            // The compound drawable and the font icon are cleared first because only some types
            // set them again below. Without this, the same row View would keep them from an
            // earlier message.
            itemView.findViewById<TextView>(R.id.answerMessage)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            itemView.findViewById<TextViewFontAwesomeSolid>(R.id.answerAwesome).visibility = View.GONE
            if (selectedMessage != null) {
                // A quoted message with status 99 shows the message_delete string with no name or
                // media. Its strip gets no click listener, so tapping it does not scroll anywhere.
                if (selectedMessage.status == 99) {
                    itemView.findViewById<TextView>(R.id.answerName).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.answerMessage).text =
                        AppModelManager.getInstance().getString("message_delete")
                    itemView.findViewById<RoundedImageView>(R.id.answerMedia).visibility = View.GONE
                    itemView.findViewById<FlexboxLayout>(R.id.answerContainer).setOnClickListener(null)
                    itemView.findViewById<TextView>(R.id.answerMessage)
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                } else {
                    // In chat types 2 and 5 the name comes from the message itself. It is hidden
                    // for a sequent message. Otherwise it shows "You" in light blue for my own
                    // message, or senderScreenName coloured with the sender's stored
                    // ChatUserColor.
                    if (adapter.chat.type == 2 || adapter.chat.type == 5) {
                        itemView.findViewById<TextView>(R.id.answerName).visibility = View.GONE
                        if (!selectedMessage.isSequent) {
                            itemView.findViewById<TextView>(R.id.answerName).visibility = View.VISIBLE
                            if (selectedMessage.sender == adapter.myPhoneNumber) {
                                itemView.findViewById<TextView>(R.id.answerName).text = "You"
                                itemView.findViewById<TextView>(R.id.answerName).setTextColor(
                                    ContextCompat.getColor(itemView.context, R.color.light_blue))
                            } else {
                                itemView.findViewById<TextView>(R.id.answerName).text = selectedMessage.senderScreenName
                                // adapter.userColors caches colours by phone. On a miss the colour
                                // is loaded once from the database on an Rx io thread, and
                                // loadUserColor fills the cache, so later rows for the same sender
                                // take the synchronous branch.
                                val chatColor = adapter.userColors[selectedMessage.sender] as ChatUserColor?
                                if (chatColor == null) {
                                    Single.create<ChatUserColor> { source -> loadUserColor(adapter, selectedMessage, source) }
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(object : SingleObserver<ChatUserColor> {
                                            override fun onSubscribe(d: Disposable) {}
                                            override fun onSuccess(chatUserColor: ChatUserColor) {
                                                bindSenderColor(selectedMessage, itemView, selectedMessage.sender!!, chatUserColor, adapter)
                                            }
                                            // On error, for example when no colour is stored and
                                            // loadUserColor throws, the name stays visible in its
                                            // current colour.
                                            override fun onError(e: Throwable) {}
                                        })
                                } else {
                                    bindSenderColor(selectedMessage, itemView, selectedMessage.sender!!, chatColor, adapter)
                                }
                            }
                        }
                    } else {
                        // Other chat types resolve the sender as a User, first from
                        // adapter.usersByPhone and then from the database on the calling thread.
                        // The database result is not cached back here. When no User is found, the
                        // name line keeps whatever an earlier bind left in it.
                        var senderUser: User? = adapter.usersByPhone[selectedMessage.sender] as User?
                        if (senderUser == null) {
                            senderUser = AppDatabase.getInstance().notificationDao.getUserByPhone(selectedMessage.sender.orEmpty())
                        }
                        if (senderUser != null) {
                            // The state "non truffle contact" gets the italic face; every other
                            // state gets the regular face.
                            if (senderUser.state == "non truffle contact") {
                                itemView.findViewById<TextView>(R.id.answerName)
                                    .typeface = BaseActivity.typefaceItalic
                            } else {
                                itemView.findViewById<TextView>(R.id.answerName)
                                    .typeface = BaseActivity.typefaceRegular
                            }
                            itemView.findViewById<TextView>(R.id.answerName).visibility = View.VISIBLE
                            // An empty state or "non truffle contact" gives a dark gray name:
                            // "You" for my own phone, otherwise the user's name. When the quoted
                            // message is type 3 or 4 and the name is longer than 25 characters,
                            // the name is also ellipsized at the end and drawn at 12sp.
                            if (senderUser.state.isEmpty() || senderUser.state == "non truffle contact") {
                                itemView.findViewById<TextView>(R.id.answerName).setTextColor(
                                    itemView.context.resources.getColor(R.color.dark_gray_7))
                                if (senderUser.phoneNumber == adapter.myPhoneNumber) {
                                    itemView.findViewById<TextView>(R.id.answerName).text = "You"
                                } else {
                                    val senderName = senderUser.name
                                    if ((selectedMessage.type == 3 || selectedMessage.type == 4)
                                        && senderName.length > 25) {
                                        itemView.findViewById<TextView>(R.id.answerName).ellipsize =
                                            TextUtils.TruncateAt.END
                                        itemView.findViewById<TextView>(R.id.answerName).textSize = 12f
                                    }
                                    itemView.findViewById<TextView>(R.id.answerName).text = senderName
                                }
                            } else if (senderUser.state == "truffle contact") {
                                // In the "truffle contact" state my own phone shows "You" in
                                // green, and others show their name in light blue. An empty name
                                // leaves text and colour unchanged. Any other state sets no name
                                // text at all.
                                if (senderUser.phoneNumber == adapter.myPhoneNumber) {
                                    itemView.findViewById<TextView>(R.id.answerName).text = "You"
                                    itemView.findViewById<TextView>(R.id.answerName).setTextColor(
                                        itemView.context.resources.getColor(R.color.green))
                                } else {
                                    if (!senderUser.name.isEmpty()) {
                                        itemView.findViewById<TextView>(R.id.answerName).setTextColor(
                                            itemView.context.resources.getColor(R.color.light_blue))
                                        itemView.findViewById<TextView>(R.id.answerName).text = senderUser.name
                                    }
                                }
                            }
                        }
                    }
                    adjustAnswerWidth(originalMessage, itemView, selectedMessage)
                    // Replies of type 3 or 4 cap the quoted text at 250dp. Every other reply gets
                    // a 1000dp cap.
                    if (originalMessage.type == 3 || originalMessage.type == 4) {
                        itemView.findViewById<TextView>(R.id.answerMessage).maxWidth =
                            Util.dpToPx(250, itemView.context)
                    } else {
                        itemView.findViewById<TextView>(R.id.answerMessage).maxWidth =
                            Util.dpToPx(1000, itemView.context)
                    }
                    // senderLabel replaces the username placeholder in every template below. It is
                    // the quoted message's screen name, else "You" when its sender is my phone,
                    // else an empty string.
                    val senderLabel = selectedMessage.senderScreenName
                        ?: if (selectedMessage.sender == Util.getMyPhoneNumber()) "You" else ""
                    when (selectedMessage.type) {
                        // Type 1: a self-destroying message (destroySeconds > 0) shows only the
                        // translated self_deleting_text and never its content. Otherwise its text
                        // is shown with the placeholder filled. text must be non-null on this
                        // path.
                        1 -> {
                            if (selectedMessage.destroySeconds > 0) {
                                itemView.findViewById<TextView>(R.id.answerMessage).text =
                                    AppModelManager.getInstance().translate("self_deleting_text")
                            } else {
                                itemView.findViewById<TextView>(R.id.answerMessage).text =
                                    selectedMessage.text!!.replace("<\$username\$>", senderLabel, false)
                            }
                            itemView.findViewById<RoundedImageView>(R.id.answerMedia).visibility = View.GONE
                        }
                        // Type 3: the camera icon is set only when the view's context is a
                        // ChatInnerActivity; otherwise the icon text becomes null. The thumbnail
                        // comes from text, which holds either an absolute http URL or a path that
                        // is prefixed with ServerApi.webUrl.
                        3 -> {
                            itemView.findViewById<TextViewFontAwesomeSolid>(R.id.answerAwesome)
                                .text = (itemView.findViewById<TextViewFontAwesomeSolid>(R.id.answerAwesome)
                                .context as? ChatInnerActivity)
                                ?.resources?.getString(R.string.awesome_camera)
                            itemView.findViewById<TextViewFontAwesomeSolid>(R.id.answerAwesome).visibility = View.VISIBLE
                            if (selectedMessage.text != null && selectedMessage.text != "") {
                                // The message is stored as the media view's tag before the
                                // asynchronous load starts. The listener applies the bitmap only
                                // if the tag still equals this message, so a row rebound in the
                                // meantime keeps its own image. Until the load completes, the view
                                // keeps its previous visibility.
                                itemView.findViewById<RoundedImageView>(R.id.answerMedia).tag = selectedMessage
                                val thumbUrl = if (selectedMessage.text!!.startsWith("http")) selectedMessage.text else ServerApi.webUrl + selectedMessage.text
                                ImageLoader.getInstance().loadImage(thumbUrl, object : SimpleImageLoadingListener() {
                                    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                                        if (itemView.findViewById<RoundedImageView>(R.id.answerMedia).tag == selectedMessage) {
                                            itemView.findViewById<RoundedImageView>(R.id.answerMedia).setImageBitmap(loadedImage)
                                            itemView.findViewById<RoundedImageView>(R.id.answerMedia).visibility = View.VISIBLE
                                        }
                                    }
                                })
                            }
                            // A caption takes priority. Without one, a space is placed before the
                            // last_message_image template.
                            if (selectedMessage.extra != null && selectedMessage.extra?.caption != null) {
                                itemView.findViewById<TextView>(R.id.answerMessage).text =
                                    selectedMessage.extra?.caption
                            } else {
                                itemView.findViewById<TextView>(R.id.answerMessage).text = " " +
                                    AppModelManager.getInstance().getString("last_message_image")
                                        .replace("<\$username\$>", senderLabel, false)
                            }
                        }
                        4 -> {
                            // Type 4: the thumbnail is generated from the local filePath on an Rx
                            // io thread. A null path or a null bitmap throws inside Single.create,
                            // which RxJava delivers to the empty onError, so no image is set.
                            Single.create<Bitmap> { source -> createReplyVideoThumbnail(selectedMessage, source) }
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : SingleObserver<Bitmap> {
                                    override fun onSubscribe(d: Disposable) {}
                                    override fun onSuccess(bitmap: Bitmap) {
                                        itemView.findViewById<RoundedImageView>(R.id.answerMedia).setImageBitmap(bitmap)
                                    }
                                    override fun onError(e: Throwable) {}
                                })
                            itemView.findViewById<TextView>(R.id.answerMessage)
                                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.answer_to_video, 0, 0, 0)
                            if (selectedMessage.extra != null && selectedMessage.extra!!.caption != null) {
                                itemView.findViewById<TextView>(R.id.answerMessage).text =
                                    selectedMessage.extra!!.caption
                            } else {
                                itemView.findViewById<TextView>(R.id.answerMessage).text = " " +
                                    AppModelManager.getInstance().getString("last_message_video")
                                        .replace("<\$username\$>", senderLabel, false)
                            }
                            // With no local file the media view is made INVISIBLE rather than
                            // GONE, so it keeps its space in the strip.
                            if (selectedMessage.filePath != null) {
                                itemView.findViewById<RoundedImageView>(R.id.answerMedia).visibility = View.VISIBLE
                            } else {
                                itemView.findViewById<RoundedImageView>(R.id.answerMedia).visibility = View.INVISIBLE
                            }
                        }
                        5 -> {
                            itemView.findViewById<TextViewFontAwesomeSolid>(R.id.answerAwesome)
                                .text = (itemView.findViewById<TextViewFontAwesomeSolid>(R.id.answerAwesome)
                                .context as? ChatInnerActivity)
                                ?.resources?.getString(R.string.awesome_microphone)
                            itemView.findViewById<TextViewFontAwesomeSolid>(R.id.answerAwesome).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.answerMessage).text =
                                AppModelManager.getInstance().getString("last_message_audio")
                                    .replace("<\$username\$>", senderLabel, false)
                        }
                        6 -> {
                            itemView.findViewById<TextViewFontAwesomeSolid>(R.id.answerAwesome)
                                .text = (itemView.findViewById<TextViewFontAwesomeSolid>(R.id.answerAwesome)
                                .context as? ChatInnerActivity)
                                ?.resources?.getString(R.string.awesome_location)
                            itemView.findViewById<TextViewFontAwesomeSolid>(R.id.answerAwesome).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.answerMessage).text =
                                AppModelManager.getInstance().getString("last_message_location")
                                    .replace("<\$username\$>", senderLabel, false)
                        }
                        // Type 36: shows the poll icon and the poll text. When the question has an
                        // image, that image is requested with the "?w=50" query and displayed
                        // straight into the media view. extra must be non-null on this path.
                        36 -> {
                            itemView.findViewById<TextView>(R.id.answerMessage)
                                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.answer_to_poll, 0, 0, 0)
                            itemView.findViewById<TextView>(R.id.answerMessage).text = selectedMessage.text
                            val poll = selectedMessage.extra!!.poll
                            if (poll != null && poll.question.image != null && !poll.question.image.isEmpty()) {
                                val imgUrl = if (poll.question.image.startsWith("http")) poll.question.image else ServerApi.webUrl + poll.question.image
                                ImageLoader.getInstance().displayImage(imgUrl + "?w=50", itemView.findViewById<RoundedImageView>(R.id.answerMedia))
                            }
                        }
                        // Type 33: shows the contact icon and the contact's name from extra, and
                        // hides the media view.
                        33 -> {
                            itemView.findViewById<TextView>(R.id.answerMessage)
                                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.answer_to_contact, 0, 0, 0)
                            itemView.findViewById<TextView>(R.id.answerMessage).text =
                                selectedMessage.extra!!.contactName
                            itemView.findViewById<RoundedImageView>(R.id.answerMedia).visibility = View.GONE
                        }
                        // Types 100 and 101 share the font-icon slot. For 101 the text holds an
                        // amount: my own message shows msg_tip_sent, and others show the tip
                        // template, the amount with ".0" removed and the word truffles. For
                        // example, text "15.0" ends in "15 truffles ".
                        100, 101 -> {
                            if (selectedMessage.type == 101) {
                                if (selectedMessage.sender == Util.getMyPhoneNumber()) {
                                    itemView.findViewById<TextView>(R.id.answerMessage).text =
                                        AppModelManager.getInstance().getString("msg_tip_sent")
                                } else {
                                    itemView.findViewById<TextView>(R.id.answerMessage).text =
                                        AppModelManager.getInstance().getString("tip_incoming_msg_otherusr")
                                            .replace("<\$username\$>", senderLabel, false) + " " + selectedMessage.text!!.replace(".0", "", false) + " truffles "
                                }
                                itemView.findViewById<TextViewFontAwesomeSolid>(R.id.answerAwesome)
                                    .setText(R.string.awesome_coins)
                            } else {
                                // For 100 the text is a gift id looked up in GiftsManager. My own
                                // message uses lv_i_sent_gift and replaces the gift-name
                                // placeholder together with its trailing period. Type 1 chats use
                                // msg_gift_received and other chats msg_gift_in_group. An unknown
                                // id is passed to getString as a string key.
                                val gift = GiftsManager.getInstance().gifts[selectedMessage.text]
                                if (gift != null) {
                                    if (selectedMessage.sender == Util.getMyPhoneNumber()) {
                                        itemView.findViewById<TextView>(R.id.answerMessage).text =
                                            AppModelManager.getInstance().getString("lv_i_sent_gift")
                                                .replace("<\$giftname\$>.", gift.name!!, false)
                                    } else if (adapter.chat.type == 1) {
                                        itemView.findViewById<TextView>(R.id.answerMessage).text =
                                            AppModelManager.getInstance().getString("msg_gift_received")
                                                .replace("<\$giftname\$>", gift.name!!, false)
                                                .replace("<\$username\$>", senderLabel, false)
                                    } else {
                                        itemView.findViewById<TextView>(R.id.answerMessage).text =
                                            AppModelManager.getInstance().getString("msg_gift_in_group")
                                                .replace("<\$username\$>", senderLabel, false)
                                    }
                                } else {
                                    itemView.findViewById<TextView>(R.id.answerMessage).text =
                                        AppModelManager.getInstance().getString(selectedMessage.text)
                                }
                                itemView.findViewById<TextViewFontAwesomeSolid>(R.id.answerAwesome)
                                    .setText(R.string.awesome_gift)
                            }
                            itemView.findViewById<TextViewFontAwesomeSolid>(R.id.answerAwesome).visibility = View.VISIBLE
                            itemView.findViewById<RoundedImageView>(R.id.answerMedia).visibility = View.GONE
                        }
                        // Types 39, 41, 40 and 38 only fill a per-type template with senderLabel,
                        // and 39 also shows the video icon. Any other type leaves the body text as
                        // an earlier bind set it, with the icons as reset above.
                        39 -> {
                            itemView.findViewById<TextView>(R.id.answerMessage)
                                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.answer_to_video, 0, 0, 0)
                            itemView.findViewById<TextView>(R.id.answerMessage).text =
                                AppModelManager.getInstance().getString("last_message_broadcast")
                                    .replace("<\$username\$>", senderLabel, false)
                        }
                        41 -> {
                            itemView.findViewById<TextView>(R.id.answerMessage).text =
                                AppModelManager.getInstance().getString("last_message_channel")
                                    .replace("<\$username\$>", senderLabel, false)
                        }
                        40 -> {
                            itemView.findViewById<TextView>(R.id.answerMessage).text =
                                AppModelManager.getInstance().getString("last_message_group")
                                    .replace("<\$username\$>", senderLabel, false)
                        }
                        38 -> {
                            itemView.findViewById<TextView>(R.id.answerMessage).text =
                                AppModelManager.getInstance().getString("last_message_shared_profile")
                                    .replace("<\$username\$>", senderLabel, false)
                        }
                        else -> {}
                    }
                    // Tapping the strip asks the chat activity to scroll to the quoted message.
                    itemView.findViewById<FlexboxLayout>(R.id.answerContainer)
                        .setOnClickListener { v -> onReplyClick(selectedMessage, v) }
                }
            } else {
                // When there is no quoted message at all, both the name and the text show the
                // literal NOT FOUND.
                itemView.findViewById<TextView>(R.id.answerName).text = "NOT FOUND"
                itemView.findViewById<TextView>(R.id.answerMessage).text = "NOT FOUND"
            }
        }

        /**
         * Runs on the Rx io thread. It reads the sender's colour for this chat, caches it in
         * adapter.userColors under its phoneNumber, then emits it. When no row exists, the
         * non-null assertion throws, Single.create turns that into onError, and the name is not
         * coloured.
         */
        private fun loadUserColor(adapter: ChatInnerFastAdapter, message: Message, source: SingleEmitter<ChatUserColor>) {
            val color = AppDatabase.getInstance().contentDao.getUserColor(adapter.chat.id, message.sender!!)
            if (color != null) {
                adapter.userColors.put(color.phoneNumber, color)
            }
            source.onSuccess(color!!)
        }

        /**
         * Builds a MINI_KIND thumbnail from the local file. A null path or a null result throws,
         * and the error reaches the observer's onError.
         */
        private fun createReplyVideoThumbnail(message: Message, source: SingleEmitter<Bitmap>) {
            val bitmap = ThumbnailUtils.createVideoThumbnail(message.filePath!!, MediaStore.Video.Thumbnails.MINI_KIND)
            source.onSuccess(bitmap!!)
        }

        /**
         * Scrolls the open chat to the quoted message. It needs ChatInnerActivity.instance to be
         * set, and it ignores status 99 messages. The view argument is not read.
         */
        private fun onReplyClick(message: Message?, view: View) {
            if (message != null && message.status != 99) {
                ChatInnerActivity.instance!!.scrollToMessage(message, true)
            }
        }

        /**
         * Fetches a preview bitmap off the main thread, saves it as the message's thumbnail file
         * and url, then shows it on the main thread through setVideoThumbnail. A server thumbnail
         * in extra is preferred; without one, a frame is taken straight from the message's media
         * URL.
         */
        fun loadVideoPreview(message: Message, itemView: View, adapter: ChatInnerFastAdapter) {
            if (message.extra != null && message.extra!!.thumbnail != null && !message.extra!!.thumbnail.isEmpty()) {
                // loadImageSync blocks, so it runs in a Dispatchers.IO scope. A null bitmap means
                // nothing is saved or shown.
                CoroutineScope(Dispatchers.IO + getCoroutineExceptionHandler()).launch {
                    val thumbnail = message.extra!!.thumbnail
                    val thumbnailUrl = if (thumbnail.startsWith("http")) thumbnail else ServerApi.webUrl + thumbnail
                    val bitmap = ImageLoader.getInstance().loadImageSync(thumbnailUrl)
                    if (bitmap != null) {
                        saveVideoThumbnail(itemView, message, bitmap)
                        withContext(Dispatchers.Main) {
                            setVideoThumbnail(itemView, message, adapter, bitmap)
                        }
                    }
                }
                // This return keeps the frame-extraction path below from also running.
                return
            }
            CoroutineScope(Dispatchers.IO + getCoroutineExceptionHandler()).launch {
                // MediaMetadataRetriever opens fixedUrl(null) with an empty header map and returns
                // a frame of its own choosing. release in finally frees the retriever even when
                // setDataSource throws, and that exception then goes to the shared handler.
                val retriever = MediaMetadataRetriever()
                val bitmap = try {
                    retriever.setDataSource(message.fixedUrl(null), HashMap<String, String>())
                    retriever.frameAtTime
                } finally {
                    retriever.release()
                }
                if (bitmap != null) {
                    saveVideoThumbnail(itemView, message, bitmap)
                    withContext(Dispatchers.Main) {
                        setVideoThumbnail(itemView, message, adapter, bitmap)
                    }
                }
            }
        }

        /**
         * Makes the retry/cancel button queue the media of messageId again. The id is only read
         * when the button is tapped, and a null id throws at that moment.
         */
        fun bindRetryButton(retryOrCancelButton: ImageView, messageId: String?) {
            retryOrCancelButton.setOnClickListener { v -> onRetryClick(messageId, retryOrCancelButton, v) }
        }

        /**
         * The order matters. The row is reset to state 0 in the database, any queued upload work
         * for the id is cancelled, and only then is a fresh send enqueued, so the new send does
         * not run alongside the cancelled one.
         */
        private fun onRetryClick(messageId: String?, retryOrCancelButton: ImageView, view: View) {
            AppDatabase.getInstance().phoneDao.setMessageState(messageId!!, 0)
            UploadFilesToCloudBlobWorker.cancelWork(messageId)
            UtilsV2.sendMediaWithWorker(retryOrCancelButton.context, messageId, "")
        }

        /**
         * Scrolls to the latest message once: only when messages are not loading, the adapter has
         * not scrolled down yet, and the context is the chat activity. The scroll itself goes
         * through ChatInnerActivity.instance. Setting isScrolledDown afterwards stops later calls
         * from scrolling again until the flag is cleared.
         */
        fun handleAdapterRefresh(adapter: ChatInnerFastAdapter, context: Context) {
            if (!adapter.isLoadingMessages && !adapter.isScrolledDown && context is ChatInnerActivity) {
                val chatActivity = ChatInnerActivity.instance
                if (chatActivity != null) {
                    chatActivity.scrollToLatestMessage()
                    adapter.isScrolledDown = true
                }
            }
        }

        /**
         * Colours the quoted sender's name from the stored colour string and makes it visible. An
         * empty string keeps the current colour, and a string Color.parseColor cannot read throws
         * IllegalArgumentException.
         */
        fun bindSenderColor(selectedMessage: Message, itemView: View, phoneNumber: String, chatUserColor: ChatUserColor, adapter: ChatInnerFastAdapter) {
            if (chatUserColor.color != "") {
                itemView.findViewById<TextView>(R.id.answerName)
                    .setTextColor(Color.parseColor(chatUserColor.color))
            }
            itemView.findViewById<TextView>(R.id.answerName).visibility = View.VISIBLE
        }

        /**
         * Launches in an IO scope but switches straight to the main thread, where
         * ActivityNavigator opens the broadcast page for the id.
         */
        private fun openLiveRecording(activity: AppCompatActivity, liveId: String) {
            CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                withContext(Dispatchers.Main) {
                    ActivityNavigator.instance.openLiveBroadcastById(activity, liveId)
                }
            }
        }

        /**
         * Sets my reaction on a message, updates the five per-type counters, saves the message,
         * refreshes the row through the activity's handler and sends the reaction to the server.
         * Example: a previous reaction 2 and a new type 3 add one to counter_3 and subtract one
         * from counter_2. Choosing 3 again adds and subtracts on counter_3, so the counts stay the
         * same. Types outside 1 to 5 move no counter. ChatInnerActivity.instance must be non-null.
         */
        fun applyReaction(itemView: View, message: Message, type: Int, position: Int, adapter: ChatInnerFastAdapter) {
            // extra is created when missing so that myEmotionType can be stored on it.
            val extra = if (message.extra == null) MessageExtra() else message.extra
            if (message.extra != null && message.extra!!.myEmotionType == type) {
                adapter.isReactionsOpen = false
            }
            extra!!.myEmotionType = type
            message.extra = extra
            extra.myEmotionType = type
            message.extra = extra
            adapter.isReactionsOpen = false
            val newReaction = Reaction()
            val myNewReaction = MyReaction()
            myNewReaction.setReactionType(type.toString())
            myNewReaction.setPhoneNumber(adapter.myPhoneNumber)
            myNewReaction.setDateCreated(DateUtil.getCurrentTimeUtc())
            // An empty Reaction is attached when the message has none, so the counter steps below
            // always have an object to change.
            if (message.reaction == null) {
                message.reaction = newReaction
            }
            // lastReactionCode is read before myReaction is overwritten. It stays 0 when there was
            // no earlier reaction, and 0 matches no counter, so in that case only the increment
            // happens.
            var lastReactionCode = 0
            if (message.reaction!!.myReaction != null && message.reaction!!.myReaction.reactionType != null && !message.reaction!!.myReaction.reactionType.isEmpty()) {
                lastReactionCode = message.reaction!!.myReaction.reactionType.toInt()
            }
            if (message.reaction!!.myReaction == null) {
                message.reaction!!.myReaction = myNewReaction
            } else {
                message.reaction!!.myReaction.setReactionType(type.toString())
                message.reaction!!.myReaction.setDateCreated(DateUtil.getCurrentTimeUtc())
            }
            when (type) {
                1 -> message.reaction!!.counter_1 = message.reaction!!.counter_1 + 1
                2 -> message.reaction!!.counter_2 = message.reaction!!.counter_2 + 1
                3 -> message.reaction!!.counter_3 = message.reaction!!.counter_3 + 1
                4 -> message.reaction!!.counter_4 = message.reaction!!.counter_4 + 1
                5 -> message.reaction!!.counter_5 = message.reaction!!.counter_5 + 1
            }
            when (lastReactionCode) {
                1 -> message.reaction!!.counter_1 = message.reaction!!.counter_1 - 1
                2 -> message.reaction!!.counter_2 = message.reaction!!.counter_2 - 1
                3 -> message.reaction!!.counter_3 = message.reaction!!.counter_3 - 1
                4 -> message.reaction!!.counter_4 = message.reaction!!.counter_4 - 1
                5 -> message.reaction!!.counter_5 = message.reaction!!.counter_5 - 1
            }
            // myReaction exists in both branches above; its type, phone and creation time are
            // written again with the new values.
            message.reaction!!.myReaction.setReactionType(type.toString())
            message.reaction!!.myReaction.setPhoneNumber(adapter.myPhoneNumber)
            message.reaction!!.myReaction.setDateCreated(DateUtil.getCurrentTimeUtc())
            // The whole updated message is saved on the calling thread before the UI and server
            // steps.
            AppDatabase.getInstance().phoneDao.saveUpdatedMessage(message)
            // The bundle carries MyObjectId and fom=1 and is sent to the activity's mainHandler2,
            // when one exists, identifying this message to it.
            val msgToChatInner = android.os.Message.obtain()
            val b = Bundle()
            b.putString("MyObjectId", message.messageId)
            b.putInt("fom", 1)
            msgToChatInner.data = b
            if (!adapter.isMultiSelect) {
                ChatInnerActivity.instance!!.hideBlackLayer()
            }
            // isGroupChat works as a one-shot flag: it is cleared here. If it was set, chats whose
            // type is not 1 also open the reactions list for this message.
            val chatInnerActivity = ChatInnerActivity.instance!!
            if (chatInnerActivity.isGroupChat) {
                chatInnerActivity.isGroupChat = false
                if (adapter.chat.type != 1) {
                    ActivityNavigator.instance.openMessageReactions(itemView.context as AppCompatActivity, message)
                }
            }
            itemView.findViewById<RelativeLayout>(R.id.filter).visibility = View.GONE
            ChatInnerActivity.instance?.mainHandler2?.sendMessage(msgToChatInner)
            // The server call uses an empty DefaultHandler, so its outcome does not change the
            // local state set above.
            ServerApi.addReaction(adapter.chat.id, message.messageId, type, object : DefaultHandler() {})
        }

        /**
         * Reloads a row's image only if the image view's tag is still messageId plus "image",
         * meaning the row still shows this message. The synchronous load runs on IO, and the
         * bitmap goes through setVideoThumbnail on the main thread.
         */
        fun retryImageLoad(message: Message, itemView: View, adapter: ChatInnerFastAdapter) {
            if (itemView.findViewById<ImageView>(R.id.image_chat_row_image) != null
                && itemView.findViewById<ImageView>(R.id.image_chat_row_image).tag != null
                && itemView.findViewById<ImageView>(R.id.image_chat_row_image).tag == message.messageId + "image") {
                CoroutineScope(Dispatchers.IO + getCoroutineExceptionHandler()).launch {
                    val bitmap = ImageLoader.getInstance().loadImageSync(message.fixedUrl(null))
                    if (bitmap != null) {
                        withContext(Dispatchers.Main) {
                            setVideoThumbnail(itemView, message, adapter, bitmap)
                        }
                    }
                }
            }
        }

        /**
         * A null image view gets no listener. The coordinate strings are only parsed when the view
         * is tapped.
         */
        fun bindLocationClick(messageImage: ImageView?, lat: String, lon: String, address: String) {
            messageImage?.setOnClickListener { v -> onLocationClick(lat, lon, address, messageImage, v) }
        }

        /**
         * lat and lon are parsed with toFloat, so non-numeric text throws NumberFormatException at
         * tap time. The map opens for this location and address with 4 as its third argument.
         */
        private fun onLocationClick(lat: String, lon: String, address: String, messageImage: ImageView, view: View) {
            val locationObject = ActivityLocationObject()
            locationObject.setGps(Gps(lat.toFloat(), lon.toFloat()))
            locationObject.setAddress(address)
            ActivityNavigator.instance.openMap(messageImage.context as Activity, locationObject, 4)
        }

        /**
         * Starts the gift animation next to the anchor. The anchor's on-screen position is read
         * and the start x is moved 20dp to the left, while the other flags are passed as fixed
         * values. The popup type differs between my own gifts and other people's.
         */
        fun showGiftInfo(anchor: View, giftId: String?, price: Double, isJoker: Boolean, isMine: Boolean, activity: AppCompatActivity) {
            val location = IntArray(2)
            anchor.getLocationOnScreen(location)
            val x = location[0] - Util.dpToPx(20, activity)
            val y = location[1]
            AnimationQueue.enqueueGift(activity, giftId, price, isJoker, false, x, y, location[0], y, true, false, false, false, null, null,
                if (isMine) AnimationQueue.MissingAnimationPopupType.VIEWER_TOP_DROPDOWN else AnimationQueue.MissingAnimationPopupType.TALENT_TOP_DROPDOWN)
        }

        fun bindGiftButton(adapter: ChatInnerFastAdapter, itemView: View, message: Message) {
            val user = adapter.usersByPhone[message.sender] as User?
            if (adapter.chat.type != 1) {
                itemView.findViewById<ImageView>(R.id.messageGift).visibility = View.VISIBLE
                if (message.sender != adapter.chat.owner || adapter.chat.owner == adapter.myPhoneNumber || message.uncoverCost > 0 || message.state == 4 || message.status == 99) {
                    itemView.findViewById<ImageView>(R.id.messageGift).visibility = View.GONE
                }
            }

            if (itemView.findViewById<ImageView>(R.id.messageGift).visibility == View.VISIBLE) {
                itemView.findViewById<ImageView>(R.id.messageGift).setOnClickListener { v -> onGiftClick(adapter, itemView, message, v) }
            } else {
                itemView.findViewById<ImageView>(R.id.messageGift).setOnClickListener(null)
            }
        }

        /**
         * A chat with status 2 shows group_is_closed_error instead of sending. Otherwise the row's
         * context must implement GiftSender. A ChatInnerActivity that reports sending as blocked
         * returns silently; in every other case sendGift receives the message id and type.
         */
        private fun onGiftClick(adapter: ChatInnerFastAdapter, itemView: View, message: Message, view: View) {
            if (adapter.chat.status == 2) {
                (itemView.context as ChatInnerActivity).showErrorMessage(AppModelManager.getInstance().getString("group_is_closed_error"))
                return
            }
            if (itemView.context != null && itemView.context is GiftSender) {
                if (itemView.context is ChatInnerActivity) {
                    if ((itemView.context as ChatInnerActivity).isSendingBlocked()) {
                        return
                    }
                }
                (itemView.context as GiftSender).sendGift(null, message.messageId, message.type)
            }
        }

        /**
         * Shows or hides the paid-cover UI. Everything is reset first. A message with uncoverCost
         * > 0 in a chat that passes canReceiveTruffles then gets the cost label. If it is still
         * covered for me, the center overlay offers uncovering; otherwise, received messages with
         * destroySeconds of 0 or more get a play-now prompt. Messages that fail the first check
         * only hide the center overlay.
         */
        fun bindUncoverState(adapter: ChatInnerFastAdapter, itemView: View, message: Message) {
            itemView.findViewById<LinearLayout>(R.id.uncoverPlayNow).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.uncoverBottom).visibility = View.GONE
            // The voice image is re-enabled up front because the covered branch below dims and
            // disables it.
            if (message.type == 5) {
                itemView.findViewById<ImageView>(R.id.voiceChatRowImage).isEnabled = true
                itemView.findViewById<ImageView>(R.id.voiceChatRowImage).alpha = 1f
            }
            // This check uses the chat read from the database by message.chatId on the calling
            // thread, while the inner check uses adapter.chat.
            if (message.uncoverCost > 0 && canReceiveTruffles(AppDatabase.getInstance().userDao.getChatById(message.chatId.toString()), message.sender, ChatInnerActivity.currentUser)) {
                // costText is the cost, a space and the truffles_key string. For example, 30 with
                // a key string "truffles" gives "30 truffles".
                val costText = String.format(Locale.getDefault(), "%d %s",
                    message.uncoverCost, AppModelManager.getInstance().getString("truffles_key"))
                itemView.findViewById<LinearLayout>(R.id.uncoverBottom).visibility = View.VISIBLE
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.uncoverBottomText).text = costText
                if (message.isCoveredForPhone(adapter.myPhoneNumber) && canReceiveTruffles(adapter.chat, message.sender, ChatInnerActivity.currentUser)) {
                    itemView.findViewById<ConstraintLayout>(R.id.uncoverCenterWrapper)?.visibility = View.VISIBLE
                    itemView.findViewById<LinearLayout>(R.id.uncoverCenter)?.visibility = View.VISIBLE
                    // Tapping the overlay asks the activity to uncover the message. The progress
                    // ring is hidden, and the overlay is re-wrapped because its content changed.
                    itemView.findViewById<LinearLayout>(R.id.uncoverCenter)?.setOnClickListener { ChatInnerActivity.instance?.uncoverMessage(message) }
                    itemView.findViewById<ProgressBar>(R.id.circularProgressBar)?.visibility = View.GONE
                    LayoutWrapContentUpdater.wrapContentAgain(itemView.findViewById<LinearLayout>(R.id.uncoverCenter))
                    // The bold span starts where costText first appears in the filled template, so
                    // uncover_for_price must put the same word after the cost. A template that
                    // fills to "Uncover for 30 truffles" puts the span on characters 12 to 23. If
                    // costText is missing, indexOf gives -1 and setSpan throws.
                    val uncoverText = AppModelManager.getInstance().getString("uncover_for_price")
                        .replace("<\$cost\$>", message.uncoverCost.toString(), false)
                    val spannable = SpannableString(uncoverText)
                    spannable.setSpan(CustomTypefaceSpan(null,
                        Typeface.createFromAsset(itemView.context.assets, "fonts/Nunito-Bold.ttf")),
                        uncoverText.indexOf(costText), uncoverText.indexOf(costText) + costText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    itemView.findViewById<TextViewFontNunitoRegular>(R.id.uncoverCenterText).text = spannable
                    // A destroySeconds of 0 or more shows the destroy icon; -1 hides it.
                    if (message.destroySeconds > -1) {
                        itemView.findViewById<ImageView>(R.id.ivDestroyMessageReceived).visibility = View.VISIBLE
                    } else {
                        itemView.findViewById<ImageView>(R.id.ivDestroyMessageReceived).visibility = View.GONE
                    }
                    // While covered, type 4 hides its play icon, and type 5 dims its voice image
                    // to half opacity and disables it.
                    if (message.type == 4) {
                        itemView.findViewById<ImageView>(R.id.video_chat_row_video_play_icon).visibility = View.GONE
                    } else if (message.type == 5) {
                        itemView.findViewById<ImageView>(R.id.voiceChatRowImage).isEnabled = false
                        itemView.findViewById<ImageView>(R.id.voiceChatRowImage).alpha = 0.5f
                    }
                } else {
                    // When the message is not covered for me, the overlay is hidden: the wrapper
                    // for type 5, the inner view for other types.
                    if (message.type == 5) {
                        itemView.findViewById<ConstraintLayout>(R.id.uncoverCenterWrapper)?.visibility = View.GONE
                    } else {
                        itemView.findViewById<LinearLayout>(R.id.uncoverCenter)?.visibility = View.GONE
                    }
                    // The play-now prompt appears only for received messages with destroySeconds
                    // of 0 or more and state not 4, and then only once downloaded
                    // (messageDownloadState 2) or for type 3. The label is set per type even when
                    // the prompt stays hidden.
                    if (message.sender != adapter.myPhoneNumber && message.destroySeconds > -1 && message.state != 4) {
                        if (message.messageDownloadState == 2 || message.type == 3) {
                            itemView.findViewById<LinearLayout>(R.id.uncoverPlayNow).visibility = View.VISIBLE
                        }
                        if (message.destroySeconds > -1) {
                            itemView.findViewById<ImageView>(R.id.ivDestroyMessageReceived).visibility = View.VISIBLE
                        }
                        if (message.type == 3) {
                            itemView.findViewById<TextViewFontNunitoBold>(R.id.uncoverPlayNowText).text =
                                AppModelManager.getInstance().getString("view_now")
                        } else if (message.type == 4) {
                            itemView.findViewById<ImageView>(R.id.video_chat_row_video_play_icon).visibility = View.GONE
                            itemView.findViewById<TextViewFontNunitoBold>(R.id.uncoverPlayNowText).text =
                                AppModelManager.getInstance().getString("play_now")
                        } else if (message.type == 5) {
                            itemView.findViewById<TextViewFontNunitoBold>(R.id.uncoverPlayNowText).text =
                                AppModelManager.getInstance().getString("play_now")
                        }
                    }
                }
            } else if (message.type == 5) {
                itemView.findViewById<ConstraintLayout>(R.id.uncoverCenterWrapper).visibility = View.GONE
            } else {
                itemView.findViewById<LinearLayout>(R.id.uncoverCenter).visibility = View.GONE
            }
        }

        /**
         * Channels show the viewer counter as text, which stays unchanged when counters is null.
         * Any other chat hides the eye wrapper.
         */
        fun bindCountViewed(adapter: ChatInnerFastAdapter, message: Message, itemView: View) {
            if (adapter.chat.isChannel) {
                if (message.counters != null) {
                    itemView.findViewById<TextViewFontNunitoRegular>(R.id.countViewed).text = "" + message.counters!!.viewers
                }
            } else {
                itemView.findViewById<RelativeLayout>(R.id.eyeWrapper).visibility = View.GONE
            }
        }

        /**
         * Inflates one text-poll answer row and appends it to pollAnswersContainer; nothing here
         * removes earlier rows. The row is styled for ended polls and shows an optional small
         * image, a voter count and a selected overlay. Taps go to onPollAnswerClick with didIVote
         * as it was at bind time.
         */
        fun bindPollAnswer(message: Message, itemView: View, answer: PollAnswer, poll: Poll, didIVote: Boolean, index: Int, adapter: ChatInnerFastAdapter) {
            val inflater = LayoutInflater.from(itemView.context)

            // Inflated with a null parent, so the root's XML layout params are not applied and the
            // 40dp-high, match-width params built here are used when it is added.
            val answerView = inflater.inflate(R.layout.inner_chat_poll_answer_layout, null) as LinearLayout
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dpToPx(40, itemView.context))
            params.topMargin = Util.dpToPx(5, itemView.context)
            params.leftMargin = Util.dpToPx(5, itemView.context)
            params.rightMargin = Util.dpToPx(5, itemView.context)
            val pollAnswerText = answerView.findViewById<TextView>(R.id.pollAnswerText)
            val image = answerView.findViewById<ImageView>(R.id.pollAnswerImage)
            val dummyBg = answerView.findViewById<View>(R.id.dummyBg)
            val numberOfResponses = answerView.findViewById<TextView>(R.id.answerResponsesCount)
            val wrapper = answerView.findViewById<RelativeLayout>(R.id.wrapper1)
            val overlay = answerView.findViewById<View>(R.id.answerSelectedOverlay)
            val votedV = answerView.findViewById<ImageView>(R.id.votedV)
            val isActive = poll.isActive
            // Ended polls switch backgrounds, text colours and the check mark to their disabled
            // styles. The overlay ends with rounded_answer_selected_ended unless the no-image
            // branch below replaces it.
            if (!isActive) {
                answerView.setBackgroundResource(R.drawable.rounded_answer_1_ended)
                numberOfResponses.setTextColor(ContextCompat.getColor(itemView.context, R.color.poll_answer_ended_text))
                overlay.setBackgroundResource(R.drawable.rounded_answer_1_ended)
                pollAnswerText.setTextColor(ContextCompat.getColor(itemView.context, R.color.poll_answer_ended_text))
                overlay.setBackgroundResource(R.drawable.rounded_answer_selected_ended)
                votedV.setImageResource(R.drawable.poll_chckd_type_a_disabled)
            }
            pollAnswerText.text = answer.text
            if (answer.image != null && !answer.image.isEmpty()) {
                image.visibility = View.VISIBLE
                // Answer images come from an absolute http URL or a path under ServerApi.webUrl
                // and are requested with "?w=50". The image's tag is set to the bind time as the
                // baseline for the tap timing in onPollAnswerImageClick.
                val imageToLoad = if (answer.image.startsWith("http")) answer.image else ServerApi.webUrl + answer.image
                ImageLoader.getInstance().displayImage(imageToLoad + "?w=50", image)
                image.tag = System.currentTimeMillis()
                image.setOnClickListener { v -> onPollAnswerImageClick(image, adapter, itemView, message, index, v) }
            } else {
                image.visibility = View.GONE
                if (isActive) {
                    overlay.setBackgroundResource(R.drawable.rounded_answer_selected_2)
                } else {
                    overlay.setBackgroundResource(R.drawable.rounded_answer_selected_ended_2)
                }
            }
            if (answer.responses != null && !answer.responses.isEmpty()) {
                // With votes, the wrapper's width is set to 0; without any, it matches the parent.
                val lp = wrapper.layoutParams
                lp.width = 0
                wrapper.layoutParams = lp
                if (answer.responses.contains(adapter.myPhoneNumber)) {
                    if (answer.responses.size == 1) {
                        numberOfResponses.text = "You"
                    } else {
                        numberOfResponses.text = "You +" + (answer.responses.size - 1)
                    }
                    votedV.visibility = View.VISIBLE
                    overlay.visibility = View.VISIBLE
                    if (isActive) {
                        pollAnswerText.setTextColor(ContextCompat.getColor(itemView.context, R.color.red_3))
                    }
                    // The dummy background is styled only on other people's messages; on my own it
                    // keeps its layout background.
                    if (message.sender != adapter.myPhoneNumber) {
                        dummyBg.setBackgroundResource(R.drawable.rounded_answer_3)
                    }
                } else {
                    numberOfResponses.text = "+" + answer.responses.size
                    votedV.visibility = View.INVISIBLE
                    overlay.visibility = View.GONE
                    if (isActive) {
                        pollAnswerText.setTextColor(ContextCompat.getColor(itemView.context, R.color.poll_answer_chat))
                    }
                    if (message.sender != adapter.myPhoneNumber) {
                        if (isActive) {
                            dummyBg.setBackgroundResource(R.drawable.rounded_answer_3_border)
                        } else {
                            dummyBg.setBackgroundResource(R.drawable.rounded_answer_3_border_2)
                        }
                    }
                }
            } else {
                val lp = wrapper.layoutParams
                lp.width = LinearLayout.LayoutParams.MATCH_PARENT
                wrapper.layoutParams = lp
                numberOfResponses.text = ""
                if (message.sender != adapter.myPhoneNumber) {
                    if (isActive) {
                        dummyBg.setBackgroundResource(R.drawable.rounded_answer_3_border)
                    } else {
                        dummyBg.setBackgroundResource(R.drawable.rounded_answer_3_border_2)
                    }
                }
            }
            // The listener captures isActive and didIVote now, so a later tap acts on the poll
            // state from this bind.
            answerView.setOnClickListener { v -> onPollAnswerClick(adapter, itemView, message, isActive, answer, poll, didIVote, v) }
            itemView.findViewById<LinearLayout>(R.id.pollAnswersContainer).addView(answerView, params)
        }

        // A second tap within 250 ms opens the image, a single tap falls through to the answer click
        private fun onPollAnswerImageClick(image: ImageView, adapter: ChatInnerFastAdapter, itemView: View, message: Message, index: Int, view: View) {
            // image.tag holds the time of the previous tap. The flag under R.integer.imageViewTag
            // is true once a double tap has opened the images, and false while a single tap waits.
            // Example: taps at 1000 and 1180 ms. The first stores false and schedules a check
            // about 250 ms later. The second is within 250 ms, stores true and opens the gallery,
            // so the check finds true and does nothing. A lone tap leaves false, and after 250 ms
            // the image's parent view is clicked.
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - image.tag as Long <= 250L) {
                // In type 5 chats, a user with no chat-user row gets the message click instead of
                // the gallery.
                if (adapter.chat != null && adapter.chat.type == 5) {
                    if (AppDatabase.getInstance().chatDao.getChatUser(adapter.chat.id, adapter.myPhoneNumber) == null) {
                        (itemView.context as ChatInnerActivity).onMessageClicked(message, false)
                        return
                    }
                }
                image.setTag(R.integer.imageViewTag, true)
                ActivityNavigator.instance.openPollImages(itemView.context as AppCompatActivity, message.messageId, index)
            } else {
                image.setTag(R.integer.imageViewTag, false)
                CoroutineScope(Dispatchers.Main).launch {
                    delay(250L)
                    if (image.getTag(R.integer.imageViewTag) == false) {
                        (image.parent as? View)?.callOnClick()
                    }
                }
            }
            // Stored on every tap so the next tap is timed against this one.
            image.tag = currentTimeMillis
        }

        /**
         * Toggles my vote on an answer in memory, tells the activity, and sends the whole message
         * to the server. A user with no chat-user row for this chat gets the message click
         * instead, and nothing changes. Taps on ended polls change nothing.
         */
        private fun onPollAnswerClick(adapter: ChatInnerFastAdapter, itemView: View, message: Message, isActive: Boolean, answer: PollAnswer, poll: Poll, didIVote: Boolean, view: View) {
            if (adapter.chat != null) {
                if (AppDatabase.getInstance().chatDao.getChatUser(adapter.chat.id, adapter.myPhoneNumber) == null) {
                    (itemView.context as ChatInnerActivity).onMessageClicked(message, false)
                    return
                }
            }
            if (isActive) {
                if (answer.responses == null) {
                    answer.responses = ArrayList()
                }
                if (answer.responses.contains(adapter.myPhoneNumber)) {
                    answer.responses.remove(adapter.myPhoneNumber)
                } else {
                    if (!poll.isMultiAnswers && didIVote) {
                        var removed = false
                        for (pollAnswer in poll.answers) {
                            if (pollAnswer.responses != null) {
                                val size = pollAnswer.responses.size
                                // The loop breaks right after removeAt, so the shortened list is
                                // never read past its end.
                                for (i in 0 until size) {
                                    if (pollAnswer.responses[i] == adapter.myPhoneNumber) {
                                        pollAnswer.responses.removeAt(i)
                                        removed = true
                                        break
                                    }
                                }
                                if (removed) {
                                    break
                                }
                            }
                        }
                    }
                    answer.responses.add(adapter.myPhoneNumber)
                }
                (itemView.context as ChatInnerActivity).onPollVoted()
                ServerApi.answerPoll(message, object : DefaultHandler() {})
            }
        }

        /**
         * Appends one image-answer tile to innerLayout: equal weighted width, 100dp high, with its
         * image requested with "?w=300". Corners and the selected-overlay background are chosen
         * from the tile's index and the answer count. Ended polls keep the overlay visible on
         * every tile. Taps go to onPollImageAnswerClick.
         */
        fun bindPollImageAnswer(message: Message, answer: PollAnswer, didIVote: Boolean, innerLayout: LinearLayout, index: Int, adapter: ChatInnerFastAdapter) {
            val poll = message.extra!!.poll
            val answerView = LayoutInflater.from(innerLayout.context)
                .inflate(R.layout.inner_chat_poll_image_answer_layout, null) as RelativeLayout
            val params = LinearLayout.LayoutParams(0, Util.dpToPx(100, innerLayout.context), 1.0f)
            val pollAnswerImage = answerView.findViewById<RoundedImageView>(R.id.pollAnswerImage)
            val overlay = answerView.findViewById<View>(R.id.answerSelectedOverlay)
            val imageToLoad = if (answer.image.startsWith("http")) answer.image else ServerApi.webUrl + answer.image
            ImageLoader.getInstance().displayImage(imageToLoad + "?w=300", pollAnswerImage)
            val isActive = poll.isActive
            if (!isActive) {
                overlay.visibility = View.VISIBLE
            }
            // Rounds the outer corners of the image grid
            if (index == 0) {
                // Indexes 0 and 1 always take corners 0 and 1, and with only two answers they also
                // take 3 and 2. Later tiles are handled by parity. With 4 answers, index 3 gets
                // corner 2 and index 2 gets corner 3. With 5 answers, index 4 gets corners 3 and
                // 2, and index 3 gets corner 2. Middle tiles keep square corners and the overlay's
                // layout background.
                pollAnswerImage.setCornerRadius(0, 20.0f)
                if (poll.answers.size > 2) {
                    overlay.setBackgroundResource(R.drawable.poll_image_answer_selected_bg_1)
                } else {
                    pollAnswerImage.setCornerRadius(3, 20.0f)
                    overlay.setBackgroundResource(R.drawable.poll_image_answer_selected_bg_6)
                }
            } else if (index == 1) {
                pollAnswerImage.setCornerRadius(1, 20.0f)
                if (poll.answers.size > 2) {
                    overlay.setBackgroundResource(R.drawable.poll_image_answer_selected_bg_2)
                } else {
                    pollAnswerImage.setCornerRadius(2, 20.0f)
                    overlay.setBackgroundResource(R.drawable.poll_image_answer_selected_bg_7)
                }
            } else if (poll.answers.size % 2 == 0) {
                if (index == poll.answers.size - 1) {
                    pollAnswerImage.setCornerRadius(2, 20.0f)
                    overlay.setBackgroundResource(R.drawable.poll_image_answer_selected_bg_4)
                }
                if (index == poll.answers.size - 2) {
                    pollAnswerImage.setCornerRadius(3, 20.0f)
                    overlay.setBackgroundResource(R.drawable.poll_image_answer_selected_bg_3)
                }
            } else {
                if (index == poll.answers.size - 1) {
                    pollAnswerImage.setCornerRadius(3, 20.0f)
                    pollAnswerImage.setCornerRadius(2, 20.0f)
                    overlay.setBackgroundResource(R.drawable.poll_image_answer_selected_bg_8)
                }
                if (index == poll.answers.size - 2) {
                    pollAnswerImage.setCornerRadius(2, 20.0f)
                    overlay.setBackgroundResource(R.drawable.poll_image_answer_selected_bg_4)
                }
            }
            val numberOfResponses = answerView.findViewById<TextView>(R.id.answerResponsesCount)
            val votedV = answerView.findViewById<ImageView>(R.id.votedV)
            if (answer.responses != null && !answer.responses.isEmpty()) {
                if (answer.responses.contains(adapter.myPhoneNumber)) {
                    if (answer.responses.size == 1) {
                        numberOfResponses.text = "You"
                    } else {
                        numberOfResponses.text = "You +" + (answer.responses.size - 1)
                    }
                    votedV.visibility = View.VISIBLE
                    overlay.visibility = View.VISIBLE
                } else {
                    numberOfResponses.text = "+" + answer.responses.size
                    votedV.visibility = View.GONE
                    if (isActive) {
                        overlay.visibility = View.GONE
                    }
                }
            } else {
                numberOfResponses.text = ""
            }
            // Seeds the tap timer with the bind time.
            pollAnswerImage.tag = System.currentTimeMillis()
            answerView.setOnClickListener { v -> onPollImageAnswerClick(pollAnswerImage, adapter, innerLayout, message, index, isActive, answer, poll, didIVote, v) }
            innerLayout.addView(answerView, params)
        }

        // A second tap within 250 ms opens the image, a single tap votes after the delay
        private fun onPollImageAnswerClick(pollAnswerImage: RoundedImageView, adapter: ChatInnerFastAdapter, innerLayout: LinearLayout, message: Message, index: Int, isActive: Boolean, answer: PollAnswer, poll: Poll, didIVote: Boolean, view: View) {
            // Uses the same double-tap timing as onPollAnswerImageClick, keyed on the image's
            // tags. Here a lone tap votes through onPollAnswerClick after 250 ms, passing
            // innerLayout as the row, so its context must be the ChatInnerActivity. A double tap
            // opens the gallery at this index. In any chat type, a user with no chat-user row gets
            // the message click instead.
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - pollAnswerImage.tag as Long <= 250L) {
                if (adapter.chat != null) {
                    if (AppDatabase.getInstance().chatDao.getChatUser(adapter.chat.id, adapter.myPhoneNumber) == null) {
                        (innerLayout.context as ChatInnerActivity).onMessageClicked(message, false)
                        return
                    }
                }
                pollAnswerImage.setTag(R.integer.imageViewTag, true)
                ActivityNavigator.instance.openPollImages(innerLayout.context as Activity, message.messageId, index)
            } else {
                pollAnswerImage.setTag(R.integer.imageViewTag, false)
                CoroutineScope(Dispatchers.Main).launch {
                    delay(250L)
                    if (pollAnswerImage.getTag(R.integer.imageViewTag) == false) {
                        onPollAnswerClick(adapter, innerLayout, message, isActive, answer, poll, didIVote, pollAnswerImage)
                    }
                }
            }
            pollAnswerImage.tag = currentTimeMillis
        }

        /**
         * The last step for media bitmaps from every loader in this file. When the message is
         * covered, or uncovered and timed, for my phone and the chat passes canReceiveTruffles,
         * the bitmap is blurred with radius 50 into the image view. Otherwise it is shown as is,
         * and bindVideoThumbnail updates the play icon and progress. Rows without
         * image_chat_row_image are skipped; the blur path takes its context from
         * circularProgressBar.
         */
        fun setVideoThumbnail(itemView: View, message: Message, adapter: ChatInnerFastAdapter, resource: Bitmap) {
            if (itemView.findViewById<ImageView>(R.id.image_chat_row_image) != null) {
                if (message.isCoveredOrUncoveredAndTimedForPhone(adapter.myPhoneNumber)
                    && canReceiveTruffles(adapter.chat, message.sender, ChatInnerActivity.currentUser)) {
                    Blurry.with(itemView.findViewById<ProgressBar>(R.id.circularProgressBar).context).radius(50)
                        .from(resource).into(itemView.findViewById<ImageView>(R.id.image_chat_row_image))
                } else if (itemView.findViewById<ImageView>(R.id.image_chat_row_image) != null) {
                    itemView.findViewById<ImageView>(R.id.image_chat_row_image).setImageBitmap(resource)
                    bindVideoThumbnail(message, itemView, adapter)
                }
            }
        }

        /**
         * Routes a tapped link. http links open in the in-app web view and stop there; the app's
         * own scheme links open the matching screen. The checks run in order and the first match
         * wins, which matters for the prefix tests. lives-stream, liveid and live-recording are
         * tested before the plain live prefix that would also match them, and the exact livefeed
         * link is tested before it too.
         */
        fun handleDeepLink(activity: AppCompatActivity, tempUrl: String, message: Message, contactName: String, adapter: ChatInnerFastAdapter) {
            var url = tempUrl
            // In debug builds whose ENVIRONMENT preference is TEST, the fixed host is swapped for
            // the test host before any routing.
            if (Util.isDebug() && "TEST" == AppPreferences.getInstance().getStringOrNull("ENVIRONMENT") && tempUrl.contains("http://app.example")) {
                url = tempUrl.replace("http://app.example", "http://test.example")
            }
            // A link with the first-truffles marker opens monetization help without returning, so
            // the scheme checks below still run on it.
            if (url.contains("first-truffles")) {
                ActivityNavigator.instance.openMonetizationHelp(activity)
            } else if (url.contains("http")) {
                ActivityNavigator.instance.openWebView(activity, url, "", WebViewActivity.HelpSection.NONE.value)
                return
            }
            // The profile, add_interests and livefeed links act through MainActivity's buttons,
            // then close this activity. They do nothing when MainActivity.instance is null. The
            // peoplefeed link still finishes this activity either way.
            if (url == "truffle://profile") {
                if (MainActivity.instance != null) {
                    MainActivity.instance?.binding?.myProfileContainer?.callOnClick()
                    activity.finish()
                }
            } else if (url == "trufflelive://add_interests") {
                if (MainActivity.instance != null) {
                    MainActivity.instance?.binding?.myProfileContainer?.callOnClick()
                    ActivityNavigator.instance.openMyTags(MainActivity.instance!!, false, null)
                    activity.finish()
                }
            } else if (url.contains("trufflelive://profile/")) {
                UtilsV2.openProfile(url, activity)
            } else if (url.contains("truffle://profile/me")) {
                MainActivity.instance?.binding?.myProfileContainer?.callOnClick()
            } else if (url.contains("trufflelive://group/")) {
                // Group links keep everything after the prefix as the group id. For example,
                // ".../group/abc" splits into ["", "abc"] and opens abc. An empty id is ignored.
                val splitResult = Regex("trufflelive://group/").split(url, 0).toTypedArray()
                if (splitResult.size > 1) {
                    val groupId = splitResult[1]
                    if (groupId.isNotEmpty()) {
                        MainActivity.instance?.openChatById(groupId)
                    }
                }
            } else if (url.contains("truffle://group/")) {
                val splitResult = Regex("truffle://group/").split(url, 0).toTypedArray()
                if (splitResult.size > 1) {
                    val groupId = splitResult[1]
                    if (groupId.isNotEmpty()) {
                        MainActivity.instance?.openChatById(groupId)
                    }
                }
            } else if (url == "truffle://livefeed") {
                if (MainActivity.instance != null) {
                    MainActivity.instance?.binding?.feedButtonContainer?.callOnClick()
                    activity.finish()
                }
            } else if (url == "truffle://golive" || url == "trufflelive::go-live") {
                // Go-live links start the streaming flow with this activity's fragment manager.
                BroadcastFlowManager.startStreamingFlow(activity, activity.supportFragmentManager)
            } else if (url == "truffle://peoplefeed" || url == "trufflelive://peoplefeed") {
                MainActivity.instance?.binding?.peopleButtonContainer?.callOnClick()
                activity.finish()
            } else if (url == "trufflelive://fortalents") {
                ActivityNavigator.instance.openNewTalent(activity)
            } else if (url == "trufflelive://faq") {
                ActivityNavigator.instance.openWebView(activity, AppModelManager.getInstance().getExternalUrl("faq"), AppModelManager.getInstance().getString("settings_faq_title"), WebViewActivity.HelpSection.NONE.value)
            } else if (url == "trufflelive://createlivegroup") {
                Util.showDialogChooseTypeGroup(activity, null, true, true)
            } else if (url == "truffle://firststepsgroup") {
                // The first-steps group opens only when AppModelManager holds a non-empty
                // talentsGroupId.
                if (AppModelManager.getInstance().talentsGroupId != null && !AppModelManager.getInstance().talentsGroupId.isEmpty()) {
                    ActivityNavigator.instance.openChatInner(activity, AppModelManager.getInstance().talentsGroupId, null, null, null, null, null)
                }
            } else if (url == "trufflelive://group:tipsfortalents" || url == "trufflelive://tipsfortalents" || url == "truffle://tipsfortalents") {
                ActivityNavigator.instance.openTalentPage(activity)
            } else if (url.contains("trufflelive://liveid")) {
                // liveid links take the text after "liveid/" as the broadcast id and open the
                // stream player.
                val splitResult = Regex("trufflelive://liveid/").split(url, 0).toTypedArray()
                if (splitResult.size > 1) {
                    val broadcastId = splitResult[1]
                    if (!broadcastId.isEmpty()) {
                        StreamPlayerLauncher.openStream(activity, broadcastId, PlayStreamParams(), false, null, false)
                    }
                }
            } else if (url.contains("trufflelive://live-recording")) {
                // live-recording links are split again on the action segment:
                // ".../live-recording/42/watch" gives "42/watch" and then the id "42". watch plays
                // the stream, publish starts publishing, manage opens the broadcast page, and
                // expired and valid go through openLiveRecording. The action is found with
                // contains on the whole link.
                val splitResult = Regex("trufflelive://live-recording/").split(url, 0).toTypedArray()
                if (url.contains("watch")) {
                    val partTwo = splitResult[1]
                    val splitStREsult = Regex("/watch").split(partTwo, 0).toTypedArray()
                    if (splitStREsult.size > 0) {
                        val broadcastId = splitStREsult[0]
                        if (!broadcastId.isEmpty()) {
                            StreamPlayerLauncher.openStream(activity, broadcastId, PlayStreamParams(), false, null, false)
                        }
                    }
                } else if (url.contains("publish")) {
                    val partTwo = splitResult[1]
                    val splitStREsult = Regex("/publish").split(partTwo, 0).toTypedArray()
                    if (splitStREsult.size > 0) {
                        val broadcastId = splitStREsult[0]
                        if (!broadcastId.isEmpty()) {
                            BroadcastUtils().publishVideo(broadcastId, activity, activity.supportFragmentManager, null, false)
                        }
                    }
                } else if (url.contains("manage")) {
                    val partTwo = splitResult[1]
                    val splitStREsult = Regex("/manage").split(partTwo, 0).toTypedArray()
                    if (splitStREsult.size > 0) {
                        val broadcastId = splitStREsult[0]
                        if (!broadcastId.isEmpty()) {
                            ActivityNavigator.instance.openLiveBroadcastById(activity, broadcastId)
                        }
                    }
                } else if (url.contains("expired")) {
                    val partTwo = splitResult[1]
                    val splitStREsult = Regex("/expired").split(partTwo, 0).toTypedArray()
                    if (splitStREsult.size > 0) {
                        val broadcastId = splitStREsult[0]
                        if (!broadcastId.isEmpty()) {
                            openLiveRecording(activity, broadcastId)
                        }
                    }
                } else if (url.contains("valid")) {
                    val partTwo = splitResult[1]
                    val splitStREsult = Regex("/valid").split(partTwo, 0).toTypedArray()
                    if (splitStREsult.size > 0) {
                        val broadcastId = splitStREsult[0]
                        if (!broadcastId.isEmpty()) {
                            openLiveRecording(activity, broadcastId)
                        }
                    }
                }
            } else if (url.contains("truffle://transactions")) {
                // The transactions, customer support and agent links use contains, so extra text
                // after their prefix is ignored.
                ActivityNavigator.instance.openGetPaid(activity)
            } else if (url.contains("truffle://customer_support")) {
                ActivityNavigator.instance.openSupportChat(activity)
            } else if (url.contains("truffle://agent_link") || url.contains("truffle://agent_form")) {
                ActivityNavigator.instance.openBecomeMireTo(activity)
            } else if (url == "trufflelive://livefeed") {
                if (MainActivity.instance != null) {
                    MainActivity.instance?.binding?.feedButtonContainer?.callOnClick()
                    activity.finish()
                }
            } else if (url.contains("trufflelive://lives-stream")) {
                // The lives-stream, chats and upload-content links open external URLs configured
                // in AppModelManager in the web view.
                ActivityNavigator.instance.openWebView(activity, AppModelManager.getInstance().getExternalUrl("menuLiveStream"), "", WebViewActivity.HelpSection.NONE.value)
            } else if (url.contains("trufflelive://live")) {
                val splitResult = Regex("/").split(url, 0).toTypedArray()
                if (splitResult.size > 3) {
                    val broadcastId = splitResult[3]
                    if (!broadcastId.isEmpty()) {
                        if (KeyboardVisibilityEvent.isKeyboardVisible(activity)) {
                            Util.hideKeyboard(activity)
                        }
                        StreamPlayerLauncher.openStream(activity, broadcastId, PlayStreamParams(), false, null, false)
                    }
                }
            } else if (url.contains("trufflelive://audience")) {
                ActivityNavigator.instance.openContactYourAudience(activity)
            } else if (url == "trufflelive://purchase_patron") {
                UtilsV2.showPatronStatusDialog(activity, null, null)
            } else if (url.contains("trufflelive://customersupport")) {
                ActivityNavigator.instance.openSupportChat(activity)
            } else if (url.contains("trufflelive://chats")) {
                ActivityNavigator.instance.openWebView(activity, AppModelManager.getInstance().getExternalUrl("menuUseChat"), "", WebViewActivity.HelpSection.NONE.value)
            } else if (url.contains("trufflelive://upload-content")) {
                ActivityNavigator.instance.openWebView(activity, AppModelManager.getInstance().getExternalUrl("menuUploadContent"), "", WebViewActivity.HelpSection.NONE.value)
            }
        }

        /**
         * Resets the time and view-counter colours and the eye icon, then either shows a non-empty
         * caption in black_9 or switches them to white for media without one. The media condition
         * reads: type 3, or type 4 with status not 99.
         */
        fun bindTimeAndCaption(itemView: View, message: Message, myMessage: Boolean) {
            itemView.findViewById<TextViewFontNunitoRegular>(R.id.tvTime).setTextColor(ContextCompat.getColor(itemView.context, R.color.hour_color))
            itemView.findViewById<TextViewFontNunitoRegular>(R.id.countViewed).setTextColor(ContextCompat.getColor(itemView.context, R.color.hour_color))
            itemView.findViewById<ImageView>(R.id.eye).setImageResource(R.drawable.watched_icon)
            itemView.findViewById<RelativeLayout>(R.id.captionContainer).visibility = View.GONE
            if (message.extra != null && message.extra?.caption != null && message.extra?.caption != "") {
                itemView.findViewById<RelativeLayout>(R.id.captionContainer).visibility = View.VISIBLE
                itemView.findViewById<EmojiconTextView>(R.id.tvCaption).text = message.extra!!.caption
                if (myMessage) {
                    itemView.findViewById<EmojiconTextView>(R.id.tvCaption).setTextColor(ContextCompat.getColor(itemView.context, R.color.black_9))
                } else {
                    itemView.findViewById<TextViewFontNunitoRegular>(R.id.tvTime)
                        .setTextColor(ContextCompat.getColor(itemView.context, R.color.hour_color))
                    itemView.findViewById<EmojiconTextView>(R.id.tvCaption)
                        .setTextColor(ContextCompat.getColor(itemView.context, R.color.black_9))
                }
            } else if (message.type == 3 || message.type == 4 && message.status != 99) {
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.tvTime).setTextColor(ContextCompat.getColor(itemView.context, R.color.white_2))
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.countViewed).setTextColor(ContextCompat.getColor(itemView.context, R.color.white_2))
                itemView.findViewById<ImageView>(R.id.eye).setImageResource(R.drawable.watched_icon_white)
            }
        }

        /**
         * Updates the play icon and progress after a thumbnail is in place, for messages that have
         * a local file and a state other than 0. Only a type 4 row whose progress-bar tag is still
         * this message id is changed. Every other case reports 100 per cent to the chat activity.
         */
        fun bindVideoThumbnail(message: Message, itemView: View, adapter: ChatInnerFastAdapter, bitmap: Bitmap? = null) {
            if (message.filePath != null && message.state != 0) {
                if (message.messageDownloadState == 2) {
                    val progressBar = itemView.findViewById<ProgressBar>(R.id.circularProgressBar)
                    val retryOrCancelButton = itemView.findViewById<ImageView>(R.id.retryOrCancelButton)
                    updateProgressBar(progressBar, retryOrCancelButton, View.GONE, message, adapter)
                }
                message.thumbnailLoaded = true
                // A self-destroying paid video from someone else shows only the play-now prompt,
                // and the method stops here.
                if (message.type == 4 && itemView.findViewById<ProgressBar>(R.id.circularProgressBar).tag == message.messageId) {
                    if (message.destroySeconds > 0 && message.uncoverCost > 0 && message.sender != adapter.myPhoneNumber) {
                        itemView.findViewById<ImageView>(R.id.video_chat_row_video_play_icon).visibility = View.GONE
                        itemView.findViewById<LinearLayout>(R.id.uncoverPlayNow).visibility = View.VISIBLE
                        return
                    }
                    // When not covered, the play icon shows along with the plain bitmap, if one
                    // was passed. When covered, the bitmap is blurred. Either way the progress
                    // ring is hidden and the play-now prompt removed.
                    if (!message.isCoveredForPhone(adapter.myPhoneNumber)) {
                        itemView.findViewById<ImageView>(R.id.video_chat_row_video_play_icon).visibility = View.VISIBLE
                        if (bitmap != null) {
                            itemView.findViewById<ImageView>(R.id.image_chat_row_image).setImageBitmap(bitmap)
                        }
                    } else if (bitmap != null) {
                        Blurry.with(itemView.context).radius(50).from(bitmap).into(
                            itemView.findViewById<ImageView>(R.id.image_chat_row_image))
                    }
                    val progressBar = itemView.findViewById<ProgressBar>(R.id.circularProgressBar)
                    val retryOrCancelButton = itemView.findViewById<ImageView>(R.id.retryOrCancelButton)
                    updateProgressBar(progressBar, retryOrCancelButton, View.GONE, message, adapter)
                    itemView.findViewById<LinearLayout>(R.id.uncoverPlayNow).visibility = View.GONE
                    return
                }
                // the row also shows in the message info, gifts, reactions and uncovered-content screens,
                // which have no download progress to update
                (itemView.context as? ChatInnerActivity)?.onDownloadProgress(message.messageId, 100, 99)
            }
        }

        /**
         * Stores the downloaded file's path on the message and saves it in an IO coroutine, so the
         * in-memory message is also changed on that thread.
         */
        fun cacheVideoFile(itemView: View, message: Message, messageVideoFile: File) {
            CoroutineScope(Dispatchers.IO + getCoroutineExceptionHandler()).launch {
                message.filePath = messageVideoFile.absolutePath
                AppDatabase.getInstance().phoneDao.saveUpdatedMessage(message)
            }
        }

        /**
         * Shows a link-preview card, and extra and extra.siteMetadata must be non-null. A null
         * title leaves the previous title in place, while a null description or site_url hides its
         * view. The link line shows only the host from Util.getHostName, and the thumbnail comes
         * from getFixedThumbUrl(260).
         */
        fun bindLinkMetadata(itemView: View, message: Message) {
            itemView.findViewById<RelativeLayout>(R.id.metadataWrapper).visibility = View.VISIBLE
            itemView.findViewById<EmojiconTextView>(R.id.tvText).setTextColor(ContextCompat.getColor(itemView.context, R.color.link_href))
            if (message.extra!!.siteMetadata.title != null) {
                itemView.findViewById<TextView>(R.id.metadataTitle).text = message.extra!!.siteMetadata.title
            }
            if (message.extra!!.siteMetadata.description != null) {
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.metadataDescription).visibility = View.VISIBLE
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.metadataDescription).text = message.extra!!.siteMetadata.description
            } else {
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.metadataDescription).visibility = View.GONE
            }
            if (message.extra!!.siteMetadata.site_url != null) {
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.metadataLink).visibility = View.VISIBLE
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.metadataLink).text = Util.getHostName(message.extra!!.siteMetadata.site_url)
            } else {
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.metadataLink).visibility = View.GONE
            }
            if (message.extra!!.siteMetadata.thumb_url != null) {
                ImageLoader.getInstance().displayImage(message.getFixedThumbUrl(260), itemView.findViewById<RoundedImageView>(R.id.metaDataImage))
            }
        }

        /**
         * Marks the download as failed with state -1 in memory and in the database, on the calling
         * thread. Then, on the main thread, it swaps the progress ring for the retry button. A
         * null itemView skips only the view changes.
         */
        fun markDownloadFailed(itemView: View?, message: Message, failedInTheBeginning: Boolean, adapter: ChatInnerFastAdapter?) {
            message.messageDownloadState = -1
            AppDatabase.getInstance().phoneDao.setDownloadState(message.messageId, -1)
            CoroutineScope(Dispatchers.Main + getCoroutineExceptionHandler()).launch {
                itemView?.findViewById<ProgressBar>(R.id.circularProgressBar)?.visibility = View.GONE
                itemView?.findViewById<ImageView>(R.id.retryOrCancelButton)?.visibility = View.VISIBLE
            }
        }

        /**
         * Fills a shared-contact card. Default listeners are set first: invite on the message
         * button, insert-contact on the add button. Later branches overwrite them. Users for whom
         * isMagmaUser is true get an open-chat action. My own sent card gets edit-contact, and an
         * open-chat action for a known contact. A received card gets edit-contact when the phone
         * is in the device contacts.
         */
        fun bindContactMessage(adapter: ChatInnerFastAdapter, itemView: View, message: Message, myMessage: Boolean) {
            val extra = message.extra
            itemView.findViewById<TextView>(R.id.tvName).text = extra!!.contactName
            if (message.text != null && message.text != "") {
                itemView.findViewById<TextView>(R.id.forwardText).text = message.text
                if (message.sender == adapter.myPhoneNumber) {
                    itemView.findViewById<RelativeLayout>(R.id.mainView).background = ContextCompat.getDrawable(itemView.context, R.drawable.rounded_metadata_chat)
                } else {
                    itemView.findViewById<RelativeLayout>(R.id.mainView).background = ContextCompat.getDrawable(itemView.context, R.drawable.rounded_metadata_chat_grey)
                }
                itemView.findViewById<TextView>(R.id.forwardText).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.forwardText).visibility = View.GONE
            }

            itemView.findViewById<TextViewWithKey>(R.id.tvMessage).setOnClickListener { v -> onInviteClick(itemView, extra, v) }
            itemView.findViewById<RelativeLayout>(R.id.addContactContainer).setOnClickListener { v -> onAddContactClick(extra, itemView, v) }

            if (extra.isMagmaUser()) {
                itemView.findViewById<TextViewWithKey>(R.id.tvMessage).text = AppModelManager.getInstance().getString("contact_options_message")
                // For these users an empty picture shows the text placeholder. Otherwise the
                // picture under ServerApi.webUrl is loaded, falling back to the placeholder on
                // failure or a null bitmap.
                if (extra.picture.isEmpty()) {
                    itemView.findViewById<TextView>(R.id.contactText).visibility = View.VISIBLE
                    itemView.findViewById<MaskImageView>(R.id.ivProfileSendContact).visibility = View.GONE
                } else {
                    itemView.findViewById<TextView>(R.id.contactText).visibility = View.GONE
                    itemView.findViewById<MaskImageView>(R.id.ivProfileSendContact).visibility = View.VISIBLE
                    ImageLoader.getInstance().loadImage(ServerApi.webUrl + extra.picture, object : SimpleImageLoadingListener() {
                        override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                            itemView.findViewById<TextView>(R.id.contactText).visibility = View.VISIBLE
                            itemView.findViewById<MaskImageView>(R.id.ivProfileSendContact).visibility = View.GONE
                        }

                        override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                            if (loadedImage != null) {
                                itemView.findViewById<MaskImageView>(R.id.ivProfileSendContact).setImageBitmap(loadedImage)
                            } else {
                                itemView.findViewById<TextView>(R.id.contactText).visibility = View.VISIBLE
                                itemView.findViewById<MaskImageView>(R.id.ivProfileSendContact).visibility = View.GONE
                            }
                        }
                    })
                }
                itemView.findViewById<TextViewWithKey>(R.id.tvMessage).setOnClickListener { v -> onContactChatClick(extra, itemView, v) }
            } else {
                itemView.findViewById<TextView>(R.id.contactText).visibility = View.VISIBLE
                itemView.findViewById<MaskImageView>(R.id.ivProfileSendContact).visibility = View.GONE
                itemView.findViewById<TextViewWithKey>(R.id.tvMessage).text = AppModelManager.getInstance().getString("contact_options_invite")
            }

            // On my own card the contact is looked up among local users by extra.phone, on the
            // calling thread.
            if (myMessage) {
                itemView.findViewById<TextView>(R.id.tvName).setTextColor(itemView.context.resources.getColor(R.color.black_9))
                val contactUser = AppDatabase.getInstance().notificationDao.getUserByOriginalPhone(extra.phone)
                // When the image view's tags say it already shows this contact's phone and
                // picture, the image is hidden and the text placeholder shown. The contact-state
                // check below can show the image again.
                if (itemView.findViewById<MaskImageView>(R.id.ivProfileSendContact).getTag(R.integer.imageViewTag2) != null
                    && itemView.findViewById<MaskImageView>(R.id.ivProfileSendContact).getTag(R.integer.imageViewTag) != null) {
                    val tag = itemView.findViewById<MaskImageView>(R.id.ivProfileSendContact).getTag(R.integer.imageViewTag)
                    if (contactUser != null && tag == contactUser.phoneNumber
                        && itemView.findViewById<MaskImageView>(R.id.ivProfileSendContact).getTag(R.integer.imageViewTag3) != null
                        && itemView.findViewById<MaskImageView>(R.id.ivProfileSendContact).getTag(R.integer.imageViewTag3) == contactUser.picture) {
                        itemView.findViewById<TextView>(R.id.contactText).visibility = View.VISIBLE
                        itemView.findViewById<MaskImageView>(R.id.ivProfileSendContact).visibility = View.GONE
                    }
                }

                // A contact in the "truffle contact" state shows their picture at size 150 with
                // the message label, and a tap opens their chat. Anyone else gets the invite label
                // and keeps the tap action set earlier.
                if (contactUser != null && contactUser.state == "truffle contact") {
                    itemView.findViewById<TextView>(R.id.contactText).visibility = View.GONE
                    itemView.findViewById<MaskImageView>(R.id.ivProfileSendContact).visibility = View.VISIBLE
                    Util.setUserImage(contactUser, itemView.findViewById<MaskImageView>(R.id.ivProfileSendContact), null, 150, false)
                    itemView.findViewById<TextViewWithKey>(R.id.tvMessage).text = AppModelManager.getInstance().getString("contact_options_message")
                    itemView.findViewById<TextViewWithKey>(R.id.tvMessage).setOnClickListener { v -> onContactUserClick(itemView, contactUser, v) }
                } else {
                    itemView.findViewById<TextViewWithKey>(R.id.tvMessage).text = AppModelManager.getInstance().getString("contact_options_invite")
                }

                itemView.findViewById<TextViewWithKey>(R.id.tvAddContact).text = AppModelManager.getInstance().getString("contact_options_edit_contact")
                itemView.findViewById<RelativeLayout>(R.id.addContactContainer).setOnClickListener { v -> onEditContactClick(extra, itemView, v) }
            } else {
                itemView.findViewById<TextView>(R.id.tvName).setTextColor(itemView.context.resources.getColor(R.color.black_9))
                // For a received card the device contacts are queried for extra.phoneNumber on the
                // calling thread. The first match's _id builds an edit URI for that contact, and
                // the cursor is closed after that one read.
                val intent = Intent("android.intent.action.EDIT")
                val lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(extra.phoneNumber))
                val cursor = itemView.context.contentResolver.query(lookupUri, arrayOf("display_name", "_id"), null, null, null)
                var foundContact = false
                if (cursor != null) {
                    if (cursor.moveToNext()) {
                        val contactId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                        intent.data = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)
                        foundContact = true
                    }
                    cursor.close()
                }
                // When found, the button gets the edit label and a tap starts the prepared edit
                // intent. When not found, it gets the add label and keeps the insert listener set
                // above.
                if (foundContact) {
                    itemView.findViewById<TextViewWithKey>(R.id.tvAddContact).text = AppModelManager.getInstance().getString("contact_options_edit_contact")
                    itemView.findViewById<RelativeLayout>(R.id.addContactContainer).setOnClickListener { v -> onStartIntentClick(itemView, intent, v) }
                } else {
                    itemView.findViewById<TextViewWithKey>(R.id.tvAddContact).text = AppModelManager.getInstance().getString("contact_options_add_contact")
                }
            }
        }

        /**
         * Opens an SMS to extra.phone. In the body, the text of the translated replace_link key is
         * replaced by my user's sharelink flag as a string.
         */
        private fun onInviteClick(itemView: View, extra: MessageExtra, view: View) {
            val activity = itemView.context as Activity
            val smsBody = AppModelManager.getInstance().getString("sms_invite_body")
            val replaceLink = AppModelManager.getInstance().translate("replace_link")
            UtilsV2.sendSmsTo(activity, extra.phone,
                smsBody.replace(replaceLink, Util.getMyUser().extraFlags.get("sharelink").toString(), false))
        }

        /**
         * Starts the system insert-contact screen prefilled with the name. internationalFormat
         * goes in as an email when it contains "@" and as a phone otherwise, and is left out when
         * null.
         */
        private fun onAddContactClick(extra: MessageExtra, itemView: View, view: View) {
            val intent = Intent("android.intent.action.INSERT")
            intent.type = "vnd.android.cursor.dir/contact"
            intent.putExtra("name", extra.contactName)
            if (extra.internationalFormat != null) {
                if (extra.internationalFormat.contains("@")) {
                    intent.putExtra("email", extra.internationalFormat)
                } else {
                    intent.putExtra("phone", extra.internationalFormat)
                }
            }
            (itemView.context as Activity).startActivity(intent)
        }

        /**
         * Opens the chat with extra.phoneNumber, creating it on the server first if needed. After
         * creation the chat is read back from the database and opened only if found.
         */
        private fun onContactChatClick(extra: MessageExtra, itemView: View, view: View) {
            val phoneNumber = extra.phoneNumber
            val chat = AppDatabase.getInstance().userDao.getChatByPhone(phoneNumber)
            if (chat == null) {
                ServerApi.createChat(phoneNumber, extra.name, object : DefaultHandler() {
                    override fun onSuccess(statusCode: Int, response: JsonElement?) {
                        val createdChat = AppDatabase.getInstance().userDao.getChatByPhone(phoneNumber)
                        if (createdChat != null) {
                            ActivityNavigator.instance.openChatInner(itemView.context as Activity, createdChat.id, null, null, null, null, null)
                        }
                    }
                })
            } else {
                ActivityNavigator.instance.openChatInner(itemView.context as Activity, chat.id, null, null, null, null, null)
            }
        }

        private fun onContactUserClick(itemView: View, user: User, view: View) {
            openContactChat(itemView.context, user.phoneNumber, user.name)
        }

        /**
         * Opens the device's edit screen for the contact matching extra.phone. An empty phone or
         * no match does nothing.
         */
        private fun onEditContactClick(extra: MessageExtra, itemView: View, view: View) {
            if (extra.phone != "") {
                val lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(extra.phone))
                val cursor = itemView.context.contentResolver.query(lookupUri, arrayOf("display_name", "_id"), null, null, null)
                if (cursor != null) {
                    if (cursor.moveToNext()) {
                        val contactId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                        val intent = Intent("android.intent.action.EDIT")
                        intent.data = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)
                        (itemView.context as Activity).startActivity(intent)
                    }
                    cursor.close()
                }
            }
        }

        private fun onStartIntentClick(itemView: View, intent: Intent, view: View) {
            (itemView.context as Activity).startActivity(intent)
        }

        /**
         * Long press is wired only inside ChatInnerActivity. The handler returns true, consuming
         * the event so no click follows the long press.
         */
        fun bindLongClick(view: View, message: Message) {
            if (view.context is ChatInnerActivity) {
                view.setOnLongClickListener { v -> onMessageLongClick(view, message, v) }
            }
        }

        private fun onMessageLongClick(view: View, message: Message, v: View): Boolean {
            (view.context as ChatInnerActivity).onMessageLongClicked(message)
            return true
        }

        /**
         * Converts bytes to a whole percent, so 512000 of 2048000 gives 25. The ring is updated on
         * the main thread when the row exists, and the same value is written to the database as
         * upload progress on the calling thread. A totalBytes of 0 makes the division give NaN or
         * infinity, which toInt turns into 0 or Int.MAX_VALUE.
         */
        fun reportDownloadProgress(itemView: View?, message: Message, bytesWritten: Int, totalBytes: Long, adapter: ChatInnerFastAdapter?) {
            CoroutineScope(Dispatchers.Main + getCoroutineExceptionHandler()).launch {
                itemView?.findViewById<ProgressBar>(R.id.circularProgressBar)?.progress =
                    ((bytesWritten.toDouble() / totalBytes) * 100.0).toInt()
            }
            AppDatabase.getInstance().phoneDao.setUploadProgress(message.messageId, ((bytesWritten.toDouble() / totalBytes) * 100.0).toInt())
        }

        /**
         * The click is routed through onMessageClick, with the views and flag captured at this
         * point.
         */
        fun bindItemClick(adapter: ChatInnerFastAdapter, view: View, viewHolder: View, message: Message, onlyForMultiSelect: Boolean) {
            view.setOnClickListener { v -> onMessageClick(adapter, view, message, viewHolder, onlyForMultiSelect, v) }
        }

        /**
         * With multi-select on and the reactions layer open, a tap only closes the layer; with
         * multi-select on and the layer closed, the tap does nothing here. Outside multi-select in
         * the chat activity, an uncovered, available type 5 message also clicks its voice image.
         * The activity's click handler then runs, except for types 38, 40 and 41 while the
         * reactions layout is hidden.
         */
        private fun onMessageClick(adapter: ChatInnerFastAdapter, view: View, message: Message, viewHolder: View, onlyForMultiSelect: Boolean, v: View) {
            if (adapter.isMultiSelect && adapter.isReactionsOpen) {
                ChatInnerActivity.instance?.hideBlackLayer()
                adapter.isReactionsOpen = false
            } else if (!adapter.isMultiSelect && view.context is ChatInnerActivity) {
                if (message.type == 5) {
                    if (!message.isCoveredForPhone(Util.getMyPhoneNumber()) && !isMessageUnavailable(message)) {
                        viewHolder.findViewById<ImageView>(R.id.voiceChatRowImage).callOnClick()
                    }
                }
                if ((view.context as ChatInnerActivity).reactionsLayout.isShown
                    || message.type != 38 && message.type != 40 && message.type != 41) {
                    (view.context as ChatInnerActivity).onMessageClicked(message, onlyForMultiSelect)
                }
            }
        }

        /**
         * Downloads the media into messageVideoFile after resetting the ring to 0 of 100.
         * Progress, success and failure go to reportDownloadProgress, onVideoDownloaded and
         * markDownloadFailed. Unlike startDownload, it does not touch pendingDownloads or
         * downloadingMessageIds.
         */
        fun startVideoDownload(itemView: View, message: Message, messageVideoFile: File, adapter: ChatInnerFastAdapter, position: Int) {
            itemView.findViewById<ProgressBar>(R.id.circularProgressBar)?.max = 100
            itemView.findViewById<ProgressBar>(R.id.circularProgressBar)?.progress = 0
            ServerApi.downloadFile(message.fixedUrl(null), itemView.context, object : FileAsyncHttpResponseHandler(messageVideoFile) {
                override fun onProgress(bytesWritten: Long, totalBytes: Long) {
                    reportDownloadProgress(itemView, message, bytesWritten.toInt(), totalBytes, adapter)
                }

                override fun onSuccess(statusCode: Int, headers: Array<out Header>?, file: File?) {
                    onVideoDownloaded(itemView, message, messageVideoFile, adapter, position)
                }

                override fun onFailure(statusCode: Int, headers: Array<out Header>?, throwable: Throwable?, file: File?) {
                    markDownloadFailed(itemView, message, false, adapter)
                }
            })
        }

        /**
         * Hides the ring and shows the retry button on the main thread. downloadInBackground calls
         * it when its download fails.
         */
        fun prepareLocalMedia(itemView: View, message: Message) {
            CoroutineScope(Dispatchers.Main).launch {
                itemView.findViewById<ProgressBar>(R.id.circularProgressBar)?.visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.retryOrCancelButton)?.visibility = View.VISIBLE
            }
        }

        /**
         * Records the downloaded path and hides the ring on the main thread. The database is not
         * updated here.
         */
        fun onTimedVideoDownloaded(itemView: View, message: Message, messageVideoFile: File) {
            CoroutineScope(Dispatchers.Main).launch {
                message.filePath = messageVideoFile.absolutePath
                itemView.findViewById<ProgressBar>(R.id.circularProgressBar)?.visibility = View.GONE
            }
        }

        /**
         * With a non-empty adapter search term, every occurrence of it in the text gets a
         * GradientSpan. Otherwise the text is translated and its web URLs are linkified. A null
         * text does nothing.
         */
        fun highlightSearchTerm(adapter: ChatInnerFastAdapter, textView: TextView, contentText: String?) {
            contentText ?: return
            if (adapter.searchTerm != null && !adapter.searchTerm!!.isEmpty()) {
                val str = SpannableString(contentText)
                // Only the content is lowercased, using the default locale. The term is used as
                // given, so it must already be lowercase to match, and spans are placed at indexes
                // found in the lowercased copy.
                val contentToCheck = contentText.lowercase(Locale.getDefault())
                var indexOf = contentToCheck.indexOf(adapter.searchTerm!!, 0, false)
                while (indexOf >= 0) {
                    val backgroundColorSpan = GradientSpan(textView.context, ContextCompat.getColor(textView.context, R.color.searchTermBg), textView.currentTextColor, textView.textSize)
                    str.setSpan(backgroundColorSpan, indexOf, indexOf + adapter.searchTerm!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Searching again from indexOf + 1 also finds overlapping matches: the term
                    // "aa" in "aaa" marks positions 0 and 1.
                    indexOf = contentToCheck.indexOf(adapter.searchTerm!!, indexOf + 1, false)
                }
                textView.setText(str, TextView.BufferType.SPANNABLE)
            } else {
                textView.text = AppModelManager.getInstance().translate(contentText)
                Linkify.addLinks(textView, Linkify.WEB_URLS)
            }
        }

        /**
         * Downloads without progress reporting. Success records the path through
         * onTimedVideoDownloaded, and failure shows the retry button.
         */
        fun downloadInBackground(itemView: View, message: Message, messageVideoFile: File) {
            ServerApi.downloadFile(message.fixedUrl(null), itemView.context, object : FileAsyncHttpResponseHandler(messageVideoFile) {
                override fun onProgress(bytesWritten: Long, totalBytes: Long) {}

                override fun onSuccess(statusCode: Int, headers: Array<out Header>?, file: File?) {
                    onTimedVideoDownloaded(itemView, message, messageVideoFile)
                }

                override fun onFailure(statusCode: Int, headers: Array<out Header>?, throwable: Throwable?, file: File?) {
                    prepareLocalMedia(itemView, message)
                }
            })
        }

        /**
         * Starts a tracked download. The id is added to adapter.downloadingMessageIds, the ring is
         * reset, and pendingDownloads is raised before the request. Both callbacks lower the
         * counter again. Success passes the handler's file, or the target file if that is null, to
         * onVideoDownloaded and then notifies onDownloadListener. Failure marks the message failed
         * and does not notify the listener. itemView and adapter may be null.
         */
        fun startDownload(itemView: View?, message: Message, messageVideoFile: File, adapter: ChatInnerFastAdapter?, position: Int, onDownloadListener: MessageDestroyActivity.DownloadCallback? = null) {
            adapter?.downloadingMessageIds?.add(message.messageId)
            itemView?.findViewById<ProgressBar>(R.id.circularProgressBar)?.max = 100
            itemView?.findViewById<ProgressBar>(R.id.circularProgressBar)?.progress = 0

            setPendingDownloadsCount(getPendingDownloads() + 1)
            // On the main thread: the client's handlers need a looper, and the request runs in the background already.
            CoroutineScope(Dispatchers.Main + getCoroutineExceptionHandler()).launch {
                ServerApi.downloadFile(message.fixedUrl(null), itemView?.context, object : FileAsyncHttpResponseHandler(messageVideoFile) {
                    override fun onProgress(bytesWritten: Long, totalBytes: Long) {
                        reportDownloadProgress(itemView, message, bytesWritten.toInt(), totalBytes, adapter)
                    }

                    override fun onSuccess(statusCode: Int, headers: Array<out Header>?, file: File?) {
                        setPendingDownloadsCount(getPendingDownloads() - 1)
                        onVideoDownloaded(itemView, message, file ?: messageVideoFile, adapter, position)
                        onDownloadListener?.onDownloadFinished()
                    }

                    override fun onFailure(statusCode: Int, headers: Array<out Header>?, throwable: Throwable?, file: File?) {
                        setPendingDownloadsCount(getPendingDownloads() - 1)
                        markDownloadFailed(itemView, message, false, adapter)
                    }
                })
            }
        }

        /**
         * Finishes a download. The path and messageDownloadState 2 are set in memory, and
         * onVideoReady is posted to the row. A MINI_KIND thumbnail is then built on the calling
         * thread, written as JPEG quality 75 to the message's thumbnail file, stored in
         * message.url, shown on the main thread and saved with the message on IO. Without itemView
         * no thumbnail file is resolved: FileOutputStream with a null file throws
         * NullPointerException, and the outer catch ends the step. Other exceptions are printed
         * only in debug builds.
         */
        fun onVideoDownloaded(itemView: View?, message: Message, messageVideoFile: File, adapter: ChatInnerFastAdapter?, position: Int) {
            try {
                message.filePath = messageVideoFile.absolutePath
                message.messageDownloadState = 2
                try {
                    // Posted first so that the play icon and ring update on the main thread
                    // without waiting for the thumbnail work below.
                    itemView?.post { onVideoReady(itemView, message, adapter, position) }
                    val bitmap = ThumbnailUtils.createVideoThumbnail(message.filePath!!, MediaStore.Video.Thumbnails.MINI_KIND)
                    if (bitmap != null) {
                        val file = itemView?.context?.let { SdCardManager.getInstance(it).getThumbnailFile(message.messageId) }
                        FileOutputStream(file).use { stream ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream)
                        }
                        message.url = itemView?.context?.let { SdCardManager.getInstance(it).getThumbnailFile(message.messageId).absolutePath }
                        CoroutineScope(Dispatchers.Main).launch {
                            if (itemView != null && adapter != null) {
                                setVideoThumbnail(itemView, message, adapter, bitmap)
                            }
                        }
                        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                            AppDatabase.getInstance().phoneDao.saveUpdatedMessage(message)
                        }
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                if (Util.isDebug()) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * If the row's progress-bar tag is still this message id, it shows the play icon when the
         * message is not covered and hides the ring; adapter must be non-null in that case. If the
         * row now shows something else, the adapter is asked to rebind the original position
         * instead.
         */
        private fun onVideoReady(view: View, message: Message, adapter: ChatInnerFastAdapter?, position: Int) {
            if (view.findViewById<ProgressBar>(R.id.circularProgressBar)?.tag != null
                && view.findViewById<ProgressBar>(R.id.circularProgressBar).tag == message.messageId) {
                if (!message.isCoveredForPhone(adapter!!.myPhoneNumber)) {
                    view.findViewById<ImageView>(R.id.video_chat_row_video_play_icon)?.visibility = View.VISIBLE
                }
                view.findViewById<ProgressBar>(R.id.circularProgressBar).visibility = View.GONE
                if (Util.isDebug()) {
                    Log.d("MessageUtils", "set video " + message.messageId + " progress to gone")
                }
            } else adapter?.notifyItemChanged(position)
        }

        /**
         * Replaces the username placeholder in the text view's current text. My own messages get
         * you_key, and others get the user's name, or senderScreenName, or an empty string when no
         * user is known. After a database hit the user is cached in adapter.usersByPhone. A null
         * sender leaves the text untouched. The text is rebuilt from toString, so any spans on it
         * are dropped.
         */
        fun replaceUsernameTag(adapter: ChatInnerFastAdapter, textView: TextView, message: Message) {
            if (message.sender != null) {
                var sender: User? = adapter.usersByPhone[message.sender] as User?
                if (sender == null) {
                    sender = AppDatabase.getInstance().notificationDao.getUserByPhone(message.sender!!)
                    if (sender != null) {
                        adapter.usersByPhone.put(message.sender!!, sender)
                    }
                }
                if (message.sender == Util.getMyPhoneNumber()) {
                    textView.text = textView.text.toString().replace("<\$username\$>", AppModelManager.getInstance().getString("you_key"), false)
                } else if (sender != null) {
                    textView.text = textView.text.toString().replace("<\$username\$>", sender.name, false)
                } else {
                    textView.text = textView.text.toString().replace("<\$username\$>", message.senderScreenName ?: "", false)
                }
            }
        }

        /**
         * Starts an endless bounce on the three typing dots. Each dot rises 20 pixels in 400 ms
         * and falls in 400 ms, with the two listeners chaining the animations. The first rise
         * starts 0, 200 and 400 ms late for each dot, and that offset is reset to 0 after the
         * first rise, so the dots keep the stagger they started with. Nothing here stops the loop.
         */
        fun animateTypingDots(bubble_wrap: RelativeLayout) {
            val dots = ArrayList<View>()
            dots.add(bubble_wrap.findViewById<View>(R.id.dot1))
            dots.add(bubble_wrap.findViewById<View>(R.id.dot2))
            dots.add(bubble_wrap.findViewById<View>(R.id.dot3))
            for (i in 0 until dots.size) {
                val dot = dots[i]
                val d = 400L
                val slideUp = TranslateAnimation(0f, 0f, 0f, -20f)
                slideUp.duration = d
                slideUp.startOffset = (200 * i).toLong()
                val slideDown = TranslateAnimation(0f, 0f, -20f, 0f)
                slideDown.duration = d
                slideUp.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        slideUp.startOffset = 0
                        dot.startAnimation(slideDown)
                    }
                    override fun onAnimationRepeat(animation: Animation?) {}
                })
                slideDown.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        dot.startAnimation(slideUp)
                    }
                    override fun onAnimationRepeat(animation: Animation?) {}
                })
                dots[i].startAnimation(slideUp)
            }
        }

        /**
         * Writes the bitmap as JPEG quality 75 to the message's thumbnail file, then stores the
         * absolute path as message.url and in the database. Only FileNotFoundException is caught;
         * other I/O errors propagate to the caller.
         */
        fun saveVideoThumbnail(itemView: View, message: Message, bitmap: Bitmap) {
            try {
                val file = SdCardManager.getInstance(itemView.context).getThumbnailFile(message.messageId)
                FileOutputStream(file).use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream)
                }
                message.url = SdCardManager.getInstance(itemView.context).getThumbnailFile(message.messageId).absolutePath
                AppDatabase.getInstance().phoneDao.setMessageUrl(message.messageId, message.url!!)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }

        // Picks wrap or match width of the reply bubble from the lengths of both messages
        private fun adjustAnswerWidth(originalMessage: Message, itemView: View, selectedMessage: Message) {
            // Any NullPointerException inside, for example from a null text reached through !!, is
            // caught at the end and printed. That skips the final assignment, although the layout
            // params may already have been changed in place.
            try {
                val layoutParams = itemView.findViewById<FlexboxLayout>(R.id.answerContainer).layoutParams
                // run with the widthBlock label lets a branch return@widthBlock early while still
                // reaching the line that applies layoutParams. Branches that set nothing keep the
                // width from the previous bind.
                run widthBlock@{
                    if (selectedMessage.type != 3 && selectedMessage.type != 4) {
                        // A type 1 reply that quotes something other than types 3, 4 and 33: the
                        // quote is wrapped when its own text is clearly longer than the reply;
                        // otherwise it is usually stretched.
                        if (originalMessage.type == 1 && selectedMessage.type != 33) {
                            if (selectedMessage.type != 100 && selectedMessage.type != 101) {
                                val tvText = itemView.findViewById<EmojiconTextView>(R.id.tvText)
                                if (tvText != null) {
                                    if (selectedMessage.destroySeconds > 0) {
                                        // A self-destroying quote is compared with the
                                        // self_deleting_text shown in its place. For example,
                                        // reply "Hi" (2 characters) against a 20-character label
                                        // gives 4 < 20, so the quote is wrapped.
                                        if (tvText.text.length + 2 < AppModelManager.getInstance().translate("self_deleting_text").length) {
                                            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                                        } else {
                                            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                                        }
                                    } else {
                                        // For example, reply "ok" against quote "hello there"
                                        // gives 3 < 11, so the quote is wrapped.
                                        if (tvText.text.length + 1 < selectedMessage.text!!.length) {
                                            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                                            return@widthBlock
                                        }
                                        val answerName = itemView.findViewById<TextView>(R.id.answerName)
                                        // Stretch when the name line is no longer than the reply
                                        // plus 2, or the reply is at most 2 characters, except for
                                        // a 3-character name with a 2-character reply. Example:
                                        // name "You" with reply "yes" gives 3 <= 5, so stretch.
                                        // Name "You" with a 2-character reply hits the exception,
                                        // so wrap.
                                        if ((answerName == null || answerName.text.length <= tvText.text.length + 2 || tvText.text.length <= 2)
                                            && (answerName.text.length != 3 || tvText.text.length != 2)) {
                                            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                                        } else {
                                            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                                        }
                                    }
                                }
                            } else {
                                // When quoting type 100 or 101: wrap when the quote line is longer
                                // than the reply plus 1; otherwise stretch whenever the quote line
                                // has text.
                                val tvText = itemView.findViewById<EmojiconTextView>(R.id.tvText)
                                if (tvText != null) {
                                    if (tvText.text.length + 1 < itemView.findViewById<TextView>(R.id.answerMessage).text.length) {
                                        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                                        return@widthBlock
                                    }
                                }
                                val answerText = itemView.findViewById<TextView>(R.id.answerMessage).text
                                if (!answerText.isNullOrEmpty()) {
                                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                                } else {
                                    layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                                }
                            }
                        } else if (originalMessage.type == 3) {
                            // For a type 3 reply, quotes of types 1, 5 and 6 stretch. Other quotes
                            // wrap when the reply text is no longer than the quoted text, and
                            // otherwise keep their old width. A type 4 reply follows the same
                            // rule.
                            if (selectedMessage.type != 1 && selectedMessage.type != 6 && selectedMessage.type != 5) {
                                val tvText = itemView.findViewById<EmojiconTextView>(R.id.tvText)
                                if (tvText != null && tvText.text.length <= selectedMessage.text!!.length) {
                                    layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                                }
                            } else {
                                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                            }
                        } else if (originalMessage.type == 4) {
                            if (selectedMessage.type != 1 && selectedMessage.type != 5 && selectedMessage.type != 6) {
                                val tvText = itemView.findViewById<EmojiconTextView>(R.id.tvText)
                                if (tvText != null) {
                                    if (tvText.text.length <= selectedMessage.text!!.length) {
                                        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                                    }
                                }
                            } else {
                                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                            }
                        } else if (originalMessage.type != 101 && originalMessage.type != 100) {
                            // For other reply types, types 33 and 6 stretch. A reply quoting type
                            // 33 stretches only when its text is longer than the contact name, and
                            // a type 5 reply stretches. Any other combination keeps its old width.
                            if (originalMessage.type != 33 && originalMessage.type != 6) {
                                if (selectedMessage.type == 33) {
                                    if (originalMessage.text!!.length > selectedMessage.extra!!.contactName.length) {
                                        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                                    } else {
                                        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                                    }
                                } else if (originalMessage.type == 5) {
                                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                                }
                            } else {
                                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                            }
                        } else {
                            // A reply of type 100 or 101 wraps when the quote line is at least as
                            // long as the quoted text.
                            if (itemView.findViewById<TextView>(R.id.answerMessage).text.length >= selectedMessage.text!!.length) {
                                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                            } else {
                                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                            }
                        }
                    } else if (originalMessage.type != 3 && originalMessage.type != 5 && originalMessage.type != 4) {
                        // Quoting type 3 or 4 from a reply not of type 3, 4 or 5: with a caption,
                        // the quote stretches when the reply text is at least the caption's length
                        // minus one, and wraps when the caption is longer. Without a caption,
                        // replies over 14 characters stretch. Replies of type 3, 4 or 5 always
                        // stretch.
                        if (selectedMessage.extra != null && selectedMessage.extra!!.caption != null) {
                            val tvText = itemView.findViewById<EmojiconTextView>(R.id.tvText)
                            if (tvText == null) {
                                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                                return@widthBlock
                            }
                            if (tvText.text.length + 1 >= selectedMessage.extra!!.caption.length) {
                                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                                return@widthBlock
                            }
                        }
                        if (selectedMessage.extra != null && selectedMessage.extra!!.caption != null) {
                            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                            return@widthBlock
                        }
                        val tvText = itemView.findViewById<EmojiconTextView>(R.id.tvText)
                        if (tvText != null && tvText.text.length > 14) {
                            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                        } else {
                            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                        }
                    } else {
                        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                    }
                }
                itemView.findViewById<FlexboxLayout>(R.id.answerContainer).layoutParams = layoutParams
            } catch (npe: NullPointerException) {
                npe.printStackTrace()
            }
        }

        /**
         * Builds the contact-joined text. The first brace placeholder becomes the user's name, the
         * text between the u tags becomes a link that opens their chat, and both tags are removed.
         * Example: "{x} joined. Say hi", with Say hi inside u tags and name "N", gives "N joined.
         * Say hi" with the span on characters 10 to 16. The span goes on the first occurrence of
         * the link text. The template must contain the braces and both tags; otherwise an index of
         * -1 makes replace or substring throw.
         */
        fun bindContactJoined(itemView: View, user: User) {
            val joinedContactMessage = StringBuilder(AppModelManager.getInstance().getString("contact_joined"))
            joinedContactMessage.replace(joinedContactMessage.indexOf("{"), joinedContactMessage.indexOf("}") + 1, user.name)
            val name = joinedContactMessage.substring(joinedContactMessage.indexOf("<u>") + 3, joinedContactMessage.indexOf("</u>"))
            joinedContactMessage.replace(joinedContactMessage.indexOf("<u>"), joinedContactMessage.indexOf("<u>") + 3, "")
            joinedContactMessage.replace(joinedContactMessage.indexOf("</u>"), joinedContactMessage.indexOf("</u>") + 4, "")
            val modifiedText = SpannableStringBuilder(joinedContactMessage)
            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
            itemView.findViewById<EmojiconTextView>(R.id.tvText).movementMethod = LinkMovementMethod.getInstance()
            modifiedText.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openContactChat(itemView.context, user.phoneNumber, user.name)
                }
            }, joinedContactMessage.indexOf(name), joinedContactMessage.indexOf(name) + name.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            itemView.findViewById<EmojiconTextView>(R.id.tvText).text = modifiedText
            // Texts longer than 20 characters stack the wrapper's children in a column; shorter
            // ones stay in a row.
            if (itemView.findViewById<EmojiconTextView>(R.id.tvText).text.length > 20) {
                itemView.findViewById<FlexboxLayout>(R.id.textWrapper).flexDirection = FlexDirection.COLUMN
            } else {
                itemView.findViewById<FlexboxLayout>(R.id.textWrapper).flexDirection = FlexDirection.ROW
            }
        }

        /**
         * Chooses the preview source. A stored url is loaded with Glide. A local file without a
         * url gets a thumbnail generated and saved. Otherwise loadVideoPreview fetches one. Every
         * path that produces a bitmap ends in setVideoThumbnail. The literal string "null" counts
         * as no url.
         */
        fun bindMediaPreview(itemView: View, message: Message, adapter: ChatInnerFastAdapter) {
            if (message.url != null && message.url != "null") {
                if (message.filePath != null) {
                    // For a type 4 message with a local file and a row still tagged with its id,
                    // the play icon shows and the ring hides before the image loads, unless the
                    // message is covered for me.
                    if (message.filePath!!.isNotEmpty() && message.type == 4) {
                        if (itemView.findViewById<ProgressBar>(R.id.circularProgressBar).tag == message.messageId) {
                            if (!message.isCoveredForPhone(Util.getMyPhoneNumber())) {
                                itemView.findViewById<ImageView>(R.id.video_chat_row_video_play_icon).visibility = View.VISIBLE
                                val progressBar = itemView.findViewById<ProgressBar>(R.id.circularProgressBar)
                                val retryOrCancelButton = itemView.findViewById<ImageView>(R.id.retryOrCancelButton)
                                updateProgressBar(progressBar, retryOrCancelButton, View.GONE, message, adapter)
                            }
                        }
                    }
                }
                val thumbnailUrl = if (File(message.url!!).exists()) message.url else "file://" + message.url
                Glide.with(itemView.context).asBitmap().load(thumbnailUrl).into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        setVideoThumbnail(itemView, message, adapter, resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
            } else if (message.filePath != null) {
                try {
                    // For a local file without a url, the thumbnail is generated on the calling
                    // thread, saved as JPEG 75, stored in memory and in the database, then shown.
                    val bitmap = ThumbnailUtils.createVideoThumbnail(message.filePath!!, MediaStore.Video.Thumbnails.MINI_KIND)
                    if (bitmap != null) {
                        val sdCardFile = SdCardManager.getInstance(itemView.context).getThumbnailFile(message.messageId)
                        FileOutputStream(sdCardFile).use { out ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out)
                        }
                        message.url = SdCardManager.getInstance(itemView.context).getThumbnailFile(message.messageId).absolutePath
                        AppDatabase.getInstance().phoneDao.setMessageUrl(message.messageId, message.url!!)
                        setVideoThumbnail(itemView, message, adapter, bitmap)
                    }
                } catch (ex: Exception) {
                    // If that throws, the file is copied through its Uri into a fixed-name file in
                    // compressedVideoDir. On Build.VERSION_CODES.Q and later, a thumbnail 100dp
                    // square is made from the copy, saved and shown; on older versions nothing is
                    // shown. Each of the two steps catches only IOException.
                    val compressedFile = File(SdCardManager.getInstance(itemView.context).compressedVideoDir, "122111")
                    try {
                        Util.copyFileFromUri(itemView.context, Uri.parse(message.filePath), compressedFile)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            val thumbnailFile = SdCardManager.getInstance(itemView.context).getThumbnailFile(message.messageId)
                            val thumbnail = ThumbnailUtils.createVideoThumbnail(compressedFile, Size(Util.dpToPx(100, itemView.context), Util.dpToPx(100, itemView.context)), null)
                            FileOutputStream(thumbnailFile).use { out -> thumbnail.compress(Bitmap.CompressFormat.JPEG, 75, out) }
                            setVideoThumbnail(itemView, message, adapter, thumbnail)
                            message.url = SdCardManager.getInstance(itemView.context).getThumbnailFile(message.messageId).absolutePath
                            AppDatabase.getInstance().phoneDao.setMessageUrl(message.messageId, message.url!!)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            } else {
                loadVideoPreview(message, itemView, adapter)
            }
        }

        /**
         * True when the replied message object is present, or when only its id is known and
         * non-empty.
         */
        fun hasRepliedMessage(message: Message): Boolean {
            if (message.repliedMessage == null) {
                if (message.repliedMessageId != null && !message.repliedMessageId!!.isEmpty()) {
                    return true
                }
                return false
            }
            return true
        }

        fun loadLocalImage(message: Message, itemView: View, adapter: ChatInnerFastAdapter) {
            val filePath = message.filePath
            val imageUrl = if (filePath != null && filePath.contains("://")) message.filePath else "file://" + message.filePath
            ImageLoader.getInstance().loadImage(imageUrl, object : SimpleImageLoadingListener() {
                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    if (loadedImage != null) {
                        setVideoThumbnail(itemView, message, adapter, loadedImage)
                    }
                }
            })
        }
    }
}
