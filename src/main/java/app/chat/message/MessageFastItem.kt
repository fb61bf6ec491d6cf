/*
 * Provides the callbacks that a chat message row hands to loaders, spans, a WebView and the emoji
 * picker. Each callback captures the row View, and usually its Message and ChatInnerFastAdapter,
 * finds child views through ViewIds and passes the real work to MessageItemBinder.Companion. State
 * is shared through the Message object, whose messageDownloadState of 2 is set by
 * ImageLoadListener and read by BitmapImageTarget. A Ref.BooleanRef is also shared between
 * EmojiSelectAction, which sets it, and FilterHideAction, which reads it. The outer
 * emojisDisplayer field is what EmojiSelectAction dismisses.
 *
 * Builds the view of one chat message row for a chat adapter. bindMessage is the entry point: it
 * hides the shared gift and translate views, attaches click handlers, applies the general row
 * data, and then picks a renderer from the message's status, state and numeric type. Combined
 * messages of type 102 fill a text template from the message's extra params. User-mention rows
 * resolve a user from the activity's map, then the database, then the server. Lookups of users by
 * phone fill the adapter's shared usersByPhone cache on a hit. Row views are recycled, so each
 * branch sets the visibility it needs rather than relying on earlier state.
 *
 * Binds a chat row that shows a gift message, for either an outgoing or an incoming gift as picked
 * by the outgoing flag. The gift comes from the shared GiftsManager map, keyed by the message
 * text. Translated templates from AppModelManager are filled by replacing the <$giftname$> and
 * <$username$> placeholders. Rows can be reused, so the method first resets every gift-related
 * view to a known state, and each branch then turns views back on only where its data is present.
 * Optional extras on the message then add a thumbnail, a description and, for a live id, a
 * thumbnail click handler.
 *
 * Renders one chat message row into its views. setGeneralRowData first hides or clears every
 * optional view, so each later branch only turns on what applies to this message. It then works
 * out whether the message continues the previous row's run, sets the selection overlay, looks up
 * the sender, and shows reaction and uncover or sent-token summaries. Next it chooses the bubble
 * and alignment by direction, handles timed messages and the group sender name and colour, and
 * opens the emoji picker for the draft row. It ends with time and delivery state. Caches on the
 * adapter (usersByPhone, userColors) are shared by all rows, and chat.availableColors is written
 * back to the database.
 *
 * Binds one chat row from a Message and its ChatInnerFastAdapter, handling image rows, system indicator
 * rows, location rows and the translate tap target. Image rows get a placeholder and progress
 * widgets first, then load from a local file, or from an embedded base64 preview plus a remote
 * image. Location rows parse the message text as JSON into a label, a static map image and a type
 * icon. The companion's handlers turn taps into navigation, gift popups or translation requests,
 * and each one checks the adapter's chat and own phone number before acting. The outgoing field is
 * instance state read by bindImage and bindLocation, so it has to hold the right value before
 * either runs.
 *
 * Fills already inflated chat rows for three kinds of message: polls, auto messages and
 * link-metadata cards. It looks up child views by id and sets their text, images, backgrounds and
 * visibility from the Message and the ChatInnerFastAdapter passed in. Poll rows add themselves to the
 * adapter's pollViews list and start its poll timer, so the adapter can refresh their countdown
 * text. The companion holds the tap handlers. A poll image detects a quick second tap by comparing
 * the current time with a timestamp kept in the image view's tag. A tap on a metadata card is
 * passed to the hosting ChatInnerActivity.
 *
 * Fills one reused chat row from a Message. It first hides the translation views, then sets up the
 * reply or caption area, the main text with any clickable spans, the typing dots, the timer icon
 * and the translate controls. bindMessage reads the ChatInnerFastAdapter for the user's own number and for
 * search highlighting. Taps and long presses go to companion helpers that reach the chat activity
 * through the item's context. Views are looked up by id on every bind, and one try wraps the whole
 * body, so a failure is only logged and leaves the row partly bound.
 *
 * Binds a chat row for a tip (coin amount) message. bindTipView first hides the optional views and
 * applies the tip background and colours. The isIncoming field then picks one of two layouts,
 * which differ in text, bolding and links. Both layouts show the amount from message.text and wire
 * the coin image to a gift popup through MessageItemBinder. Data from message.extra (thumbnail,
 * description, live id) is then added, and a live id makes the thumbnail open a stream through
 * StreamPlayerLauncher.
 *
 * Binds one chat message into a recycled list row and tells the list which view type and layout
 * that row uses. The item exposes its Message through type, getLayoutRes, equals and hashCode.
 * ChatViewHolder.bindView does the work on each bind: it picks a content layout from the message
 * type and inflates it into the content container only when the container's tag shows a different
 * layout. It then resets progress, reply and forward state and hands the row to the content,
 * unread or general binder. The companion holds click handlers that wrap each action between
 * click-tracer enter and exit calls.
 */
package app.chat.message

import gui.chat.actions.openChatWithHistory
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import app.api.LocalBackend
import app.api.JsonResponseHandler
import jp.wasabeef.blurry.Blurry
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.siyamed.shapeimageview.RoundedImageView as ShapeRoundedImageView
import com.google.gson.reflect.TypeToken
import com.makeramen.roundedimageview.RoundedImageView
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.gui.activities.chatinner.ChatInnerFastAdapter
import com.galvivan.live.gui.activities.chatinner.MessageItemBinder
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.models.ApiData
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.EmojisDisplayer
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.mLogger
import cz.msebera.android.httpclient.Header
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.nostra13.universalimageloader.core.assist.FailReason
import gui.chat.actions.ActivityNavigator
import org.json.JSONException
import org.json.JSONObject
import app.live.broadcast.AppPreferences
import app.resources2.ViewIds
import android.text.TextUtils
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.api.ServerApi
import app.live.broadcast.AppModelManager
import com.google.android.flexbox.FlexboxLayout
import com.squareup.picasso.Picasso
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MainActivity
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import io.github.rockerhieu.emojicon.EmojiconTextView
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import app.ads.CustomTypefaceSpan
import images.GiftImageLoader
import com.nostra13.universalimageloader.core.ImageLoader
import app.live.broadcast.GiftsManager
import com.galvivan.live.customviews.TextViewFontNunitoSemiBold
import android.graphics.Color
import android.text.SpannableString
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.models.ChatUserColor
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import app.live.broadcast.SdCardManager
import java.util.Locale
import android.text.style.UnderlineSpan
import android.util.Base64
import android.widget.ProgressBar
import app.live.broadcast.StreamPlayerLauncher
import com.galvivan.live.live_elements.entities.Gift
import com.galvivan.live.live_elements.entities.PlayStreamParams
import translation.TranslationService
import android.view.ViewGroup
import android.widget.TextView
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
import com.galvivan.live.util.extensions.fixMediaPath
import java.text.SimpleDateFormat
import java.util.Calendar
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import com.google.android.flexbox.FlexDirection
import android.webkit.WebSettings
import androidx.cardview.widget.CardView
import com.galvivan.live.customviews.AudioContainer
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import tracing.ClickTracer

// Message adapter. Binds a chat message to its item view: text, caption, reply preview,
// links, API-data spans, translation and the typing indicator. It uses these members
// declared elsewhere in the class:
//   private fun invokeTracedE0Click(view: View, s: String, view1: View)
//   private fun bindTranslateButton(itemView: View, message: Message, position: Int, adapter: ChatInnerFastAdapter)
/**
 * The click handlers onGiftClick, onIncomingGiftClick and onThumbClick used below are inherited or
 * defined outside this class body.
 *
 * One row item whose direction is set through setSentByMe. True takes the outgoing path: right
 * alignment, right bubbles, sent-timer icon and delivery state. False takes the incoming path:
 * padded left layout, timed placeholders, video download and group sender name and colour.
 *
 * Every bind method looks up its views by id on each call, so a recycled row keeps whatever a step
 * does not overwrite.
 *
 * The bind methods read everything from their parameters. The tap handlers sit in the companion,
 * so they get the row view and message as arguments rather than through instance state.
 */
class MessageFastItem(message: Message, adapter: ChatInnerFastAdapter) : AbstractItem<MessageFastItem.ChatViewHolder>() {

    /**
     * Nullable, and dismissed only through a safe call, so an item whose picker was never set just
     * skips the dismiss.
     *
     * Held across binds so the draft row does not open a second picker while one is still showing.
     */
    var emojisDisplayer: EmojisDisplayer? = null

    /**
     * Waits 250 ms, then reads the Boolean tag stored under R.integer.imageViewTag. The cast needs
     * that tag to be a non-null Boolean by the time the delay ends, or it throws.
     */
    private suspend fun pollImageDelay(rowView: View) {
        delay(250)
        val imageShown =
                rowView.findViewById<RoundedImageView>(ViewIds.pollQuestionImage).getTag(R.integer.imageViewTag) as Boolean
    }

