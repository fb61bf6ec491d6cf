/*
 * Provides the callbacks that a chat message row hands to loaders, spans, a WebView and the emoji
 * picker. Each callback captures the row View, and usually its Message and ChatInnerFastAdapter,
 * finds child views through ViewIds and passes the real work to MessageItemBinder.Companion. State
 * is shared through the Message object, whose messageDownloadState of 2 is set by
 * ImageLoadListener and read by BitmapImageTarget. A Ref.BooleanRef is also shared between
 * EmojiSelectAction, which sets it, and FilterHideAction, which reads it. The outer
 * emojisDisplayer field is what EmojiSelectAction dismisses.
 */
package app.chat.message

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
import app.api.JsonResponseHandler
import app.imageloader.BlurRequests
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
import imageloading.ImageLoadingListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import loadfailure.ImageLoadFailReason
import gui.chat.actions.ActivityNavigator
import org.json.JSONException
import org.json.JSONObject
import prefs.PrefsUtil
import app.resources2.ViewIds

class MessageFastItem {

    /**
     * Nullable, and dismissed only through a safe call, so an item whose picker was never set just
     * skips the dismiss.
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
            ActivityNavigator.getInstance().openUrlInActivity((view.context as AppCompatActivity))
        }
    }

    /**
     * Same as AppCompatLinkSpan but accepts any Activity context.
     */
    class ActivityLinkSpan(private val view: View) : ClickableSpan() {
        override fun onClick(widget: View) {
            ActivityNavigator.getInstance().openUrlInActivity((view.context as Activity))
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
                    BlurRequests.blurWith(view.context)
                            .radius(5)
                            .load(resource)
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
            failReason: ImageLoadFailReason?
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
                if (!adapter.chat.isPremiumAndINeverPayed && !adapter.chat.isPremiumAndExpiredForMe) {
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
                        if (PrefsUtil.getInstance().getBooleanOr("saveMediaToDevice", false)) {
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
                            if (adapter.getmMediaLoader().isCacheEnabled()) {
                                //update database
                                val saveImageToStorage = CoroutineScope(Dispatchers.Default + UtilsV2.coroutineExceptionHandler).launch {
                                    try {
                                        PrefsUtil.getInstance().setBoolean(message.messageId, true)
                                        message.filePath = Util.saveImageToPicturesFolder(
                                            rowView.context, message.messageId, "TruffleLive Media File", loadedImage
                                        )
                                        val phDao = AppDatabase.getInstance().phoneDao
                                        phDao.updateFilePath(message.messageId, message.filePath!!)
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
                            BlurRequests.blurWith(imageView.context)
                                    .sampling(3)
                                    .radius(80)
                                    .load(loadedImage)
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
                sourceText,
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
            adapter.setSelectedCount(adapter.selectedCount + 1)

            if (adapter.fastAdapter?.getAdapter(0) != null) {
                // The unchecked cast assumes the adapter at index 0 holds MessageFastItem entries.
                // The refresh runs only when none of them is selected, so an active selection is
                // not reset.
                val itemAdapter = adapter.fastAdapter?.getAdapter(0) as ItemAdapter<MessageFastItem>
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
        override fun onLoadingFailed(imageUri: String, view: View, failReason: ImageLoadFailReason) {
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
                ChatInnerActivity.hideBlackLayer()
                view.findViewById<RelativeLayout>(ViewIds.filter).visibility = View.GONE
            }
        }
    }
}