    /**
     * Binds the contact-joined row from a user-fetch response. The row is bound only when
     * isSuccess is true, and optBoolean yields false when the key is absent, so a response without
     * the flag binds nothing.
     */
    class UserFetchHandler(private val view: View) : JsonResponseHandler() {
        override fun onSuccess(statusCode: Int, headers: Array<Header>, jsonObject: JSONObject) {
            super.onSuccess(statusCode, headers, jsonObject)

            try {
                mLogger.printResonce("GETUSER ActivitiesDetailsActivity $jsonObject")

                if (jsonObject.optBoolean("isSuccess")) {

                    // getJSONObject throws JSONException when "value" is missing or not an object,
                    // which lands in the catch below.
                    val dataArray = jsonObject.getJSONObject("value")

                    MessageItemBinder.Companion.bindContactJoined(view, GsonHelper.getFullGsonSerializer()
                                .fromJson(dataArray.toString(), User::class.java))
                }
            } catch (e: JSONException) {
                // Parse errors are printed only in debug builds and are otherwise dropped, leaving
                // the view unbound.
                if (Util.isDebug())
                    e.printStackTrace()
            }
        }
    }

    /**
     * The anonymous TypeToken subclass keeps the full ArrayList<ApiData> type at runtime, so Gson
     * can build ApiData elements instead of generic maps.
     */
    internal class ApiDataListType : TypeToken<ArrayList<ApiData>>()

    /**
     * Ignores the clicked widget and opens through the captured view's context, which must be an
     * AppCompatActivity or the cast throws ClassCastException.
     */
    class AppCompatLinkSpan(val view: View) : ClickableSpan() {
        override fun onClick(widget: View) {
            ActivityNavigator.instance.openMyRecordedBroadcasts((view.context as AppCompatActivity))
        }
    }

    /**
     * Same as AppCompatLinkSpan but accepts any Activity context.
     */
    class ActivityLinkSpan(private val view: View) : ClickableSpan() {
        override fun onClick(widget: View) {
            ActivityNavigator.instance.openMyRecordedBroadcasts((view.context as Activity))
        }
    }

    /**
     * Glide target for the preview bitmap. It applies a light blur (radius 5) only while the
     * message is not at download state 2 and its preview is not yet marked displayed. This stops a
     * preview from replacing the full bitmap that ImageLoadListener set when it moved the message
     * to state 2.
     */
    internal class BitmapImageTarget(private val view: View, private val message: Message) : CustomTarget<Bitmap>() {

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            if (view.findViewById<ImageView>(ViewIds.image_chat_row_image) != null) {
                if (message.messageDownloadState != 2 && !message.imagePreviewDisplayed) {
                    Blurry.with(view.context)
                            .radius(5)
                            .from(resource)
                            .into(view.findViewById(ViewIds.image_chat_row_image))
                }
            }
        }

        /**
         * Nothing to release, because the target keeps no reference to the bitmap after
         * onResourceReady.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    /**
     * Listener for the full-quality image of a message row. It shows the WaveLoader while loading
     * and hides it on completion.
     */
    internal class ImageLoadListener(
        private val rowView: View,
        private val message: Message,
        private val adapter: ChatInnerFastAdapter,
        private val position: Int
    ) :
            ImageLoadingListener {

        override fun onLoadingFailed(
            imageUri: String?,
            view: View?,
            failReason: FailReason?
        ) {
            // On failure only a log line is written, so the WaveLoader shown at start stays
            // visible.
            Log.d("MessageHolder", "Load image failed")
        }

        override fun onLoadingStarted(imageUri: String?, view: View?) {
            val waveLoader = rowView.findViewById<WaveLoader>(ViewIds.regularProgressBar)
            waveLoader?.visibility = View.VISIBLE
        }

        override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
            Log.d("MessageHolder", "Load image success high quality")

            val waveLoader = rowView.findViewById<WaveLoader>(ViewIds.regularProgressBar)

            waveLoader?.visibility = View.GONE

            // Images from another sender are decided below. Images from this phone, or with a null
            // sender, go to retryImageLoad instead.
            if (message.sender != null && message.sender != adapter.myPhoneNumber) {
                if (!adapter.chat.isPremiumAndINeverPayed() && !adapter.chat.isPremiumAndExpiredForMe()) {
                    // a covered image in a chat that can receive truffles is only blurred, never shown
                    val coveredForTruffles = MessageItemBinder.Companion.canReceiveTruffles(
                                    adapter.chat,
                                    message.sender,
                                    ChatInnerActivity.currentUser
                            ) && message.isCoveredForPhone(adapter.myPhoneNumber)
                    // Shown directly only when all of these hold: not covered for truffles,
                    // destroySeconds at -1 or below, and state other than 4. For example,
                    // destroySeconds = -1 with state 1 is displayed, while destroySeconds = 10
                    // skips this block and reaches the cover check.
                    if (!coveredForTruffles && message.destroySeconds <= -1 && message.state != 4) {
                        // With the saveMediaToDevice preference on, a message already flagged in
                        // the SAVED_IMAGES preferences returns at once, without hiding the mask or
                        // setting the bitmap.
                        if (AppPreferences.getInstance().getBooleanOr("saveMediaToDevice", false)) {
                            if (rowView.context.getSharedPreferences("SAVED_IMAGES", Activity.MODE_PRIVATE).getBoolean(
                                            message.messageId,
                                            false
                                    )
                            ) {
                                return
                            }
                            // A media loader with caching enabled triggers a background save, and
                            // the row is then refreshed from the stored path. Without caching, the
                            // bitmap is set straight into the view.
                            if (adapter.mediaLoader.hasStoragePermission()) {
                                //update database
                                val saveImageToStorage = CoroutineScope(Dispatchers.Default + UtilsV2.coroutineExceptionHandler).launch {
                                    try {
                                        AppPreferences.getInstance().setBoolean(message.messageId, true)
                                        message.filePath = Util.saveImageToPicturesFolder(
                                            rowView.context, message.messageId, "TruffleLive Media File", loadedImage
                                        )
                                        val phDao = AppDatabase.getInstance().phoneDao
                                        phDao.setMessageFilePath(message.messageId, message.filePath!!)
                                        // notifyItemChanged must run on the main thread, so it is
                                        // posted back to Main after the database write.
                                        GlobalScope.launch(Dispatchers.Main) {
                                            adapter.notifyItemChanged(position)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                saveImageToStorage.start()
                            } else {
                                rowView.findViewById<ImageView>(ViewIds.maskImage)?.visibility = View.GONE
                                // Setting state 2 makes any later BitmapImageTarget callback skip
                                // its preview blur over this full image.
                                message.messageDownloadState = 2
                                rowView.findViewById<ImageView>(ViewIds.image_chat_row_image)?.setImageBitmap(loadedImage)
                            }
                        } else {
                            rowView.findViewById<ImageView>(ViewIds.maskImage)?.visibility = View.GONE
                            rowView.findViewById<ImageView>(ViewIds.image_chat_row_image)?.setImageBitmap(loadedImage)
                            message.messageDownloadState = 2
                        }
                        // Returning here keeps a displayed image out of the cover-blur branch
                        // below.
                        return
                    }
                }

                // Reached for premium-locked chats, truffle-covered, self-destructing or state-4
                // images. Only covered images get the heavy blur (sampling 3, radius 80); the
                // other cases leave the view unchanged.
                if (message.isCoveredForPhone(adapter.myPhoneNumber)) {
                    Log.d("MessageHolder", "Image is covered, Blurring it. messageId: " + message.messageId)
                    // View lookups and the blur load are done on Main because they touch the row's
                    // views.
                    CoroutineScope(Dispatchers.Main).launch {
                        val imageView = rowView.findViewById<ImageView>(ViewIds.image_chat_row_image)

                        if (imageView != null) {
                            Blurry.with(imageView.context)
                                    .sampling(3)
                                    .radius(80)
                                    .from(loadedImage)
                                    .into(rowView.findViewById(ViewIds.image_chat_row_image))
                        }
                    }
                }
            } else {
                MessageItemBinder.Companion.retryImageLoad(
                    message,
                    rowView,
                    adapter
                )
            }
        }

        /**
         * Cancellation does nothing, so the WaveLoader keeps whatever visibility it had.
         */
        override fun onLoadingCancelled(imageUri: String?, view: View?) {

        }
    }

    class WebLinkClient(
        private val message: Message,
        private val rowView: View,
        private val adapter: ChatInnerFastAdapter,
        private val sourceText: String?
    ) : WebViewClient() {

        /**
         * Every navigation goes to handleDeepLink, and returning true stops the WebView from
         * loading the URL itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            MessageItemBinder.Companion.handleDeepLink(
                rowView.context as AppCompatActivity,
                url,
                message,
                sourceText.orEmpty(),
                adapter
            )
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            // The time label is filled only when both a creation date and the tvTime view exist,
            // formatted as a UTC hour.
            if (message.dateCreated != null && rowView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvTime) != null) {
                rowView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvTime).text =
                    DateUtil.getFormattedHourUTC(message.dateCreated)
            }

            // Incremented once for every finished page load, including repeated loads of the same
            // row.
            adapter.selectedCount = adapter.selectedCount + 1

            if (adapter.getFastAdapter()?.getAdapter(0) != null) {
                // The unchecked cast assumes the adapter at index 0 holds MessageFastItem entries.
                // The refresh runs only when none of them is selected, so an active selection is
                // not reset.
                val itemAdapter = adapter.getFastAdapter()?.getAdapter(0) as ItemAdapter<MessageFastItem>
                if (!UtilsV2.isMessagesSelected(itemAdapter.adapterItems)) {
                    MessageItemBinder.Companion.handleAdapterRefresh(adapter, rowView.context)
                }
            }
        }
    }

    /**
     * Map thumbnail listener. It shows a placeholder when loading starts and, on completion, only
     * attaches the click handler for the coordinates and address. The location view must be a
     * ShapeRoundedImageView or the casts throw.
     */
    internal class MapImageLoadListener(
        private val rowView: View,
        private val lat: String,
        private val lon: String,
        private val address: String
    ) : ImageLoadingListener {
        /**
         * On failure only a log line is written, so the placeholder stays and no click handler is
         * bound.
         */
        override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {
            mLogger.printInfo("CHATINNERADAPTER", "Loading map image failed")
        }

        override fun onLoadingStarted(imageUri: String, view: View) {
            (rowView.findViewById<View>(ViewIds.location_chat_row_image) as ShapeRoundedImageView).setImageResource(
                R.drawable.truffle_placeholder
            )
        }

        override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
            val imageView: ShapeRoundedImageView = rowView.findViewById<View>(ViewIds.location_chat_row_image) as ShapeRoundedImageView

            MessageItemBinder.Companion.bindLocationClick(imageView, lat, lon, address)
        }

        override fun onLoadingCancelled(imageUri: String?, view: View?) {

        }
    }

    /**
     * Emoji picker callback. The shared flag is set before the picker is dismissed, so a
     * FilterHideAction run by that dismissal sees a chosen emoji and skips its cleanup.
     */
    internal class EmojiSelectAction(
        private val emojiSelected: Ref.BooleanRef,
        private val view: View,
        private val message: Message,
        private val position: Int,
        private val adapter: ChatInnerFastAdapter,
        private val outer: MessageFastItem
    ) :
            ((Int) -> Unit) {

        override fun invoke(emojiIndex: Int) {
            emojiSelected.element = true
            view.findViewById<LinearLayout>(ViewIds.emotionsSmallContainer)
                    .visibility = View.VISIBLE
            // The small reactions container is made visible before the reaction is applied, so the
            // new reaction has a visible place in the row.
            MessageItemBinder.Companion.applyReaction(view, message, emojiIndex, position, adapter)

            outer.emojisDisplayer?.dismiss()
        }
    }

    internal class FilterHideAction(
        private val emojiSelected: Ref.BooleanRef,
        private val view: View
    ) :
            (() -> Unit) {
        /**
         * Runs cleanup only when no emoji was chosen. It hides the activity's black layer and the
         * row's filter layout; after a selection both are left as they are.
         */
        override fun invoke() {
            if (!emojiSelected.element) {
                ChatInnerActivity.instance?.hideBlackLayer()
                view.findViewById<RelativeLayout>(ViewIds.filter).visibility = View.GONE
            }
        }
    }

    /**
     * Written through setSentByMe on every bind, so it reflects the last bind made through this
     * item's holder rather than a value fixed at creation.
     *
     * Picks the outgoing or incoming branch of bindGiftMessage; it starts false, so a row is bound
     * as incoming unless the flag is set elsewhere.
     *
     * Passed to MessageItemBinder.bindTimeAndCaption and used to pick the styling branch in
     * bindLocation.
     */
    var outgoing = false

    /**
     * Read once when the item is built; it is compared with message senders and with the phone
     * numbers of resolved users to detect the current user.
     *
     * Used for the individual-chat uncover lookup and for the own-sender check on timed messages
     * with an uncover cost. Other own-sender checks use adapter.myPhoneNumber instead.
     */
    private val myPhoneNumber = Util.getMyPhoneNumber()
    /**
     * Converted at construction from the server's dateCreated stamp, so a later change to
     * message.dateCreated does not update it.
     */
    private var messageDate = DateUtil.convertServerDateDateStampsUTC(message.dateCreated)

    private fun bindCombinedMessage(itemView: View, message: Message, adapter: ChatInnerFastAdapter) {
        // The template path runs only when the combined initiator, extra.initiator and
        // extra.nonInitiator are all present. Otherwise the else branch hides the image and clears
        // the text, so a recycled row shows none of the previous message's content.
        if (message.extra?.combinedMessageExtraParams?.initiator != null && message.extra?.initiator != null && message.extra?.nonInitiator != null) {
            val combinedMessageExtraParams = message.extra!!.combinedMessageExtraParams!!
            val initiator = combinedMessageExtraParams.initiator!!
            val nonInitiator = combinedMessageExtraParams.nonInitiator;
            val initiatorUsername = combinedMessageExtraParams.initiatorUsername;
            val nonInitiatorUsername = combinedMessageExtraParams.nonInitiatorUsername;
            val initiatorExtra = message.extra!!.initiator!!;
            // When the extra params carry no chat id, the id of the adapter's current chat fills
            // the chatid placeholder.
            val chatId = combinedMessageExtraParams.chatid ?: adapter.chat.id;
            val groupName = combinedMessageExtraParams.groupname;
            val nonInitiatorExtra = message.extra!!.nonInitiator!!;
            val reactionUserFroInitiatorSide: User?
            var picStringIfExist: String?
            var textIfExist: String?
            if (initiator == adapter.myPhoneNumber) {
                reactionUserFroInitiatorSide = Util.getMyUser()
                textIfExist = AppModelManager.getInstance().getText(initiatorExtra.text)
                picStringIfExist = initiatorExtra.pic
            } else {
                // The user is looked up in the adapter cache, then the database, where a hit is
                // also cached by phone. If both miss, a new user is built from the initiator's
                // phone, named with initiatorUsername when that is given.
                var tempUser = adapter.usersByPhone[initiator]
                if (tempUser == null) {
                    tempUser = AppDatabase.getDatabase().notificationDao.getUserByPhone(initiator)

                    if (tempUser != null) {
                        adapter.usersByPhone.put(tempUser.phoneNumber, tempUser)
                    }

                }

                if (tempUser == null) {
                    tempUser = User.newUser(initiator, "")
                    if (initiatorUsername != null) {
                        tempUser.name = initiatorUsername
                    }
                }

                reactionUserFroInitiatorSide = tempUser
                picStringIfExist = null
                textIfExist = ""
            }
            val reactionUserForotherSide: User?

            // The current user is the other side when the initiator is someone else
            if (initiator != adapter.myPhoneNumber && (nonInitiator == null || nonInitiator == adapter.myPhoneNumber)) {
                reactionUserForotherSide = Util.getMyUser()
                textIfExist = AppModelManager.getInstance().getText(nonInitiatorExtra.text)
                picStringIfExist = nonInitiatorExtra.pic
            } else if (nonInitiator != null) {
                var tempUser = adapter.usersByPhone[nonInitiator]
                if (tempUser == null) {
                    tempUser = AppDatabase.getDatabase().notificationDao.getUserByPhone(nonInitiator)

                    if (tempUser != null) {
                        adapter.usersByPhone.put(tempUser.phoneNumber, tempUser)
                    }

                }

                if (tempUser == null) {
                    tempUser = User.newUser(nonInitiator, "")
                    if (nonInitiatorUsername != null) {
                        tempUser.name = nonInitiatorUsername
                    }
                }

                reactionUserForotherSide = tempUser
            } else {
                // The other side is null only when the current user is the initiator and
                // nonInitiator is null. The noninitiator placeholders are then left unreplaced.
                reactionUserForotherSide = null
            }

            val imageUrl = Util.fixImageUrl(picStringIfExist)
            val extraUserName = TextUtils.htmlEncode(message.extraUserName)

            // Fill the text template placeholders with the chat and user data
            var combinedText = textIfExist!!.replace("<\$Talent\$>", extraUserName).replace("<\$username\$>", extraUserName)
            // The num placeholder takes the price of the first pricing level, and only when the
            // chat package has a non-empty level list.
            if (!adapter.chat.chatPackage?.packagePricingLevel.isNullOrEmpty()) {
                combinedText = combinedText.replace("<\$num\$>", adapter.chat.chatPackage?.packagePricingLevel!![0].price.toString())
            }
            combinedText = combinedText.replace("<\$chatid\$>", TextUtils.htmlEncode(chatId))
            // Gender comes from the initiator unless the initiator is the current user, in which
            // case it comes from the other side. A missing user or gender passes 0 to
            // replaceGender.
            if (reactionUserFroInitiatorSide?.phoneNumber != myPhoneNumber) {
                combinedText = combinedText.replace("<\$gender\$>", UtilsV2.replaceGender(reactionUserFroInitiatorSide?.gender ?: 0))
            } else {
                combinedText = combinedText.replace("<\$gender\$>", UtilsV2.replaceGender(reactionUserForotherSide?.gender ?: 0))
            }
            combinedText = combinedText.replace("<\$groupname\$>", TextUtils.htmlEncode(groupName ?: ""))
            if (reactionUserForotherSide != null) {
                combinedText = combinedText.replace("<\$noninitiator\$>", TextUtils.htmlEncode(reactionUserForotherSide.phoneNumber))
                // When the other side is the current user, its name becomes the localized you_key
                // string. If it has no name, the placeholder stays in the text.
                if (reactionUserForotherSide.phoneNumber == myPhoneNumber) {
                    combinedText = combinedText.replace("<\$noninitiatorusername\$>", AppModelManager.getInstance().getString("you_key"))
                } else if (reactionUserForotherSide.name != null) {
                    combinedText = combinedText.replace("<\$noninitiatorusername\$>", TextUtils.htmlEncode(reactionUserForotherSide.name))
                }
            }
            combinedText = combinedText.replace("<\$initiator\$>", TextUtils.htmlEncode(reactionUserFroInitiatorSide!!.phoneNumber))
            if (reactionUserFroInitiatorSide.phoneNumber == myPhoneNumber) {
                combinedText = combinedText.replace("<\$initiatorusername\$>", AppModelManager.getInstance().getString("you_key"))
            } else {
                combinedText = combinedText.replace("<\$initiatorusername\$>", TextUtils.htmlEncode(reactionUserFroInitiatorSide.name))
            }
            combinedText.contains("<\$amount\$>")

            val combinedMessageText = itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.combinedMessageText)
            // The item context is cast to AppCompatActivity to supply a fragment manager to
            // setTextViewHTML, along with the initiator user.
            Util.setTextViewHTML(combinedMessageText, combinedText, reactionUserFroInitiatorSide, true, (itemView.context as AppCompatActivity).supportFragmentManager)
            // The width query is appended to whatever fixImageUrl returns. The picture is null
            // whenever the current user is not on either side.
            Picasso.get().load(imageUrl + "?w=original").into(itemView.findViewById<ImageView>(ViewIds.combinedMessageImage))
            itemView.findViewById<ImageView>(ViewIds.combinedMessageImage).visibility = View.VISIBLE
        } else {
            val combinedMessageImage = itemView.findViewById<ImageView>(ViewIds.combinedMessageImage)
            val combinedMessageText = itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.combinedMessageText)
            combinedMessageImage.visibility = View.GONE
            combinedMessageText.text = ""

        }
    }

    /**
     * message.text holds the key of the mentioned user. It is looked up in the activity's
     * users map (MainActivity's usersByPhoneNumber), then in the database by phone. A hit is bound right away; a miss asks the
     * server, and UserFetchHandler receives the result for this itemView.
     */
    private fun bindUserMention(itemView: View, message: Message) {
        try {
            itemView.findViewById<RelativeLayout>(ViewIds.dotsWrapper).visibility = View.GONE
            itemView.findViewById<FlexboxLayout>(ViewIds.textWrapper).visibility = View.VISIBLE
            itemView.findViewById<EmojiconTextView>(ViewIds.tvText).setTextColor(ContextCompat.getColor(itemView.context, R.color.black_9))

            var users: User? = null
            // Only MainActivity holds a users map; on other screens the lookup goes to the
            // database. Any exception ends binding inside the try with nothing shown.
            val usersById = (itemView.context as? MainActivity)?.usersByPhoneNumber
            if (usersById != null) {
                if (usersById.containsKey(message.text)) {
                    users = usersById[message.text]
                }
            }
            if (users == null) {
                users = AppDatabase.getDatabase().notificationDao.getUserByPhone(message.text.orEmpty())
            }
            if (users != null) {
                MessageItemBinder.bindContactJoined(itemView, users)
            } else {
                ServerApi.getUser(message.text, false, false, null, false, false,
                        UserFetchHandler(itemView))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resetting the gift and translate views before branching keeps a recycled row from showing
     * another message's gift or translation. setGeneralRowData runs for every type, so unlisted
     * types get only that shared data.
     */
    private fun bindMessage(itemView: View, message: Message, position: Int, adapter: ChatInnerFastAdapter) {
        try {
            itemView.findViewById<ImageView>(ViewIds.messageGift).visibility = View.GONE
            itemView.findViewById<LinearLayoutCompat>(ViewIds.translateContainer).visibility = View.GONE
            MessageItemBinder.bindLongClick(itemView, message)
            MessageItemBinder.bindItemClick(adapter, itemView, itemView, message, true)
            setGeneralRowData(itemView, message, position, adapter)
            // Deleted rows (status 99) and state-4 rows from other senders take the placeholder
            // path. Example: a state-4 message sent by the current user skips it and goes on to
            // the type dispatch.
            if (message.status == 99 || (message.state == 4 && message.sender != myPhoneNumber)) {
                if (message.state == 4) {
                    // A positive uncoverCost takes precedence over the type-specific text and also
                    // hides the link metadata wrapper when the layout has one.
                    if (message.uncoverCost > 0) {
                        if (itemView.findViewById<RelativeLayout>(ViewIds.metadataWrapper) != null)
                            itemView.findViewById<RelativeLayout>(ViewIds.metadataWrapper)
                                    .visibility = View.GONE
                        itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text = AppModelManager.getInstance().getString("content_uncovered_and_dissapear")
                    } else if (message.type == 3) {//image
                        itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text = AppModelManager.getInstance().getString("timed_message_viewed_image")
                    } else if (message.type == 4) {
                        itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text = AppModelManager.getInstance().getString("timed_message_viewed_video")
                    } else if (message.type == 5) {//audio
                        itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text = AppModelManager.getInstance().getString("timed_message_viewed_audio")
                    } else {
                        itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text = AppModelManager.getInstance().getString("timed_message_viewed_text")
                    }
                    itemView.findViewById<ImageView>(ViewIds.timer).setImageResource(R.drawable.timer)
                } else if (message.status == 99) {
                    itemView.findViewById<ImageView>(ViewIds.timer).setImageResource(R.drawable.ic_del_msg_icon)
                    itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text = AppModelManager.getInstance().getString("message_delete")
                    itemView.findViewById<ConstraintLayout>(ViewIds.translationBox).visibility = View.GONE
                    itemView.findViewById<LinearLayoutCompat>(ViewIds.translateContainer).visibility = View.GONE
                }
                // Both placeholder cases show the timer icon, hide the destroy-encode icon and
                // grey the text. Type 1 rows additionally swap the dots view for the text wrapper.
                itemView.findViewById<ImageView>(ViewIds.timer).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.ivDestroyMessageEncode).visibility = View.GONE
                itemView.findViewById<EmojiconTextView>(ViewIds.tvText).setTextColor(itemView.context.resources.getColor(R.color.text_color_grey))
                if (message.type == 1) {
                    itemView.findViewById<RelativeLayout>(ViewIds.dotsWrapper).visibility = View.GONE
                    itemView.findViewById<FlexboxLayout>(ViewIds.textWrapper).visibility = View.VISIBLE
                }
            } else if (message.type == 1 || message.type == 13) {
                bindMessage(adapter, itemView, message, position)
                if (message.extra != null && message.extra!!.siteMetadata != null
                        && message.status != 99) {
                    MessageItemBinder.bindLinkMetadata(itemView, message)
                } else {
                    itemView.findViewById<RelativeLayout>(ViewIds.metadataWrapper).visibility = View.GONE
                    // Here a state of 4 can only belong to a message sent by the current user, and
                    // its text colour is left as setGeneralRowData set it.
                    if (message.state != 4 && message.status != 99) {
                        itemView.findViewById<EmojiconTextView>(ViewIds.tvText).setTextColor(ContextCompat.getColor(itemView.context, R.color.black_9))
                    }
                }
            } else if (message.type == 33) {//contact message
                MessageItemBinder.bindContactMessage(adapter, itemView, message, outgoing)
            } else if (message.type == 38 || message.type == 40 || message.type == 41) {
                bindMetadataMessage(itemView, message, adapter)
            } else if (message.type == 43) {
                bindAutoMessage(itemView, message, adapter)
            } else if (message.type == 3) {
                bindImage(adapter, itemView, message, position)
            } else if (message.type == 4) {
                bindDownloadState(itemView, message, position)
            } else if (message.type == 5) {
                bindVoiceRow(itemView, message, adapter, position)
            } else if (message.type == 6) {
                bindLocation(itemView, message, adapter)
            } else if (message.type == 14 || message.type == 16 || message.type == 39) {
                bindHtmlMessage(itemView, message, adapter)
            } else if (message.type == 34) {
                bindUserMention(itemView, message)
            } else if (message.type == 36) {
                bindPollMessage(itemView, message, adapter)
            } else if (message.type == 100) {
                bindGiftMessage(itemView, message, adapter)
            } else if (message.type == 101) {
                bindTipView(itemView, message, adapter)
            } else if (message.type == 102) {
                bindCombinedMessage(itemView, message, adapter)

            }

            // The log line reads the answer container's visibility, so a layout without that view
            // throws. The catch below reports it and leaves the row as bound so far.
            mLogger.printInfo("replied1", message.text + " " + message.repliedMessage + "     " + itemView.findViewById<FlexboxLayout>(ViewIds.answerContainer).visibility)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * message.text is used as the key into the gifts map; a key with no entry gives a null gift,
     * which leads to the generic text path in either direction.
     */
    private fun bindGiftMessage(itemView: View, message: Message, adapter: ChatInnerFastAdapter) {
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
                itemView.findViewById<ImageView>(ViewIds.giftImg1).setOnClickListener({ v -> onGiftRowClick(itemView, gift, message, adapter, v) })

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
                    if (adapter.chat.type == 1 || adapter.chat.owner == adapter.myPhoneNumber)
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
                giftImg.setOnClickListener({ v -> onGiftImageClick(giftImg, gift, message, adapter, itemView, v) })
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
            ImageLoader.getInstance().displayImage(message.getFixedThumbUrl(260), itemView.findViewById(ViewIds.thumb) as RoundedImageView?)
        }
        // The description is likewise shown only when it is present.
        if (message.extra != null && message.extra!!.description != null) {
            itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.desc).visibility = View.VISIBLE
            (itemView.findViewById(ViewIds.desc) as TextViewFontNunitoSemiBold).text = message.extra!!.description
        }
        // Only messages with a non-empty live id get a thumbnail click handler.
        if (message.extra != null && message.extra!!.liveid != null && message.extra!!.liveid!!.isNotEmpty()) {
            itemView.findViewById<RoundedImageView>(ViewIds.thumb).setOnClickListener { v -> onLiveIdClick(itemView, message, v) }
        }

    }

    /**
     * Set from the constructor, so it is in place before equals, hashCode, type or getLayoutRes
     * run, since each reads it.
     */
    var message: Message = message
        private set

    /**
     * Set from the constructor, before any bind, because bindView reads adapter.myPhoneNumber and
     * adapter.isFilterEnabled and passes adapter to the binders.
     */
    var adapter: ChatInnerFastAdapter = adapter
    var label: String? = null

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
            MessageItemBinder.bindItemClick(adapter, itemView.findViewById(ViewIds.content), itemView, message, message.status == 99)
            // Status 99 is passed to the item-click binder as its flag. The long click is bound to
            // the same content view, and both are rebound to the placeholder container for hidden
            // timed messages below.
            MessageItemBinder.bindLongClick(itemView.findViewById(ViewIds.content), message)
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
                    .getUserByPhone(message.sender.orEmpty())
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
                (message.extra != null && message.extra!!.myEmotionType > 0)
            ) {
                MessageItemBinder.bindMessageAlignment(message, itemView, outgoing)
                itemView.findViewById<LinearLayout>(ViewIds.emotionsSmallContainer)
                    .setOnClickListener { v -> onDownloadClick(itemView, adapter, v) }

                // emoticonCount is the number of icons already shown, so setEmoticonMargin can
                // offset each next icon. Angry always comes first and gets no margin call. For
                // example, with counters 4 and 2 positive, angry is placed at count 0 and like at
                // count 1.
                var emoticonCount = 0
                if (message.reaction != null && message.reaction!!.counter_4 > 0) {
                    itemView.findViewById<ImageView>(ViewIds.ivSmallAngry).apply {
                        visibility = View.VISIBLE
                    }
                    emoticonCount++
                }
                if (message.reaction != null && message.reaction!!.counter_1 > 0) {
                    itemView.findViewById<ImageView>(ViewIds.ivSmallLaughing).apply {
                        visibility = View.VISIBLE
                        MessageItemBinder.setEmoticonMargin(this, emoticonCount)
                    }
                    emoticonCount++
                }
                if (message.reaction != null && message.reaction!!.counter_2 > 0) {
                    itemView.findViewById<ImageView>(ViewIds.ivSmallLike).apply {
                        visibility = View.VISIBLE
                        MessageItemBinder.setEmoticonMargin(this, emoticonCount)
                    }
                    emoticonCount++
                }
                if (message.reaction != null && message.reaction!!.counter_3 > 0) {
                    itemView.findViewById<ImageView>(ViewIds.ivSmallSad).apply {
                        visibility = View.VISIBLE
                        MessageItemBinder.setEmoticonMargin(this, emoticonCount)
                    }
                    emoticonCount++
                }
                // Wow is checked last, so the count is not raised after it.
                if (message.reaction != null && message.reaction!!.counter_5 > 0) {
                    itemView.findViewById<ImageView>(ViewIds.ivSmallWow).apply {
                        visibility = View.VISIBLE
                        MessageItemBinder.setEmoticonMargin(this, emoticonCount)
                    }
                }

                // Sum of the five counters. It is 0 with no reaction object, even when the block
                // was entered through myEmotionType alone.
                val totalReactions = if (message.reaction != null)
                    message.reaction!!.counter_1 + message.reaction!!.counter_2 +
                    message.reaction!!.counter_3 + message.reaction!!.counter_4 +
                    message.reaction!!.counter_5
                else 0

                if (totalReactions > 0) {
                    var hasUserReacted = 0
                    // message.reaction!! cannot be reached with a null reaction, because
                    // totalReactions is above 0 only when reaction is non-null.
                    if (message.reaction!!.myReaction != null &&
                        message.reaction!!.myReaction.reactionType != null
                    ) {
                        hasUserReacted = message.reaction!!.myReaction.reactionType.toInt()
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
            if (message.extra != null && message.extra!!.totalUncoverContentSent > 0) {
                MessageItemBinder.bindMessageAlignment(message, itemView, outgoing)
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
                            onOwnMessageClick(message, adapter, itemView, v)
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
                MessageItemBinder.bindMessageAlignment(message, itemView, outgoing)
                MessageItemBinder.bindMessageAlignment(message, itemView, outgoing)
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
                        onUncoverClick(message, adapter, itemView, v)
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
                        MessageItemBinder.bindItemClick(adapter,
                            itemView.findViewById(ViewIds.destroyMessageContainer), itemView, message, false)
                        MessageItemBinder.bindLongClick(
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
                                    .replace(TranslatorHolder.getTranslator().invoke("replace_username"),
                                        message.senderScreenName.toString())
                        }
                        if (message.type == 4) {
                            itemView.findViewById<ImageView>(ViewIds.ivDestroyMessageEncode)
                                .setImageResource(R.drawable.video_hidden)
                            itemView.findViewById<ImageView>(ViewIds.ivDestroyMessageEncode).visibility = View.VISIBLE
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvDestroyMessageEncode).text =
                                AppModelManager.getInstance().translate("timed_vid")
                                    .replace(TranslatorHolder.getTranslator().invoke("replace_username"),
                                        message.senderScreenName.toString())
                        }
                        if (message.type == 5) {
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvDestroyMessageEncode).text =
                                AppModelManager.getInstance().translate("timed_aud")
                                    .replace(TranslatorHolder.getTranslator().invoke("replace_username"),
                                        message.senderScreenName.toString())
                            itemView.findViewById<ImageView>(ViewIds.ivDestroyMessageEncode)
                                .setImageResource(R.drawable.audio_hidden)
                            itemView.findViewById<ImageView>(ViewIds.ivDestroyMessageEncode).visibility = View.VISIBLE
                        }
                        if (message.type == 3) {
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvDestroyMessageEncode).text =
                                AppModelManager.getInstance().translate("timed_img")
                                    .replace(TranslatorHolder.getTranslator().invoke("replace_username"),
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
                    // The wrapper was just given adapter.paddedLayoutParams, so a copy is made and
                    // its margins are zeroed, leaving that shared object untouched.
                    val layoutParams = RelativeLayout.LayoutParams(mainContainerWrapper.layoutParams as RelativeLayout.LayoutParams)
                    layoutParams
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
                    ChatInnerActivity.instance?.let { chatInner ->
                        val idx = chatInner.messages.indexOf(message)
                        if (idx != -1) chatInner.messages[idx] = message
                    }
                    val videoFile = SdCardManager.getInstance(itemView.context)
                        .getMessageVideoFile(message.messageId)
                    // A non-empty sas in extra selects downloadInBackground, otherwise
                    // downloadMessageFile. Both write to the file SdCardManager gives for this
                    // messageId.
                    if (message.extra != null && message.extra!!.sas != null &&
                        message.extra!!.sas.isNotEmpty()
                    ) {
                        MessageItemBinder.downloadInBackground(itemView, message, videoFile)
                    } else {
                        MessageItemBinder.startDownload(itemView, message, videoFile, adapter, position)
                    }
                }

                // ── replaceUsernameTag ────────────────────────────────────────
                MessageItemBinder.replaceUsernameTag(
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
                                    isContact      = user.isContact,
                                    nameColor      = -1,
                                    contactIconColor = R.color.gray_4
                                )
                            } else {
                                senderName
                            }

                            val capturedName = senderName
                            setOnClickListener { v ->
                                onUserNameClick(adapter, message, capturedName, Ref.ObjectRef<User?>().also { it.element = user }, v)
                            }
                        }

                        // Sender colours are cached per adapter in userColors, keyed by phone. A
                        // miss loads the colour stored for this chat and sender from contentDao.
                        var con: ChatUserColor? = adapter.userColors[message.sender]
                        if (con == null) {
                            con = AppDatabase.requireDatabase().contentDao
                                .getUserColor(adapter.chat.id, message.sender!!)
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
                            con = ChatUserColor(adapter.chat.id, message.sender!!, colorsList[0])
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
                            if (emojisDisplayer != null && emojisDisplayer?.isShowing != false) return@launch
                            emojisDisplayer = EmojisDisplayer(itemView.context as Activity)
                            // isDismissed is shared between the dismiss handler and the
                            // emoji-click handler of this picker.
                            val isDismissed = Ref.BooleanRef()
                            emojisDisplayer?.onDismissListener = FilterHideAction(isDismissed, itemView)
                            emojisDisplayer?.onClickListener = EmojiSelectAction(isDismissed, itemView, message, position, adapter, this@MessageFastItem)
                            emojisDisplayer?.showEmojis(itemView, message.sender == myPhoneNumber)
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
                    if (message.extra == null || message.extra!!.caption == null)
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
            MessageItemBinder.bindCountViewed(adapter, message, itemView)
        } catch (e: Exception) {
            // Errors are only printed; the row stays as partly bound.
            e.printStackTrace()
        }
    }

    /**
     * Both handlers take the row view and message as parameters, so they use nothing from the
     * adapter instance.
     *
     * These handlers cast itemView.context to an activity type, so the row must be inflated in
     * such an activity or the cast throws.
     */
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
            adapter: ChatInnerFastAdapter,
            view: View,
        ) {
            // Acts only inside ChatInnerActivity when the chat type is not 1, and, for type 5,
            // only if the current user is a member of the public group with this chat id. For
            // example, a type 5 chat where the user is not a member does nothing. The Message is
            // read from view.tag, so the tapped view must carry it.
            if (itemView.context is ChatInnerActivity && adapter.chat.type != 1 && (adapter.chat.type != 5 || Util.getMyUser().isMemberOfPublicGroup(adapter.chat.id))) {
                ActivityNavigator.instance.openMessageReactions(itemView.context as Activity, view.tag as Message)
            }
        }

        private fun onUncoverClick(
            message: Message,
            adapter: ChatInnerFastAdapter,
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
                    ActivityNavigator.instance.openMessageGifts(itemView.context as Activity, message, adapter.chat.owner)
                }
            }
        }

        private fun onUserNameClick(
            adapter: ChatInnerFastAdapter,
            abstractMessage: Message,
            userName: String,
            user: Ref.ObjectRef<User?>,
            view: View,
        ) {
            // Gender falls back to 0 when the ref holds no user. The sender must be non-null or
            // the !! throws.
            adapter.showContactOptions(abstractMessage.sender!!, userName, if (user.element != null) user.element!!.gender else 0)
        }

        private fun onOwnMessageClick(
            abstractMessage: Message,
            adapter: ChatInnerFastAdapter,
            itemView: View,
            v: View,
        ) {
            // Only the message's own sender, compared by phone number, reaches the
            // uncovered-content screen, and only from ChatInnerActivity.
            if (abstractMessage.sender != null && abstractMessage.sender == adapter.myPhoneNumber) {
                if (itemView.context is ChatInnerActivity) {
                    ActivityNavigator.instance.openMessageUncoveredContent(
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
            adapter: ChatInnerFastAdapter,
            itemView: View,
            v: View,
        ) {
            // Anchors the popup on the tapped gift image. The fifth argument is true when the
            // message came from someone other than the current user. A missing giftId throws at
            // the !!.
            MessageItemBinder.showGiftInfo(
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
            adapter: ChatInnerFastAdapter,
            v: View,
        ) {
            // Anchors on giftImg1 found in the row rather than on the tapped view, and passes true
            // when the message came from someone other than the current user.
            MessageItemBinder.showGiftInfo(
                itemView.findViewById(R.id.giftImg1),
                gift.giftId!!,
                gift.price,
                message.extra?.isJoker ?: false,
                message.sender != adapter.myPhoneNumber,
                itemView.context as AppCompatActivity,
            )
        }

        private fun onTranslateClick(
            abstractMessage: Message,
            adapter: ChatInnerFastAdapter,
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

        private fun openLink(itemView: View, finalLink: String, s: String?) {
            (itemView.context as ChatInnerActivity).openUrl(finalLink)
        }

        /**
         * Re-sending goes through the shared ChatInnerActivity instance. Returning true consumes
         * the long press, so no click follows.
         */
        private fun onMessageLongClick(message: Message, view: View?): Boolean {
            ChatInnerActivity.instance?.sendMessageIfAllowed(message)
            return true
        }

        private fun openApiLink(itemView: View, apiData: ApiData, s: String?) {
            (itemView.context as ChatInnerActivity).openUrl(apiData.url)
        }

        /**
         * Behaves the same as onMessageLongClick, for text carrying API-data spans.
         */
        private fun onApiDataLongClick(message: Message, view: View?): Boolean {
            ChatInnerActivity.instance?.sendMessageIfAllowed(message)
            return true
        }

        /**
         * Looks up the user for chatId in the database and opens that chat through BaseActivity,
         * with an empty string as the third argument.
         */
        private fun openChatFromLink(itemView: View, chatId: String, view: View?) {
            (itemView.context as BaseActivity).openChatWithHistory(
                AppDatabase.getInstance().userDao.getChatById(chatId),
                chatId,
                ""
            )
        }

        /**
         * Anchors the popup at giftImg1 and passes the amount as a double, the joker flag (false when
         * extra is null) and whether the sender is someone other than the current user. The context
         * cast requires the row to live inside an AppCompatActivity.
         */
        private fun onGiftClick(itemView: View, message: Message, adapter: ChatInnerFastAdapter, view: View) {
            MessageItemBinder.showGiftInfo(
                    itemView.findViewById(ViewIds.giftImg1),
                    null,
                    message.text!!.toDouble(),
                    message.extra?.isJoker ?: false,
                    (message.sender != adapter.myPhoneNumber),
                    itemView.context as AppCompatActivity)
        }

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

    private fun bindImage(
        adapter: ChatInnerFastAdapter,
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
            MessageItemBinder.updateProgressBar(fileProgress, cancelRetryButtonView, View.GONE, abstractMessage, adapter)
        } else if (abstractMessage.messageDownloadState == 4) {
            val fileProgress = itemView.findViewById<ProgressBar>(R.id.circularProgressBar)
            val cancelRetryButtonView = itemView.findViewById<ImageView>(R.id.retryOrCancelButton)
            MessageItemBinder.updateProgressBar(fileProgress, cancelRetryButtonView, View.GONE, abstractMessage, adapter)
            itemView.findViewById<WaveLoader>(R.id.regularProgressBar).visibility = View.GONE
        } else if (abstractMessage.messageDownloadState == 3) {
            val fileProgress = itemView.findViewById<ProgressBar>(R.id.circularProgressBar)
            val cancelRetryButtonView = itemView.findViewById<ImageView>(R.id.retryOrCancelButton)
            MessageItemBinder.updateProgressBar(fileProgress, cancelRetryButtonView, View.VISIBLE, abstractMessage, adapter)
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
                MessageItemBinder.loadLocalImage(abstractMessage, itemView, adapter)
            } else {
                // show the embedded preview while the full image loads
                abstractMessage.extra?.imageBase64?.let { imageBase64 ->
                    Glide
                        .with(itemView.context)
                        .asBitmap()
                        .load(Base64.decode(imageBase64, Base64.DEFAULT))
                        .into(BitmapImageTarget(itemView, abstractMessage))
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
            MessageItemBinder.loadLocalImage(abstractMessage, itemView, adapter)
        } else {
            // With neither text nor a file path, only a log line is written and the image view
            // keeps what it showed.
            Log.e("dsadsa", "here is the problem")
        }

        // These three helpers run on every path, including when no image source exists.
        MessageItemBinder.bindGiftButton(adapter, itemView, abstractMessage)
        MessageItemBinder.bindUncoverState(adapter, itemView, abstractMessage)
        MessageItemBinder.bindTimeAndCaption(itemView, abstractMessage, outgoing)
    }

    private fun bindIndicator(
        adapter: ChatInnerFastAdapter,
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
        adapter: ChatInnerFastAdapter,
    ) {

        // The listener captures position at bind time, so it must be rebound whenever the row's
        // position changes.
        itemView.findViewById<View>(R.id.translateContainer).setOnClickListener { view -> onTranslateClick(abstractMessage, adapter, position, view) }
    }

    private fun bindLocation(
        itemView: View,
        abstractMessage: Message,
        adapter: ChatInnerFastAdapter,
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
                LocalBackend.url(String.format(
                    "https://maps.google.com/maps/api/staticmap?zoom=15&size=150x150&sensor=false&markers=color:red|%s&center=%s&key=" +
                        UtilsV2.getMapsWebApiKey(itemView.context),
                    latValue + "," + lonValue,
                    latValue + "," + lonValue,
                )),
                itemView.findViewById<ImageView>(R.id.location_chat_row_image),
                MapImageLoadListener(itemView, latValue, lonValue, address),
            )
        } else {
            // Without coordinates, the map view shows the placeholder instead.
            itemView.findViewById<ShapeRoundedImageView>(R.id.location_chat_row_image).setImageResource(R.drawable.truffle_placeholder)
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

    /**
     * The answers container is emptied first because answers are appended to it as child views; a
     * second bind would otherwise stack another set. When message.extra or its poll is null,
     * nothing is filled and only the debug timing log runs.
     */
    private fun bindPollMessage(itemView: View, message: Message, adapter: ChatInnerFastAdapter) {
        // This start time is read only by the debug log at the end of the method.
        val start = Calendar.getInstance()
        itemView.findViewById<LinearLayout>(pollAnswersContainer).removeAllViews()
        if (message.extra != null && message.extra!!.poll != null) {
            val poll = message.extra!!.poll
            itemView.findViewById<TextViewFontNunitoRegular>(poleInfoText)
                .setText(AppModelManager.getInstance().translate("poll_bottom_instructions"))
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
                    AppModelManager.getInstance().translate("poll_closed") + " " + SimpleDateFormat("dd/MM/yy", Locale.ENGLISH).format(poll.endDateCal!!.time)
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
                    .setText(AppModelManager.getInstance().translate("poll_reminder_chat"))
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
                ImageLoader.getInstance().displayImage(imageUrl + "?w=50", itemView.findViewById<RoundedImageView>(pollQuestionImage))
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
                itemView.findViewById<TextViewFontNunitoBold>(multiChoiceDetails).setText(AppModelManager.getInstance().translate("poll_sent_multi"))
            } else {
                itemView.findViewById<TextViewFontNunitoBold>(multiChoiceDetails).setText(AppModelManager.getInstance().translate("poll_sent_single"))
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
    private fun bindAutoMessage(itemView: View, message: Message, adapter: ChatInnerFastAdapter) {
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
    private fun bindMetadataMessage(itemView: View, message: Message, adapter: ChatInnerFastAdapter?) {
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
     * Steps run in order for a reason: the type-1 branch writes the caption into tvText before the
     * link scan reads it back, and the flex direction near the end measures whatever text the
     * earlier branches left.
     */
    private fun bindMessage(adapter: ChatInnerFastAdapter, itemView: View, message: Message, position: Int) {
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
                if (message.extra != null && message.extra!!.caption != null && message.extra!!.caption != "") {
                    // Example: caption "Look" with text "here" shows "Look here"; an empty text
                    // shows just "Look".
                    if (message.text != "") itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text = message.extra!!.caption + " " + message.text else itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text = message.extra!!.caption
                    itemView.findViewById<FlexboxLayout>(ViewIds.answerContainer).visibility = View.VISIBLE
                    // The bubble background depends on whether the sender equals the adapter's own
                    // number.
                    if (message.sender == adapter.myPhoneNumber) itemView.findViewById<LinearLayout>(ViewIds.forwardWrapper).background = itemView.context.resources.getDrawable(R.drawable.rounded_metadata_chat) else itemView.findViewById<LinearLayout>(ViewIds.forwardWrapper).background = itemView.context.resources.getDrawable(R.drawable.rounded_metadata_chat_grey)
                    itemView.findViewById<TextView>(ViewIds.answerName).visibility = View.GONE
                    itemView.findViewById<TextView>(ViewIds.answerMessage).text = message.text
                } else if (!MessageItemBinder.hasRepliedMessage(message)) {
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
            } else if (MessageItemBinder.hasRepliedMessage(message)) {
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
                MessageItemBinder.animateTypingDots(itemView.findViewById(ViewIds.dotsWrapper))
            } else {
                itemView.findViewById<RelativeLayout>(ViewIds.dotsWrapper).visibility = View.GONE
                itemView.findViewById<FlexboxLayout>(ViewIds.textWrapper).visibility = View.VISIBLE
                // The text colour is reset to the default because some branches below turn it grey
                // and the view is reused.
                itemView.findViewById<EmojiconTextView>(ViewIds.tvText).setTextColor(ContextCompat.getColor(itemView.context, R.color.black_9))
                // api_data is parsed as a JSON array of ApiData. Every occurrence of each item's
                // value in the text becomes a red clickable span that opens that item's url.
                if (message.extra != null && message.extra!!.api_data != null) {
                    val type = object : TypeToken<ArrayList<ApiData?>?>() {}.type
                    val apiDataList = GsonHelper.getFullGsonSerializer().fromJson<ArrayList<*>>(message.extra!!.api_data, type)
                    val spanBuilder = SpannableString(message.text)
                    for (m in apiDataList.indices) {
                        val apiData = apiDataList[m] as ApiData
                        var startIndex = message.text!!.indexOf(apiData.value)
                        while (startIndex >= 0) {
                            val endIndex = startIndex + apiData.value.length
                            Util.spanText(itemView.context, spanBuilder, apiData.value, R.color.red_3, startIndex, endIndex, true) {
                                openApiLink(itemView, apiData, it)
                            }
                            // The search resumes one character after the last match, so
                            // overlapping matches are spanned too. Example: value "aa" in "aaa"
                            // gets spans at 0 and 1.
                            startIndex = message.text!!.indexOf(apiData.value, startIndex + 1)
                        }
                    }
                    itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text = spanBuilder
                    itemView.findViewById<EmojiconTextView>(ViewIds.tvText).movementMethod = LinkMovementMethod.getInstance()
                    itemView.findViewById<EmojiconTextView>(ViewIds.tvText).setOnLongClickListener { onApiDataLongClick(message, it) }
                } else if (message.text!!.contains("_chatId")) {
                    // Splitting on "_chatId" keeps the visible text in part 0 and the id path in
                    // part 1.
                    val chatIdPart = message.text!!.split("_chatId".toRegex()).toTypedArray()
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
                    itemView.findViewById<EmojiconTextView>(ViewIds.tvText).setOnClickListener { openChatFromLink(itemView, chatId, it) }
                } else if (message.extra != null && message.extra!!.caption != null && message.extra!!.caption.isNotEmpty()) {
                } else if (message.state == 4 && message.sender != adapter.myPhoneNumber) {
                    itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text = AppModelManager.getInstance().getText("timed_message_viewed_text")
                    itemView.findViewById<ImageView>(ViewIds.timer).visibility = View.VISIBLE
                    itemView.findViewById<EmojiconTextView>(ViewIds.tvText).setTextColor(ContextCompat.getColor(itemView.context, R.color.text_color_grey))
                } else if (message.status != 99) {
                    // Other messages not in status 99 go through the adapter's search-term
                    // highlighting.
                    MessageItemBinder.highlightSearchTerm(adapter, itemView.findViewById(ViewIds.tvText), message.text)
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
                    if (message.translatedText != null && message.translatedText!!.isNotEmpty()) {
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
        isIncoming = !outgoing
        if (!isIncoming) {
            itemView.findViewById<RelativeLayout>(ViewIds.gift1Wrapper).visibility = View.VISIBLE
            itemView.findViewById<RelativeLayout>(ViewIds.gift2Wrapper).visibility = View.GONE

            val spannable = SpannableStringBuilder()
            spannable.append(AppModelManager.getInstance().translate("tip_outgoing_msg"))

            itemView.findViewById<ImageView>(ViewIds.giftImg1).setImageResource(R.drawable.coins)
            // The amount comes from message.text parsed as a double and truncated toward zero, so
            // "25.0" shows 25 and "7.9" shows 7. Text that is not numeric throws
            // NumberFormatException.
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.credits).text = "${message.text!!.toDouble().toInt()} ${AppModelManager.getInstance().translate("truffles_key")}"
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
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.credits).text = "${message.text!!.toDouble().toInt()} ${AppModelManager.getInstance().translate("truffles_key")}"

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
     * Works like onGiftClick, except the caller supplies the anchor image instead of looking up
     * giftImg1.
     */
    private fun onGiftImageClick(giftImageView: ImageView, message: Message, adapter: ChatInnerFastAdapter, itemView: View, view: View) {
        MessageItemBinder.showGiftInfo(
                giftImageView,
                null,
                message.text!!.toDouble(),
                message.extra?.isJoker ?: false,
                (message.sender != adapter.myPhoneNumber),
                itemView.context as AppCompatActivity)
    }

    private fun onLiveIdClick(itemView: View, message: Message, view: View) {
        // Opens the stream for the message's live id with default PlayStreamParams. The !! relies
        // on the caller, which attaches this listener only when liveid is non-empty.
        StreamPlayerLauncher.openStream(itemView.context as AppCompatActivity, message.extra!!.liveid, PlayStreamParams(), false, "", false)
    }

    private fun bindDownloadState(itemView: View, message: Message, position: Int) {
        val chatUtils = MessageItemBinder
        if (itemView.findViewById<ProgressBar?>(ViewIds.circularProgressBar) == null) return
        itemView.findViewById<ProgressBar>(ViewIds.circularProgressBar).tag = message.messageId
        itemView.findViewById<ImageView>(ViewIds.retryOrCancelButton).tag = "retry" + message.messageId
        if (message.messageDownloadState != 2) {
            itemView.findViewById<ImageView>(ViewIds.image_chat_row_image).setImageResource(R.drawable.truffle_placeholder)
        }

        if (message.messageDownloadState != 1) {
            itemView.findViewById<ProgressBar>(ViewIds.circularProgressBar).progress = 0
        }

        val needsDownload =
            (message.filePath == null || message.filePath == "") && ((message.messageDownloadState != 1 || message.messageDownloadState == 1 && !adapter.phoneNumbers.contains(
                message.messageId
            )) && message.messageDownloadState != 4 && message.messageDownloadState != 3)

        if (needsDownload) {
            if (!message.thumbnailLoaded) {
                itemView.findViewById<ImageView>(ViewIds.image_chat_row_image).setImageResource(R.drawable.truffle_placeholder)
            }

            if (message.url == null || message.url!!.isEmpty()) itemView.findViewById<ImageView>(ViewIds.video_chat_row_video_play_icon).visibility = View.GONE
            if (message.destroySeconds <= -1) {
                message.messageDownloadState = 1
                AppDatabase.getInstance().phoneDao.setDownloadState(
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
                if (message.extra == null || message.extra!!.sas == null || message.extra!!.sas.isEmpty()) {
                    if (!adapter.phoneNumbers.contains(message.messageId)) {
                        chatUtils.startVideoDownload(itemView, message, file, adapter, position)
                    }
                } else {
                    if (adapter.phoneNumbers.contains(message.messageId) || message.filePath != null) {
                        chatUtils.bindVideoThumbnail(message, itemView, adapter)
                    } else {
                        chatUtils.startDownload(itemView, message, file, adapter, position)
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
                chatUtils.bindVideoThumbnail(message, itemView, adapter)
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
                chatUtils.bindVideoThumbnail(message, itemView, adapter)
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

    private fun bindVoiceRow(itemView: View, message: Message, adapter: ChatInnerFastAdapter, position: Int) {
        val chatUtils = MessageItemBinder
        if (message.extra != null && message.extra!!.caption != null && message.extra!!.caption != "") {
            itemView.findViewById<TextView>(ViewIds.forwardText).setText(message.extra!!.caption)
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
        adapter: ChatInnerFastAdapter
    ) {
        if (message.type == 39) {
            var streamImage = message.extra!!.picture
            if (streamImage != null) {
                if (streamImage.contains("?sv=")) {
                    streamImage = streamImage.substring(0, streamImage.indexOf("?sv="))
                }
                streamImage = Util.fixImageUrl(streamImage)
                ImageLoader.getInstance().displayImage(streamImage + "?w=" + Util.getScreenDimensions(itemView.context).x / 2, itemView.findViewById<ImageView>(ViewIds.streamImage))
            }
            var liveId = ""
            try {
                liveId = message.text!!.substring(message.text!!.indexOf("live/") + 5)
                liveId = liveId.substring(0, liveId.indexOf(">"))
                if (message.extra != null && message.extra!!.isPhoto) {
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
            user = AppDatabase.getInstance().notificationDao.getUserByPhone(message.sender.orEmpty())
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
        if (message.extra != null && message.extra!!.contentMine != null) {
            messageText = messageText.replace("{content}", TextUtils.htmlEncode(message.extra!!.contentMine))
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
                html = html.replace("<\$date\$>", formatter.format(patronStatus.expire!!.time))
            }
        }

        if (message.extra != null && message.extra!!.giftName != null) {
            html = html.replace("<\$giftname\$>", TextUtils.htmlEncode(message.extra!!.giftName))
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

    fun setSentByMe(sentByMe: Boolean) {
        outgoing = sentByMe
    }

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
    @get:LayoutRes
    override val layoutRes: Int get() {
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

    /**
     * Being an inner class, unqualified names here such as setSentByMe, adapter and myPhoneNumber
     * resolve to the MessageFastItem that created this holder, not to the item passed to bindView.
     */
    inner class ChatViewHolder(itemView: View) : FastAdapter.ViewHolder<MessageFastItem>(itemView) {
        override fun bindView(item: MessageFastItem, payloads: List<Any>) {
            val message = item.message
            // Clears the preview flag at the start of every bind, so a flag left from an earlier
            // display does not carry into this one.
            message.imagePreviewDisplayed = false
            setSentByMe(message.sender != null && message.sender == adapter.myPhoneNumber)
            Log.d("MessageFastItem", "text = " + message.text)
            // Layout to inflate into the content container; 0 keeps the one already inflated
            var layoutInflated = 0

            // Types 1, 13, 34, 38, 40 and 41 skip this branch and use the text row. So does a
            // state-4 message from another sender, and a status-99 message when the content
            // container exists. Every other message picks its layout from the type chain below.
            if (message.type != 1 && message.type != 13
                    && message.type != 34
                    && message.type != 38
                    && message.type != 40
                    && message.type != 41
                    && (message.state != 4 || message.sender == myPhoneNumber)
                    && (itemView.findViewById<FlexboxLayout?>(ViewIds.content) == null || message.status != 99)) {

                // The content container's tag records the layout last inflated into it. A 0 result
                // means the same layout is already there and can be reused; for example, rebinding
                // a type 3 message into a row tagged with the image layout gives 0 and no
                // inflation.
                if (message.type == 3 || (message.type == 4)) {
                    val tag = itemView.findViewById<FlexboxLayout>(ViewIds.content).tag
                    layoutInflated = if (tag == null || tag as Int != R.layout.inner_chat_image_row_layout) {
                        R.layout.inner_chat_image_row_layout
                    } else {
                        0
                    }
                } else if (message.type == 33) {
                    val tag = itemView.findViewById<FlexboxLayout>(ViewIds.content).tag
                    layoutInflated = if (tag == null || tag as Int != R.layout.inner_chat_send_contact_row_layout) {
                        R.layout.inner_chat_send_contact_row_layout
                    } else {
                        0
                    }
                } else if (message.type == 5) {
                    layoutInflated = if (itemView.findViewById<FlexboxLayout>(ViewIds.content).tag == null || itemView.findViewById<FlexboxLayout>(
                                    ViewIds.content
                            ).tag as Int !=
                            R.layout.inner_chat_voice_row_layout
                    ) {
                        R.layout.inner_chat_voice_row_layout
                    } else {
                        0
                    }
                } else if (message.type == 14 || (message.type == 16) ||
                        (message.type == 39)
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
                } else if (message.type == 6) {
                    layoutInflated = if (itemView.findViewById<FlexboxLayout>(ViewIds.content).tag == null || itemView.findViewById<FlexboxLayout>(
                                    ViewIds.content
                            ).tag as Int !=
                            R.layout.inner_chat_location_row_layout
                    ) {
                        R.layout.inner_chat_location_row_layout
                    } else {
                        0
                    }
                } else if (message.type == 36) {
                    layoutInflated = if (itemView.findViewById<FlexboxLayout>(ViewIds.content).tag == null || itemView.findViewById<FlexboxLayout>(
                                    ViewIds.content
                            ).tag as Int !=
                            R.layout.inner_chat_poll_row_layout
                    ) {
                        R.layout.inner_chat_poll_row_layout
                    } else {
                        0
                    }
                } else if (message.type == 100 || (message.type == 101)) {
                    layoutInflated = if (itemView.findViewById<FlexboxLayout>(ViewIds.content).tag == null || itemView.findViewById<FlexboxLayout>(
                                    ViewIds.content
                            ).tag as Int !=
                            R.layout.inner_chat_gift_row_layout
                    ) {
                        R.layout.inner_chat_gift_row_layout
                    } else {
                        0
                    }
                } else if (message.type == 102) {
                    layoutInflated = if (itemView.findViewById<FlexboxLayout>(ViewIds.content).tag == null || itemView.findViewById<FlexboxLayout>(
                                    ViewIds.content
                            ).tag as Int !=
                            R.layout.inner_chat_combined_row_layout
                    ) {
                        R.layout.inner_chat_combined_row_layout
                    } else {
                        0
                    }
                } else if (message.type == 43) {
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
                if (message.messageDownloadState == 3
                        || (message.messageDownloadState == 1)
                        || (message.messageDownloadState == 4)
                ) {
                    val messageNew = AppDatabase.getDatabase().getPhoneDao().getMessageById(message.messageId)
                    val progress = messageNew?.sendingOrDownloadingProgress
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
            if (message.type == 1 || (message.type == 33) || (message.type == 13) ||
                    (message.type == 5) ||
                    (message.type == 4) ||
                    (message.type == 3) ||
                    (message.type == 6) ||
                    (message.type == 14) ||
                    (message.type == 39) ||
                    (message.type == 34) ||
                    (message.type == 36) ||
                    (message.type == 100) ||
                    (message.type == 101) ||
                    (message.type == 16) ||
                    (message.type == 38) ||
                    (message.type == 40) ||
                    (message.type == 102) ||
                    (message.type == 41) ||
                    (message.type == 43)
            ) {
                bindMessage(itemView, message, getAbsoluteAdapterPosition(), adapter)
            } else if (message.type == -1) {
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.unreadText).setText(message.text)
            } else {
                bindIndicator(adapter, itemView, message)
            }

            if (MessageItemBinder.hasRepliedMessage(message)) {
                itemView.findViewById<FlexboxLayout>(ViewIds.answerContainer).setVisibility(View.VISIBLE)
                // The !! throws on a null id, so this depends on hasRepliedMessage returning true
                // only for messages that carry a replied id. The lookup can still return null,
                // which is passed on as is.
                val messageRepliedOn = AppDatabase.getDatabase().getPhoneDao().getMessageById(message.repliedMessageId!!)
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
            if (message.originMessageId == null || message.originMessageId!!.length == 0 || (message.type == 13)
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
