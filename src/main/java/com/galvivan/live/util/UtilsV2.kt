/*
 * Gathers static helpers used across the app: reading media durations, filtering chat and
 * notification lists, checking text fields for bad words, making a TextView expandable, and two
 * login-flow extensions on BaseActivity. The bad-word check runs in two stages. The public
 * checkBadWords turns each BadWordEditTextContainer into BadWord entries holding suspicious and
 * forbidden index ranges. The private overload then decides which dialog to show, paints the
 * ranges and returns whether anything was found. The expandable TextView flow keeps the
 * untruncated text in tv.tag, and addClickablePartTextViewResizable later reads it back to restore
 * the original spans.
 *
 * Collects stateless helpers used by chat, call and live screens, most exposed to Java through
 * @JvmStatic. They read and write the local AppDatabase DAOs and AppPreferences, and reach the
 * open chat screen through the shared ChatInnerActivity.instance, which may be null, so every UI
 * step on it is skipped when no chat is open. The pay-per-message helpers work in order:
 * checkPPMCallOrCAll picks between an immediate call, a server refresh of the chat or a dialog,
 * and checkPermissionsForCallOrCall gates the call itself on camera and microphone permission.
 * checkPPMAndSendMessageJava compares the user's credit with the chat's first price level before
 * sending a message or offering packages.
 *
 * Shared helpers that mix background network work, local lookups and dialogs. followLive and
 * getUserAndShowPPMCallDialog each launch a coroutine on Dispatchers.Default, and both use one
 * exception handler that swallows errors and prints them only in debug builds. On a successful
 * follow, a fixed chain runs: the first-follow dialog and push check, the callback, the broadcast,
 * and finally the update of the cached user. The word-range checks compile a regex read from
 * AppPreferences and return the start and end of the first match, while the video helpers read
 * width and height through MediaMetadataRetriever and release it in every case. Group membership
 * and the SFMC profile attributes are built from the cached user returned by Util.getMyUser().
 *
 * Static helpers for the messaging screens, exposed to Java through @JvmStatic. They trim the
 * notification list stored in AppPreferences, highlight a flagged word range in an EditText, and
 * build the app's alert dialogs from translated strings. They also open profiles and system
 * settings, and put phone numbers back into the user's PPM exception list. The object keeps no
 * state except the coroutine exception handler and the watcher of each painted field; shared data lives in AppPreferences, in Util's
 * cached user and under MyFcmListenerService's notification key. Some dialog helpers show their
 * dialog, while others only return it for the caller to show.
 *
 * Holds app-wide helpers that the rest of the app calls statically: filling a dialing code from
 * the SIM country, showing translated end-of-call dialogs, deleting messages, unblocking users,
 * updating the username, checking premium-chat states and playing a gift animation. Server work
 * goes through ServerApi with JsonResponseHandler callbacks, and results are written back to
 * AppDatabase, AppPreferences or Util's stored user. Delayed or background work runs in new
 * Dispatchers.IO coroutines and returns to the UI through runOnUiThread. The call dialogs all
 * follow one pattern: build an AlertDialogFragment from translated strings, fill the placeholders,
 * attach a listener that dismisses it, then show it on the activity's support fragment manager.
 *
 * Shared helpers for the chat and live-streaming app, grouped in one stateless object. They cover
 * chat sending and deletion, preference reset, background work scheduling, file and bitmap
 * handling, country lookups and number formatting. Sending helpers either suspend for a Boolean
 * answer with a time limit or fire a coroutine and return at once. Background work is launched in
 * new scopes, and the IO work uses the shared exception handler. Persistent state lives only in
 * AppPreferences, AppDatabase and the user object stored through Util.
 *
 * Shared helpers for the live app, gathered in one singleton object. They cover device checks
 * (SIM, call, emulator, night mode), the post-login startup sequence, and mapping status numbers
 * to labels and badge drawables. They also read the billing matrix, log long messages, show
 * dialogs, total redeem amounts, and read files and video frames from content URIs. Two lateinit
 * fields, the emulator delegate and the coroutine exception handler, must be assigned before the
 * methods that read them run. Dialog helpers all go through openOKDialog, so they share its button
 * behaviour.
 *
 * Gathers helpers that screens call directly: text styling with spans, user-status views, block
 * and redeem dialogs, WorkManager uploads, ServerApi calls, and local saving of broadcast
 * settings. Most methods act on the views or context passed in and return nothing. Network and
 * storage work is handed to ServerApi callbacks, WorkManager requests or coroutines, so results
 * arrive later through handler objects rather than return values. The only shared state lives in
 * the companion object and is common to every instance.
 *
 * Collects helpers that show dialogs, queue background work and update settings, and none of them
 * keeps state between calls. Most dialog helpers build an AlertDialogFragment, GiftSendDialog,
 * patron dialog, GeneralPopupDialog or TopInfoDropDown, attach a listener, and show it on the
 * caller's supportFragmentManager. Each listener dismisses its own dialog before it calls
 * ServerApi or starts an activity. Upload and message helpers enqueue WorkManager requests under
 * unique names, so the chosen ExistingWorkPolicy decides how repeated calls merge. Settings
 * helpers write the local AppDatabase row first and then sync, either through ServerApi or on a
 * new Dispatchers.IO coroutine that is not tied to any lifecycle.
 */
package com.galvivan.live.util

import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.util.Log
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity

import app.ads.CustomTypefaceSpan

import app.live.broadcast.AppPreferences
import app.live.broadcast.PubnubManager
import app.live.broadcast.SdCardManager

import com.google.firebase.messaging.RemoteMessage
import com.galvivan.live.MyApplication
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer
import com.galvivan.live.models.Message
import com.galvivan.live.models.enums.Consts

import java.io.File
import java.io.IOException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import dialogs.NumberChangedDialog

import dialogs2.AlertDialogFragment

import app.model.TextFieldType

import gui.chat.actions.ActivityNavigator

import callbacks.ActionCallback
import app.chat.message.MessageFastItem
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Handler
import android.os.Looper
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.models.Chat
import com.galvivan.live.models.MessageExtra
import com.galvivan.live.models.Settings
import com.galvivan.live.models.User
import com.galvivan.live.workmanagers.UploadFilesToCloudBlobWorker
import dialogs2.AlertDialogFragment as GeneralAlertDialog
import app.ads.PermissionManager
import app.ads.TranslatorHolder
import app.live.broadcast.AppModelManager
import app.api.ServerApi
import com.nostra13.universalimageloader.core.ImageLoader
import app.repositories.UserRepository
import com.nostra13.universalimageloader.utils.DiskCacheUtils
import com.nostra13.universalimageloader.utils.MemoryCacheUtils
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.Calendar
import kotlin.math.min
import android.app.Activity
import android.location.LocationManager
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
import android.util.Base64
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.FragmentManager
import callbacks.StartLiveCallback
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.galvivan.live.fcm.MyFcmListenerService
import com.galvivan.live.models.Group
import com.galvivan.live.models.signup.RegisterType
import com.galvivan.live.models.signup.typeToString
import dialogs2.TopInfoDropDown
import app.ads.translate
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import android.app.AlertDialog
import android.app.Notification
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioManager
import android.text.Editable
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import notification.NotificationObject
import android.telephony.TelephonyManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.annotation.Keep
import app.api.JsonResponseHandler
import com.galvivan.live.gui.activities.BlockUserActivity
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.live_elements.entities.SendTipResponse
import cz.msebera.android.httpclient.Header
import com.galvivan.live.managers.sinch.SinchService
import com.galvivan.live.sync.SyncManagerV2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withContext
import org.droidparts.widget.ClearableEditText
import org.json.JSONException
import org.json.JSONObject
import listeners.GiftAnimationListener
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.feed.TrackingHelper
import app.repositories.LiveRepository
import app.repositories.CreditsRepository
import com.galvivan.live.connectivity.apiservices.CreditsApiService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.galvivan.live.models.MessageRequestStatus
import com.galvivan.live.workmanagers.OnlineUsersForChatPreviewWorker
import java.io.FileInputStream
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap
import kotlin.coroutines.CoroutineContext
import android.content.res.Configuration
import android.os.ParcelFileDescriptor
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.galvivan.live.bliilngmatrix.BillingMatrixManager
import com.galvivan.live.bliilngmatrix.Product
import com.galvivan.live.gui.activities.backup.BackupSetCodeActivity
import com.galvivan.live.gui.activities.signup.RegistrationActivity
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.models.RedeemAmount
import app.live.broadcast.LocationTracker
import com.galvivan.live.util.extensions.toPrice
import app.credits.redeem.PayForVideoDialog
import java.io.FileNotFoundException
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.widget.ImageView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.workmanagers.UploadShareVideoWorker
import app.chat.ThreeButtonListener
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.math.BigDecimal
import android.content.DialogInterface
import android.text.TextPaint
import android.text.style.ClickableSpan
import com.galvivan.live.models.HashTag
import com.galvivan.live.models.UserGiftReceiver
import com.galvivan.live.models.oplog.O
import com.galvivan.live.workmanagers.SendUnsentMessagesWorker
import dialogs.GeneralPopupDialog
import gift.popup.GiftSendDialog
import app.ads.translate as t
import app.dialogs.BuyPatronDialog
import app.dialogs.PatronStatusDialog

/*
 * Helpers for follow handling, group and message lookups, video metadata, word filters,
 * call and premium dialogs and the SFMC identity setup.
 */
// Utility functions for files, views, dialogs, background uploads, broadcast settings and messaging.
object UtilsV2 {

    /**
     * Absorbs the failure and prints its stack trace only in debug builds, so an exception that
     * reaches a scope using this handler does not crash the app.
     */
    val coroutineExceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _: CoroutineContext, throwable: Throwable ->
        if (Util.isDebug()) throwable.printStackTrace()
    }

    /**
     * Evaluated once on first access and cached afterwards. It is true when any group of Build
     * fields matches. Each group requires every field in it to match its fixed value, prefix or
     * substring at the same time.
     */
    private val isProbablyRunningOnEmulator by lazy {
        // Android SDK emulator
        return@lazy ((Build.MANUFACTURER == "Google" && Build.BRAND == "google" && ((Build.FINGERPRINT.startsWith("google/sdk_gphone_")
                && Build.FINGERPRINT.endsWith(":user/release-keys")
                && Build.PRODUCT == "sdk_gphone_x86"
                && Build.DEVICE == "emulator64_x86_64_arm64"
                && Build.MODEL == "Android SDK built for x86_64_arm64") || Build.FINGERPRINT == "google/sdk_gphone64_x86_64/emulator64_x86_64_arm64:10/QSR1.210802.001/eng.jenkinstest.20210922.090959:userdebug/dev-keys"))

                // Google Play Games Emulator
                || (Build.PRODUCT == "sdk_google_pga_x86_64" && Build.DEVICE == "emulator_pga_x86_64")
                // Google Play Games Emulator HyperV
                || (Build.BRAND == "google_hyperv" && ((Build.PRODUCT.contains("pa_")
                        && Build.BOARD.contains("pa_")
                        && Build.BOOTLOADER.contains("pa_")
                        && Build.BOARD.contains("pa_")
                        && Build.DEVICE.contains("pa_")) || (Build.PRODUCT.contains("gce_")
                        && Build.BOARD.contains("gce_")
                        && Build.BOOTLOADER.contains("gce_")
                        && Build.BOARD.contains("gce_")
                        && Build.DEVICE.contains("gce_"))))

                // Genymotion
                || (Build.MANUFACTURER == "Genymotion" && Build.PRODUCT == "vbox86p" && Build.DEVICE == "vbox86p")
                || (Build.BRAND == "generic" && Build.DEVICE == "generic")

                // Android SDK emulator
                || (Build.BOARD == "QC_Reference_Phone" && Build.BOOTLOADER != "unknown" && Build.MANUFACTURER == "Xiaomi" && Build.BRAND == "Xiaomi" && ((Build.FINGERPRINT.startsWith("Xiaomi/sdk_phone78_arm64/generic_arm64:13/RKQ1")
                && Build.DEVICE == "generic_arm64"
                && Build.MODEL == "Redmi Note 7 Pro"
                && Build.SERIAL == "unknown"
                && (Build.HARDWARE == "ranchu" || Build.HARDWARE == "qcom" || Build.HARDWARE == "goldfish") && (Build.PRODUCT == "sdk_phone78_arm64" || Build.PRODUCT == "gta8wifi_arm64"))

                // Android Studio Emulator on apple silicon
                || Build.PRODUCT == "sdk_gphone64_arm64" && Build.DEVICE == "emulator_arm64"

                // MSI App Player
                || Build.FINGERPRINT.endsWith(":user/release-keys")
                && Build.MANUFACTURER == "Microsoft"
                && Build.PRODUCT == "MSI App Player"
                && Build.BRAND == "Microsoft"
                && Build.DEVICE == "Surface Duo"

                )))
    }

    /**
     * Public to read, but only code inside UtilsV2 can change it.
     */
    var isFollowUserTriggered = false
        private set

    private val paintWatchers = java.util.WeakHashMap<EditText, TextWatcher>()

    private fun replacePaintWatcher(textView: EditText, watcher: TextWatcher) {
        paintWatchers.put(textView, watcher)?.let { textView.removeTextChangedListener(it) }
        textView.addTextChangedListener(watcher)
    }

    /**
     * Returns the duration in milliseconds from the retriever's metadata. The finally block
     * releases the retriever whether or not setDataSource or extraction succeeds.
     */
    fun getMediaFileDuration(context: Context, contentUri: String): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, Uri.parse(contentUri))
            val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // A duration string such as "12345" becomes 12345L. A missing key or a non-numeric
            // value gives 0.
            time?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        } finally {
            retriever.release()
        }
    }

    @JvmStatic
    fun checkIfMediaMessageExists(messages: java.util.ArrayList<Message>?): Boolean {
        if (messages != null) {
            val returnMsgs = messages.filter {
                it.type == 4
                        || it.type == 3
            }
            return returnMsgs.isNotEmpty()
        }
        return false
    }

    /**
     * Passes expandText as both the active and the expanded label, maxLines as both the current
     * and the original limit, and viewMore = true.
     */
    public fun makeTextViewResizable(
        tv: TextView,
        maxLines: Int,
        expandText: String,
        collapseText: String,
        threeDotsNotNeeded: Boolean? = false,
        spannableClickableTexts: java.util.ArrayList<String>? = null,
        clickableCallback: ((spannableStr: String) -> Unit)? = null
    ) {
        // The private overload saves tv.text only while the tag is null. Clearing it here makes
        // the current text the saved original instead of one left over from an earlier call.
        tv.tag=null
        makeTextViewResizable(
            tv,
            maxLines,
            maxLines,
            expandText,
            expandText,
            collapseText,
            true,
            threeDotsNotNeeded,
            spannableClickableTexts,
            clickableCallback
        )
    }

    fun makeTextViewResizable(
        tv: TextView,
        maxLine: Int,
        originalMaxLines: Int,
        activeText: String,
        expanedTExt: String,
        collapsedText: String,
        viewMore: Boolean,
        threeDotesNotNeeded: Boolean? = false,
        spannableClickableTexts: java.util.ArrayList<String>?,
        clickableCallback: ((spannableStr: String) -> Unit)? = null
    ) {
        // Saves the text only once. Later calls that find a non-null tag keep the first saved
        // text, which addClickablePartTextViewResizable reads back to restore the original spans.
        if (tv.tag == null) {
            tv.tag = tv.text
        }
        // Line counts are only known after layout, so the work goes to ResizeLayoutListener, which
        // the view tree calls on global layout.
        val vto = tv.viewTreeObserver
        vto.addOnGlobalLayoutListener(
            TextViewResizableLayoutListener(
                tv,
                threeDotesNotNeeded,
                maxLine,
                activeText,
                collapsedText,originalMaxLines,expanedTExt, viewMore, spannableClickableTexts, clickableCallback
            ))
    }

    /**
     * Returns the duration in milliseconds as reported by a prepared MediaPlayer. The player is
     * released on success and also when an IOException occurs, in which case 0 is returned.
     */
    fun getMediaFileDuration(filePath: String): Int {
        val mediaPlayer = MediaPlayer()
        return try {
            mediaPlayer.setDataSource(filePath)
            mediaPlayer.prepare()
            val duration = mediaPlayer.duration
            mediaPlayer.release()
            duration
        } catch (e: IOException) {
            e.printStackTrace()
            mediaPlayer.release()
            0
        }
    }

    /**
     * Each container gets one entry with both its suspicious and forbidden ranges. A container
     * with isExtended == true also gets an extra entry whose forbidden range comes from the
     * extended check on the trimmed text, so such a container yields two entries. Returns the
     * private overload's result: true when any range was found.
     */
    fun checkBadWords(onLinkClickedListener: ActionCallback?,
                      badWordEditTexts: List<BadWordEditTextContainer>,
                      activity: AppCompatActivity?,
                      reportReason: Int,
                      liveId: String,
                      chatId: String?,
                      messageId: String,
                      withPopup: Boolean? = true): Boolean {

        Log.d("TestBadWords", "1")
        val badWords: ArrayList<BadWord> = arrayListOf()
        badWordEditTexts.forEach {
            Log.d("TestBadWords", "2")
            if (it.isExtended == true) {
                val text = it.editText.text
                val silbicWords = text.trim().toString()
                val silabicBadWordIndices: IntArray? = isForbiddenExtendedWordRange(silbicWords)
                badWords.add(BadWord(null,
                    silabicBadWordIndices,
                    it))
            }else {
                Log.d("TestBadWords", "3")
            }
            // Both checks run on the full, untrimmed text of the field.
            val badWordIndices: IntArray? = isSuspiciousWordRange(it.editText.text.toString())
            val forbiddenWordRange: IntArray? = isForbiddenWordRange(it.editText.text.toString())
            badWords.add(BadWord(badWordIndices,
                forbiddenWordRange,
                it))
        }
        return checkBadWords(
            badWords,
            onLinkClickedListener,
            activity,
            reportReason,
            liveId,
            chatId,
            messageId, withPopup)

    }

    /** Gets the checked texts, in container order, once they may be used. */
    interface CheckBadWordsListener {
        fun onCheckDone(strings: List<String>?)
    }

    /** Told false once the texts may be used, true when the check found words to correct. */
    interface BadWordsCheckListener {
        fun onCheckCompleted(hasBadWords: Boolean)
    }

    /** checkBadWords for callers that want the checked texts back rather than a bare callback. */
    fun checkBadWords(listener: CheckBadWordsListener,
                      badWordEditTexts: List<BadWordEditTextContainer>,
                      activity: AppCompatActivity?,
                      reportReason: Int,
                      liveId: String,
                      chatId: String?,
                      messageId: String,
                      withPopup: Boolean? = true): Boolean =
        checkBadWords(ActionCallback { listener.onCheckDone(badWordEditTexts.map { it.editText.text.toString() }) },
            badWordEditTexts, activity, reportReason, liveId, chatId, messageId, withPopup)

    /**
     * checkBadWords for callers that want the outcome: false when the texts may be used (at once, or
     * after "send anyway" on the suspicious-words dialog), true right away when words were found.
     */
    fun checkBadWords(listener: BadWordsCheckListener,
                      badWordEditTexts: List<BadWordEditTextContainer>,
                      activity: AppCompatActivity?,
                      reportReason: Int,
                      liveId: String,
                      chatId: String?,
                      messageId: String,
                      withPopup: Boolean? = true): Boolean {
        val found = checkBadWords(ActionCallback { listener.onCheckCompleted(false) },
            badWordEditTexts, activity, reportReason, liveId, chatId, messageId, withPopup)
        if (found) listener.onCheckCompleted(true)
        return found
    }

    /**
     * If no entry has a range, runs the listener and returns false. Otherwise it shows a dialog
     * when withPopup is true, paints the ranges and returns true.
     */
    private fun checkBadWords(badWords: List<BadWord>,
                              onBadWordValidateListener: ActionCallback?,
                              activity: FragmentActivity?,
                              reportReason: Int,
                              liveId: String?,
                              chatId: String?,
                              messageId: String?,
                              withPopup: Boolean? = true): Boolean {
        val badWordsOrNull: List<BadWord>? = badWords.filter {
            (it.suspiciousWord != null || it.forbiddenWord != null)
        }

        @Suppress("UNCHECKED_CAST") val suspiciousWordsOrNull: List<BadWord>? = badWordsOrNull?.filter { it.suspiciousWord != null }

        @Suppress("UNCHECKED_CAST") val forbiddenWordsOrNull: List<BadWord>? = badWordsOrNull?.filter { it.forbiddenWord != null }

        // Example: if every entry has only null ranges, both lists are empty, so the listener runs
        // as the continuation and false is returned.
        if (suspiciousWordsOrNull.isNullOrEmpty() && forbiddenWordsOrNull.isNullOrEmpty()) {
            onBadWordValidateListener?.onAction()
            return false
        }
        var suspDialog: AlertDialogFragment? = null
        // Forbidden words take precedence. When both kinds are present, only the forbidden dialog
        // is shown, and that path never runs the listener.
        if (forbiddenWordsOrNull.isNullOrEmpty()) {
            // A null or false withPopup skips both the dialog and the painting, leaving only the
            // return value.
            if (withPopup == true) {
                suspDialog = if (activity != null) openSuspiciousWordsDialog(activity) else null
                // On the suspicious dialog, the send-anyway button lets the user go ahead by running
                // the listener (and reports the words); the other button returns to the text.
                suspDialog?.setButtonListener(BadWordChoiceListener(suspiciousWordsOrNull!!, suspDialog,
                    onBadWordValidateListener, activity, liveId, chatId, messageId, badWordsOrNull!!))
                if (activity != null) {
                    suspDialog?.showIfAbsent(activity.supportFragmentManager)
                }
            }

        } else {
            var forbDialog: AlertDialogFragment? = null
            if (withPopup == true) {
                forbDialog = if (activity != null) openForbiddenWordsDialog(activity) else null
                // The forbidden dialog only returns to the text, so the pending action is dropped.
                forbDialog?.setButtonListener(BadWordCorrectListener(forbiddenWordsOrNull, forbDialog))
                if (activity != null) {
                    forbDialog?.showIfAbsent(activity.supportFragmentManager)
                }
            }
        }
        // Painting runs after the dialog is created, and it covers every entry in each list.
        suspiciousWordsOrNull?.forEach {
            if (it.suspiciousWord != null) {
                if (withPopup == true) {
                    paintSuspiciousWord(it.badWordEditTextContainer.editText, it.suspiciousWord)
                }
            }
        }
        forbiddenWordsOrNull?.forEach {
            if (it.forbiddenWord != null) {
                if (withPopup == true) {
                    paintForbiddenWord(it.badWordEditTextContainer.editText, it.forbiddenWord)
                }
            }
        }
        return true
    }

    /**
     * Builds the displayed text from strSpanned. It attaches the expand/collapse and bold spans to
     * the label, adds a ClickableTextSpan for each clickable text, and then copies back spans from
     * the original text saved in tv.tag.
     */
    fun addClickablePartTextViewResizable(
        strSpanned: Spanned,
        tv: TextView, maxLine: Int, spanableText: String, expandText: String,collapsedText: String, viewMore: Boolean,
        spannableClickableTexts: java.util.ArrayList<String>?,
        clickableCallback: ((spannableStr: String) -> Unit)? = null,
        threeDotsNotNeeded: Boolean? = false
    ): SpannableStringBuilder {
        val str = strSpanned.toString()
        val ssb = SpannableStringBuilder(strSpanned)

        // indexOf finds the first occurrence, so if the label's words appear earlier in the body,
        // the spans land there.
        if (str.contains(spanableText)) {


            ssb.setSpan(ResizableClickListener(tv, viewMore, maxLine, collapsedText, expandText, threeDotsNotNeeded, spannableClickableTexts = spannableClickableTexts, clickableCallback = clickableCallback
            ), str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length, 0)
            ssb.setSpan(CustomTypefaceSpan(null, ResourcesCompat.getFont(tv.context, R.font.nunito_bold)),
                str.indexOf(spanableText),
                str.indexOf(spanableText) + spanableText.length, 0)

        }
        // Each clickable string is also matched only at its first occurrence. Strings not present
        // in the text are skipped.
        spannableClickableTexts?.forEach {
            if (str.contains(it)) {
                val clickableSpan =
                    ClickablePartSpan(clickableCallback, it, tv = tv)

                ssb.setSpan(clickableSpan,
                    str.indexOf(it),
                    str.indexOf(it) + it.length,
                    0)
            }
        }
        // Only a SpannedString or SpannableString tag carries spans. A plain String tag means
        // nothing is restored.
        var originalSpans: Array<out Any>? = null
        if (tv.tag is SpannedString) {
            val ogString = tv?.tag as SpannedString
            // Spans are collected over the range 0 to the TextView's current text length, not the
            // length of the saved text.
            originalSpans = ogString.getSpans(0, tv?.length()!!, Any::class.java)
        } else if (tv.tag is SpannableString) {
            val ogString = tv?.tag as SpannableString
            originalSpans = ogString.getSpans(0, tv?.length()!!, Any::class.java)
        }
        originalSpans?.toList()?.forEach {
            val start = if (tv?.tag is SpannedString) {
                (tv?.tag as SpannedString).getSpanStart(it)
            } else {
                (tv?.tag as SpannableString).getSpanStart(it)
            }
            val end = if (tv?.tag is SpannedString) {
                (tv?.tag as SpannedString).getSpanEnd(it)
            } else {
                (tv?.tag as SpannableString).getSpanEnd(it)
            }
            // Both ends must be strictly below the shortened text's length. Example: with a
            // 50-character str, a span at 10..20 is kept, but spans at 40..50 and 40..60 are
            // dropped.
            if (start < str.length && end < str.length) {
                val spanFlag =
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE; // Flags for controlling span behavior
                ssb.setSpan(it, start, end, spanFlag)
            }
        }


        return ssb

    }

    /**
     * Reuses the local database only when the database file exists, a user row is stored and that
     * user's phoneNumber equals userId. Otherwise it wipes the database folder. Both branches end
     * in continueToCreateProfileFragment.
     */
    fun BaseActivity.checkDBExistence(userId: String, dateActivated: String) {
        if (File(SdCardManager.getInstance(this).getDatabasePath()).exists()
            && AppDatabase.getInstance().getNotificationDao().getUserByPhone(userId) != null
            && Util.getMyUser().phoneNumber == userId) {
            continueToCreateProfileFragment(userId, dateActivated)
        } else {
            // The open database is closed before its folder is deleted, so the instance does not
            // keep using removed files.
            if (File(SdCardManager.getInstance(this).getDatabasePath()).exists()) {
                AppDatabase.closeDatabase()
            }
            // Remove the stale local database before continuing
            SdCardManager.getInstance(this).deleteFolder(SdCardManager.getInstance(this).databaseFolder)
            continueToCreateProfileFragment(userId, dateActivated)
        }
    }

    /**
     * Checks a single field as an extended container with popups off, and runs the listener only
     * when nothing was found.
     */
    @JvmStatic
    fun checkFieldBeforeAction(activity: AppCompatActivity,
                               editText: EditText,
                               reportType: TextFieldType,
                               onBadWordValidateListener: ActionCallback?) {
        Util.hideKeyboard(activity, editText, 0L)
        val badWordEditTexts = mutableListOf(BadWordEditTextContainer(editText, reportType.name, true))
        // A null callback is passed so the inner check does not run it on clean text, which keeps
        // the listener from firing twice.
        val flag: Boolean = this.checkBadWords(
            null,
            badWordEditTexts,
            activity,
            reportType.value,
            "",
            "",
            "",
            false
        )
        // flag is false only when no suspicious or forbidden range was found.
        if (!flag && onBadWordValidateListener != null) {
            onBadWordValidateListener.onAction()
        }

    }

    /**
     * Returns true when the notifications refer to more than one distinct id. Entries with an
     * empty or missing id, and those of the two excluded notification types, are ignored. Example:
     * ids a, a, b give the set {a, b}, so the result is true, while a, a gives false.
     */
    @JvmStatic
    fun checkDifferentChats(messages: java.util.ArrayList<RemoteMessage>): Boolean {
        val differentMsgs = messages?.filter {
            if (!it.data["id"].isNullOrEmpty()) {
                // A message with an id must carry a numeric type, otherwise Integer.valueOf throws
                // NumberFormatException.
                val notificationType = Integer.valueOf(it.data["type"])
                Consts.NotificationType.get(notificationType) != Consts.NotificationType.FAVORITE_GONE_LIVE &&
                        Consts.NotificationType.get(notificationType) != Consts.NotificationType.FAV_TAG_LIVE
            } else {
                false
            }
        }
        val unicMsgs = differentMsgs?.map { it.data["id"] }?.toSet()
        if ((unicMsgs?.size ?: 0) > 1) {
            return true
        }
        return false
    }

    /**
     * A non-empty stored previous number means the phone number changed. In that case it clears
     * local data, unsubscribes and shows NumberChangedDialog without finishing. Otherwise it
     * completes login and finishes the activity.
     */
    fun BaseActivity.checkIfNumberChanged(userId: String) {
        if (AppPreferences.getInstance().getString("previousPhoneNumber") != "") {
            AppDatabase.clearDatabase()
            PubnubManager.unsubscribeChannel(Util.getMyUser().phoneNumber)
            NumberChangedDialog(this, userId).show()
            // Clearing both stored values means the number-changed branch runs only once.
            AppPreferences.getInstance().setString("previousPhoneNumber", "")
            AppPreferences.getInstance().setString("previousUserId", "")
        } else {
            // A non-empty profile name counts as a finished profile. An empty name sends the user
            // to profile creation instead.
            if (Util.getMyUser().name.length > 0) {
                initContactsAndPubnub()
                TrackingUtils.trackLoginEvent()
                val analytics = MyApplication.getAnalytics()
                val myPhoneNumber = Util.getMyPhoneNumber()
                analytics?.identify(myPhoneNumber)
            } else {
                ActivityNavigator.getInstance().openRegistration(this, userId)
            }
            // Runs in both sub-branches, after either the login tracking or the navigation to
            // profile creation.
            ActivityNavigator.getInstance().finishSignUp2()
            finish()
        }
    }

    /**
     * Adds each number not already present in myBlocks, so repeated numbers in the input are also
     * added only once. The updated user is then saved.
     */
    @JvmStatic
    fun addBlockedUsers(phoneNumbers: ArrayList<String>) {
        val updatedUser = Util.getMyUser()
        phoneNumbers.forEach {
            if (!updatedUser.myBlocks.contains(it)) {
                updatedUser.myBlocks.add(it)
            }
        }
        // The save runs in a GlobalScope coroutine, so this method returns before Util.setMyUser
        // finishes. The save still happens for an empty input list.
        GlobalScope.launch {
            Util.setMyUser(updatedUser)

        }
    }

    @JvmStatic
    fun checkIfUserUserStartedChat(chatId: String): Boolean {
        val messageList = AppDatabase.requireDatabase().getPhoneDao().getChatMessageList(chatId)

        val myMessages = ArrayList<Message>()
        for (m in messageList) {
            if (m.sender?.contains(Util.getMyPhoneNumber()) != true) {
                myMessages.add(m)
            }
        }

        return !myMessages.isEmpty()
    }

    @JvmStatic
    fun checkLiveAndChatExistsInPushList(messages: ArrayList<RemoteMessage>): Boolean {
        var filterLiveAndChat = false
        try {
            val allTypes: MutableList<Consts.NotificationType?> = ArrayList<Consts.NotificationType?>()
            for (m in messages) {
                val data: Map<String, String> = m.data
                val typeString: String? = data.get("type")
                // A missing or non-numeric "type" throws here; the catch below swallows it, so any
                // such message makes the whole result false.
                val type: Int = Integer.valueOf(typeString)
                allTypes.add(Consts.NotificationType.get(type))
            }
            val types = allTypes.toList()
            val favLiveTag = types.contains(Consts.NotificationType.FAV_TAG_LIVE)
            val favLiveGone = types.contains(Consts.NotificationType.FAVORITE_GONE_LIVE)
            if ((favLiveTag && !favLiveGone && types.size > 1) || (favLiveGone && !favLiveTag && types.size > 1)) {
                filterLiveAndChat = true
            }
        } catch (e: Exception) {
        }


        return filterLiveAndChat
    }

    @JvmStatic
    fun filterOnlyPremium(groups: List<Chat>): List<Chat> {
        val result = ArrayList<Chat>()
        for (chat in groups) {
            val chatPackage = chat.chatPackage
            if (chatPackage != null && chatPackage.isActivated) {
                result.add(chat)
            }
        }
        return result
    }

    @JvmStatic
    fun checkPPMCallOrCAll(
        activity: AppCompatActivity,
        user: User,
        permissionsManager: PermissionManager,
        callType: Int,
        chat: Chat,
        userRepository: UserRepository,
        feature: String?
    ) {
        val session = chat.ppmSession
        if (session != null && session.startTime != null && session.endedTime != null) {
            val packages = session.prePurchasedPackages
            if (packages != null && !packages.isEmpty()) {
                val checkDate = Calendar.getInstance()
                checkDate.setTimeInMillis(session.endedTime!!.getTimeInMillis())
                // The deadline is the session end plus the configured reconnect minutes, e.g.
                // ended at 10:00 with 5 minutes gives 10:05, so a call at 10:03 skips the server
                // round trip.
                checkDate.add(
                    Calendar.MINUTE,
                    AppModelManager.getInstance().getLiveSettings2().ppmCallSettings.maxMinutesToReconnect
                )
                // Holds the current time at this call; no minutes are added to it.
                val nowPlusFiveMinuteDate = Calendar.getInstance()
                if (nowPlusFiveMinuteDate.before(checkDate)) {
                    // still within the reconnect window of the last session
                    checkPermissionsForCallOrCall(
                        activity,
                        chat,
                        user,
                        callType,
                        true,
                        permissionsManager
                    )
                    return
                }
            }
        }
        if (chat.ppmSession != null) {

            // The request is posted to the main looper, so it runs after this method returns and
            // PpmCallResponseHandler receives the refreshed chat together with all the call
            // arguments.
            Handler(Looper.getMainLooper()).post {
                ServerApi.getChat(
                    chat.id,
                    PpmCallResponseHandler(
                        activity, chat, user, callType, permissionsManager,
                        userRepository, feature.orEmpty()
                    )
                )
            }
        } else {
            getUserAndShowPPMCallDialog(
                activity, chat, user, callType, permissionsManager,
                userRepository, feature.orEmpty()
            )
        }
    }

    @JvmStatic
    fun checkPermissionsForCallOrCall(
        activity: AppCompatActivity,
        chat: Chat,
        user: User,
        callType: Int,
        callNow: Boolean,
        pm: PermissionManager
    ) {
        pm.clearPendingPermissions()

        // Both camera and microphone must be granted; because of &&, the microphone is not checked
        // when the camera check fails.
        val cameraGranted = pm.checkCamera() && pm.checkMicrophone()

        if (cameraGranted) {
            // With permissions granted but callNow false, nothing happens and no call is started.
            if (callNow) {
                ActivityNavigator.getInstance().startVideoCall(
                    activity, chat.id, user,
                    callType, 14, ""
                )
            }
        } else {
            pm.requestPendingPermissions(null)
        }
    }

    @JvmStatic
    fun checkUnreadStripExists(messages: List<MessageFastItem>): Int {
        var dateStripHeaderPosition = -1
        for (i in messages.indices) {
            val item = messages.get(i)

            if (item.message.type == -1) {
                dateStripHeaderPosition = i
                break
            }
        }
        return dateStripHeaderPosition
    }

    @JvmStatic
    fun filterDeletedForMe(messages: ArrayList<Message>): ArrayList<Message> {
        val list = ArrayList<Message>()
        val filtered = messages.filter({ message: Message -> message.deletedForMe == false || message.deletedForMe == null }).toMutableList()
        list.addAll(filtered)

        return list
    }

    @JvmStatic
    fun checkPPMAndSendMessageJava(
        chat: Chat,
        message: Message,
        premiumChatState: Consts.PremiumChatState?,
        shouldCheckPPM: Boolean,
        addMessageToListView: Boolean
    ) {
        // Messages to list chats are flagged in their extra, created if missing, and their
        // creation date is reset to the current time before being sent.
        if (chat.isList()) {
            if (message.extra == null) {
                message.extra = MessageExtra()
            }
            message.extra!!.isListMessage = true

            message.dateCreated = Calendar.getInstance()
        }

        val chatPackage = chat.chatPackage
        // The price check applies only when it is requested and the state is
        // PPM_ACTIVATED_BY_OTHER_APPROVED; every other state sends straight away.
        if (!shouldCheckPPM || premiumChatState == null
            || premiumChatState !== Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_APPROVED
        ) {
            if (addMessageToListView) {
                ChatInnerActivity.instance?.addMessage(message)
            }

            ChatInnerActivity.instance?.postMessageToUi(message)
            checkMessageRequestDeclineAndSendMessageJava(message, chat)
            return
        } else if (chatPackage != null && chatPackage.packagePricingLevel.isEmpty()) {
            if (addMessageToListView) {
                ChatInnerActivity.instance?.addMessage(message)
            }

            ChatInnerActivity.instance?.postMessageToUi(message)
            checkMessageRequestDeclineAndSendMessageJava(message, chat)
            return
        }

        val otherUserObject = chat.otherUserObject

        val me = Util.getMyUser()

        val packagePriceLevels = chatPackage!!.packagePricingLevel
        // Only the first price level decides the price of this message.
        val packageMessageFromOtherUser = packagePriceLevels.get(0)
        val price = packageMessageFromOtherUser.price

        val myMaxTruffles = me.credit.totalCredit
        var maxCreditsToSend: Double

        var maxTruffles = myMaxTruffles
        // For these users, spending is capped by the other user's maxCreditsToSend. With 50
        // credit, a cap of 20 and a price of 30, maxTruffles becomes 20 and the dialog is shown;
        // without the cap, 50 >= 30 and the message is sent.
        if (me.additional.isRobinHood) {
            //check other user limit
            maxCreditsToSend = otherUserObject!!.additional.maxCreditsToSend!!
            maxTruffles = min(myMaxTruffles, maxCreditsToSend)
        }

        if (maxTruffles >= price) {
            if (addMessageToListView) {
                ChatInnerActivity.instance?.addMessage(message)
            }

            ChatInnerActivity.instance?.postMessageToUi(message)
            checkMessageRequestDeclineAndSendMessageJava(message, chat)
            return
        } else {
            val texts = ArrayList<String>()
            texts.add(TranslatorHolder.translator("not_enough_trf_buy"))

            // The message text gets the price substituted for the <$num$> placeholder.
            val generalAlertDialog2 = GeneralAlertDialog.newInstance(
                TranslatorHolder.translator("not_enough_truffles_ttl"),
                TranslatorHolder.translator("not_enoufh_truffles_msg")
                    .replace("<\$num\$>", price.toString()),
                texts,
                TranslatorHolder.translator("not_enough_trf_cancel"),
                false,
                false
            )
            // Opens the packages screen only while a chat screen is open; the dialog is dismissed
            // either way.
            generalAlertDialog2.setButtonListener(PpmSendMessageButtonListener(chat, otherUserObject, generalAlertDialog2))
            // The dialog is shown only when a chat screen is open, and showIfAbsent is called on
            // that screen's fragment manager.
            ChatInnerActivity.instance?.let { generalAlertDialog2.showIfAbsent(it.supportFragmentManager) }
            return
        }
    }

    /**
     * Stores userId as the phone in the saved Settings row, resets the verify-number preference to
     * 0, and only then calls checkIfNumberChanged with the same id.
     */
    private fun BaseActivity.continueToCreateProfileFragment(
        userId: String,
        dateActivated: String?
    ) {
        val paymentDao = AppDatabase.requireDatabase().getPaymentDao()
        val settings: Settings = paymentDao.getSettings()!!
        settings.phone = userId

        paymentDao.updateSettings(settings)

        AppPreferences.getInstance().setVerifyNumberNeeded(0)

        checkIfNumberChanged(userId)
    }

    /**
     * Runs the notification prompt at most once per install: the "pn_tags" flag is set after the
     * first pass whether or not anything was shown or granted.
     */
    fun checkPushNotificationsEnabled(context: BaseActivity) {
        val alreadyShowed = AppPreferences.getInstance()
            .getBooleanOr("pn_tags", false)

        if (!alreadyShowed) {
            val permissionManager = PermissionManager(context)
            if (!permissionManager.areNotificationsEnabled()) {
                // When the system still lets the app ask, it requests the permission through the
                // activity's launcher; otherwise it shows the rationale instead.
                if (permissionManager.isNotificationAllowed()) {
                    permissionManager.requestNotificationPermission(context.notificationPermissionLauncher, {

                    })
                } else {
                    permissionManager.showPermissionRationale()
                }
            }

            AppPreferences.getInstance()
                .setBoolean("pn_tags", true)
        }
    }

    /**
     * Releases what the message type owns, removes the row when state is 0, and always calls
     * afterClick last, even when nothing was deleted.
     */
    fun deleteMessage(message: Message, context: Context, afterClick: () -> Unit) {
        if (message.type == 3) {
            UploadFilesToCloudBlobWorker.removeFromQueue(message.messageId)
            val mediaPath = message.filePath
            val imageUrl = message.text
            // A local file takes priority; only when filePath is empty is the full URL, webUrl
            // plus the message text, passed to MemoryCacheUtils.removeFromCache and DiskCacheUtils.removeFromCache.
            if (mediaPath != null && mediaPath != "") {
                SdCardManager.obtain(context).deleteFile(mediaPath)
            } else if (imageUrl != null && imageUrl != "") {
                MemoryCacheUtils.removeFromCache(
                    ServerApi.webUrl + imageUrl,
                    ImageLoader.getInstance().memoryCache
                )
                DiskCacheUtils.removeFromCache(
                    ServerApi.webUrl + imageUrl,
                    ImageLoader.getInstance().diskCache
                )
            }
        }
        val mediaPath = message.filePath
        if (message.type == 5 && mediaPath != null && mediaPath != "") {
            SdCardManager.obtain(context).deleteFile(mediaPath)
        }
        // Type 4 removes the message from the upload queue and deletes both files it may hold, the
        // one in filePath and the one in url.
        if (message.type == 4) {
            UploadFilesToCloudBlobWorker.removeFromQueue(message.messageId)

            var mediaPath = message.filePath
            if (mediaPath != null && mediaPath != "") {
                SdCardManager.obtain(context).deleteFile(mediaPath)
            }

            mediaPath = message.url
            if (mediaPath != null && mediaPath != "") {
                SdCardManager.obtain(context).deleteFile(mediaPath)
            }
        }

        // Deleting a type 35 message clears the pinned message of the open chat and writes that
        // chat back to the database.
        if (message.type == 35) {
            if (ChatInnerActivity.instance?.chat != null) {
                ChatInnerActivity.instance?.chat?.pinnedMessage = null
                val userDao = AppDatabase.requireDatabase().getUserDao()
                ChatInnerActivity.instance?.chat?.let { userDao.updateChat(it) }
            }
        }

        if (message.state == 0) {
            AppDatabase.requireDatabase().getPhoneDao().deleteMessage(message)
        }

        afterClick()
    }

    @JvmStatic
    fun filterChatsPremiumByType(
        dbChats: ArrayList<Chat>,
        filterType: Consts.ChatMainFilterType
    ): ArrayList<Chat> {
        val list: ArrayList<Chat> = when (filterType) {
            Consts.ChatMainFilterType.ALL_CHATS -> dbChats
            Consts.ChatMainFilterType.ALL_PREMIUM_CHATS -> ArrayList(dbChats.filter({ chat: Chat ->
                chat.type == 1 && chat.chatPackage != null && chat.chatPackage!!
                    .isActivated
            }))

            Consts.ChatMainFilterType.ACTIVE_PREMIUM_CHATS -> ArrayList(dbChats.filter({ chat: Chat -> chat.chatPackage != null && chat.chatPackage!!.isActivated }))
            Consts.ChatMainFilterType.PREMIUM_GROUPS -> ArrayList(dbChats.filter({ chat: Chat ->
                chat.type != 1 && chat.chatPackage != null && chat.chatPackage!!
                    .isActivated
            }))
        }

        return list
    }

    @JvmStatic
    fun filterListForNewVideos(recordedVideo: ArrayList<LiveItem>?): Int {
        val date = AppPreferences.getInstance()
            .getObject<Calendar?>("everSeenStreams", Calendar::class.java)

        if (date != null && recordedVideo != null) {
            val streams = ArrayList<LiveItem>()

            for (new_stream in recordedVideo) {
                val liveDate: Calendar? = new_stream.ended
                // A null end time excludes the item, and compareTo >= 0 keeps items ending exactly
                // at the stored time.
                if (!new_stream.isUploaded && liveDate != null && liveDate.compareTo(date) >= 0 && new_stream.state != "recording") {
                    streams.add(new_stream)
                }
            }

            return streams.size
        }

        return 0
    }

    @JvmStatic
    fun createChannel(
        context: Context,
        channelId: String,
        sound: Uri?,
        importance: Int,
        canShowBadge: Boolean,
        name: String,
        description: String
    ): String {
        val notifyManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        var existing: NotificationChannel? = notifyManager.getNotificationChannel(channelId)

        if (existing != null) {
            // Details are reapplied when the badge flag or importance differs, or when the sound
            // differs, including a sound added to or removed from the channel. A matching channel
            // is left untouched.
            if ((existing.getSound() == null && sound != null) || (existing.getSound() != null && existing.getSound() != sound) || existing.canShowBadge() != canShowBadge || existing.importance != importance) {
                setChannelDetails(
                    existing, description, canShowBadge, context, sound,
                    importance
                )
            }
        } else {
            // Create a channel
            existing = NotificationChannel(channelId, name, importance)
            setChannelDetails(
                existing, description, canShowBadge, context, sound,
                importance
            )

            // Only a newly built channel is registered with the NotificationManager here.
            createNotificationChannel(notifyManager, existing)
        }

        return channelId
    }

    /**
     * Always uses the same name, tempPicture.<typeEnd>, in the message pictures folder, so each
     * call returns the file the previous call wrote.
     */
    private fun createTemporalFile(context: Context, typeEnd: String): File {
        val profilePicturesDir = SdCardManager.obtain(context).messagePicturesDir
        return File(profilePicturesDir, "tempPicture" + "." + typeEnd)
    }

    @Throws(IOException::class)
    private fun createTemporalFileFrom(context: Context, inputStream: InputStream?, typeEnd: String): File? {
        if (inputStream != null) {
            val buf = ByteArray(8192)
            var count: Int
            val f: File = createTemporalFile(context, typeEnd)
            val os: OutputStream = FileOutputStream(f)
            while ((inputStream.read(buf).also { count = it }) != -1) {
                os.write(buf, 0, count)
            }

            os.flush()
            // A failure while closing is only logged, and the written file is still returned.
            try {
                os.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return f
        }
        return null
    }

    @JvmStatic
    fun followLive(
        activity: BaseActivity,
        userId: String,
        follow: Boolean,
        callback: StartLiveCallback?
    ) {
        // A fresh CoroutineScope is created for each call and is bound to no lifecycle. The work
        // runs on Dispatchers.Default, while the dialog and callback calls run on the main thread.
        CoroutineScope(Dispatchers.Default + coroutineExceptionHandler).launch {
            val response = LiveRepository().followLive(userId, follow)
            if (response.isSuccess) {
                withContext(Dispatchers.Main) {
                    // The first-follow dialog and the push-notification check run only when following,
                    // never when unfollowing.
                    if (follow) {
                        val supportFragmentManager = activity.supportFragmentManager
                        onFirstTimeFollowTalentOrTagOpenDialog(supportFragmentManager)
                        checkPushNotificationsEnabled(activity)
                    }
                    // The callback fires before the cached user is changed, so code reacting to
                    // onSuccess still sees the old follow state in Util.getMyUser().
                    callback?.onSuccess(null)
                }
                addToNotifyIfLive(userId)
                sendFollowBroadcast(activity, userId, follow)
                val myUser = Util.getMyUser()
                myUser.followOtherUser(userId, follow)
                Util.setMyUser(myUser)
            } else {
                // On failure, only onError is reported, and the cached user and the broadcasts are
                // left untouched.
                withContext(Dispatchers.Main) { callback?.onError() }
            }
        }
    }

    @JvmStatic
    fun Activity.getCountriesCodeList(): HashMap<String, String> {
        val countriesCodeList = HashMap<String, String>()
        try {
            val countryCodes: Array<String> =
                this.resources.getStringArray(R.array.CountryCodes)
            // Each entry is split at its commas: the first field becomes the key and the second
            // the value, so an entry "A,B" maps A to B. An entry with no comma throws, and the
            // catch below then returns the entries read so far.
            for (i in countryCodes) {
                val splitResult: Array<String> =
                    i.split(",").toTypedArray()
                countriesCodeList[splitResult[0]] = splitResult[1]
            }
            // This entry is written after the loop, so it replaces any "112" value that came from
            // the array.
            countriesCodeList["112"] = "VA"
        } catch (e: Exception) {
            if (Util.isDebug()) e.printStackTrace()
        }
        return countriesCodeList
    }

    @JvmStatic
    fun getMapsApiKey(): String {
        return "YOUR_MAPS_API_KEY"
    }

    @JvmStatic
    fun getMapsWebApiKey(context: Context): String {
        val data = "QUl6YVN5Q2RtWHVTeVRmWkwxeC1WbHNpdTJlSUhDRUhMdU45ZWQw"

        // The stored Base64 text is decoded with Base64.DEFAULT and the bytes are read as UTF-8.
        val decoded = Base64.decode(data, Base64.DEFAULT)
        return String(decoded, Charsets.UTF_8)
    }

    @JvmStatic
    fun getMessageIndex(messages: List<MessageFastItem>?, messageId: String): Int {
        // find picks the first item whose messageId matches, and indexOf then returns its
        // position. When nothing matches, indexOf(null) gives -1, and a null list also gives -1.
        // For example, ids [a, b, c] with "b" give 1.
        return messages?.indexOf(messages.find { it.message.messageId == messageId }) ?: -1
    }

    @JvmStatic
    fun getPrivateGroupInviteMessageText(phoneNumber: String, chatId: String): String {
        val phoneDao = AppDatabase.getInstance().phoneDao
        // The phone DAO is queried on the calling thread. When no stored message has
        // extra.internationalPhone equal to chatId, the null text becomes the string "null"
        // through toString().
        return phoneDao.getMessagesBySender(phoneNumber)?.find { it.extra?.internationalPhone == chatId }?.text.toString()
    }

    @JvmStatic
    fun getUnreadMessageIndex(messages: List<MessageFastItem>?): Int {
        // Returns the position of the first item whose message type is -1, or -1 when there is
        // none or the list is null.
        return messages?.indexOf(messages.find { it.message.type == -1 }) ?: -1
    }

    @JvmStatic
    fun getUnreadMessagesSize(messages: List<MessageFastItem>?): Int {
        // Counts only items whose viewed field equals "unviewed" exactly, and a null list counts
        // as 0.
        return messages?.filter { it.message.viewed == "unviewed" }?.size ?: 0
    }

    internal fun getUserAndShowPPMCallDialog(
        activity: AppCompatActivity,
        chat: Chat,
        user: User,
        callType: Int,
        permissionsManager: PermissionManager,
        userRepository: UserRepository,
        feature: String
    ){
        // showPPMCallDialog runs on a background coroutine, and any exception it throws is
        // absorbed by the shared handler.
        CoroutineScope(Dispatchers.Default + coroutineExceptionHandler).launch {
            getUserAndShowPpmDialog(
                userRepository,
                user,
                activity,
                chat,
                callType,
                permissionsManager,
                feature
            )
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun getVideoAspectRatio(context: Context, uri: Uri): Double {
        var retriever: MediaMetadataRetriever? = null
        // 0.0 is returned whenever either dimension is missing or reading the source fails.
        var aspectRatio = 0.0

        try {
            retriever = MediaMetadataRetriever()
            retriever.setDataSource(context, uri)

            val width = retriever.extractMetadata(METADATA_KEY_VIDEO_WIDTH)
            val height = retriever.extractMetadata(METADATA_KEY_VIDEO_HEIGHT)

            if (width != null && height != null) {
                // Rotation metadata is not read, so the ratio follows the stored frame. For
                // example, 1920 and 1080 give about 1.778.
                aspectRatio = width.toDouble() / height.toDouble()
            }
        } catch (e: Exception) {
            // Unreadable metadata leaves the default value
        } finally {
            // Release happens in finally, so the retriever is freed whether setDataSource or the
            // number parsing threw. It is null only if the constructor failed.
            retriever?.release()
        }

        return aspectRatio
    }

    @JvmStatic
    @Throws(IOException::class)
    fun getVideoResolution(context: Context, uri: Uri): Int {
        var retriever: MediaMetadataRetriever? = null
        // -1 marks a resolution that could not be read.
        var resolution = -1

        try {
            retriever = MediaMetadataRetriever()
            retriever.setDataSource(context, uri)

            val width = retriever.extractMetadata(METADATA_KEY_VIDEO_WIDTH)
            val height = retriever.extractMetadata(METADATA_KEY_VIDEO_HEIGHT)

            if (width != null && height != null) {
                val intWidth = width.toInt()
                val intHeight = height.toInt()

                // The shorter side is taken as the resolution, so 1920x1080 gives 1080 and
                // 720x1280 gives 720, whatever the orientation.
                resolution = min(intWidth, intHeight)
            }
        } catch (e: Exception) {
            // Unreadable metadata leaves the default value
        } finally {
            retriever?.release()
        }

        return resolution
    }

    @JvmStatic
    fun groupIncludeMe(group: Group): Boolean {
        val me = Util.getMyUser()

        // A direct id match in myPublicGroups skips every check and returns true. Otherwise the
        // group counts as included if its parentChannel matches a public or managed group's
        // parent, its id is a managed group's id, or it matches a private group by id or by
        // parent.
        if (!me.myPublicGroups.map { it.id }.contains(group.id)) {

            // Null or empty parent channels are filtered out first, so a group with an empty
            // parentChannel can never match through a parent check.
            if (me.myPublicGroups.map { it.parentChannel }.filterNot { it.isNullOrEmpty() }.contains(group.parentChannel)) {
                return true
            }
            // publicGroupsIManage may be null, and comparing with == true treats null as no match.
            if (me.publicGroupsIManage?.map { it.id }?.contains(group.id) == true) {
                return true
            }
            if (me.publicGroupsIManage?.map {it.parentChannel}?.filterNot {it.isNullOrEmpty()}?.contains(group.parentChannel) == true) {
                return true
            }
            // A private-group id match skips this block and falls through to the final return
            // true.
            if (!me.myPrivateGroups.map { it.id }.contains(group.id)) {
                if (me.myPrivateGroups.map { it.parentChannel }.filterNot { it.isNullOrEmpty() }.contains(group.parentChannel)) {
                    return true
                }
                return false
            }
        }
        return true
    }

    private fun setupSfmcIdentity(sdk: SFMCSdk) {
        val me = Util.getMyUser()
        // The profile id is the phone number. The name and userName attributes both come from the
        // cached user's name, and the email attribute is filled from internationalFormat.
        sdk.identity.setProfileId(Util.getMyPhoneNumber())
        val identity = sdk.identity
        identity.setProfileAttribute("name", Util.getMyUser().name)
        identity.setProfileAttribute("userName", Util.getMyUser().name)
        identity.setProfileAttribute("email", me.internationalFormat.toString())
        // When no register type is stored, RegisterType.Phone.type is used before typeToString
        // converts it.
        identity.setProfileAttribute(
            "registrationType",
            typeToString(
                AppPreferences.getInstance()
                    .getInt("registerType", RegisterType.Phone.type)
            )
        )
        // All attributes are sent as strings, so a null field arrives as "null" and isTest arrives
        // as "true" or "false".
        identity.setProfileAttribute("isTest", Util.isDebug().toString())
        identity.setProfileAttribute("status", me.status.toString())
        identity.setProfileAttribute("lastOnline", me.lastOnline.toString())
        identity.setProfileAttribute("followersCount", me.followersCount.toString())

        // Reads the stored register type again; the result is not used
        AppPreferences.getInstance()
            .getInt("registerType", RegisterType.Phone.type)
    }

    private fun initializeCurrentNotification(notificationManager: NotificationManager?, key: String) {
        // A null manager makes the call a no-op.
        if (notificationManager == null) return
        try {
            for (notification in notificationManager.activeNotifications) {
                // Because && binds tighter than ||, a notification is cancelled when its tag
                // equals key or when its group key contains the not-read key from
                // MyFcmListenerService.
                if (notification.tag != null && notification.tag == key || notification.groupKey.toString().contains(MyFcmListenerService.getNotReadKey())) {
                    notificationManager.cancel(notification.id)
                }
            }
        }catch (e: Exception){
            Log.e("dsadasdasdas", "Dsadasdsa")
        }
    }

    @JvmStatic
    fun intToOrientation(value: Int): LiveItem.Orientation = when (value) {
        8 -> LiveItem.Orientation.LANDSCAPE_RIGHT
        16 -> LiveItem.Orientation.LANDSCAPE_LEFT
        4 -> LiveItem.Orientation.PORTRAIT_UPSIDE_DOWN
        else -> LiveItem.Orientation.PORTRAIT
    }

    @JvmStatic
    fun isForbiddenExtendedWordRange(toValidate: String?): IntArray? {
        Log.d("TestBadWords", "8")
        // The case-insensitive pattern comes from preferences, and a missing or empty pattern
        // returns null. A stored pattern that is not a valid regex makes Pattern.compile throw.
        val filterWord = AppPreferences.getInstance().getStringOrNull("111433")
        if (filterWord != null && filterWord.isNotEmpty()) {
            val pattern = Pattern.compile(filterWord, Pattern.CASE_INSENSITIVE)
            Log.d("TestBadWords", "9")
            val matcher = pattern.matcher(toValidate)
            Log.d("TestBadWords", "10")
            return if (matcher.find()) {
                // A zero-length match, such as one from "a*" on text without an "a", is treated as
                // no match.
                if (matcher.start() == matcher.end()) {
                    return null
                }
                Log.d("TestBadWords", "11")
                intArrayOf(matcher.start(), matcher.end())
            } else {
                null
            }
        }
        return null
    }

    @JvmStatic
    fun isForbiddenWordRange(toValidate: String?): IntArray? {
        // Follows the same flow as the extended check but with its own preference key. Here a
        // zero-length match is returned as equal start and end instead of null.
        val filterWord = AppPreferences.getInstance().getStringOrNull("111432")
        if (filterWord == null || filterWord.isEmpty()) {
            return null
        }
        val pattern = Pattern.compile(filterWord, Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(toValidate)
        return if (matcher.find()) {
            // The range is half-open. For example, a pattern matching "bad" in "so bad" gives [3,
            // 6].
            intArrayOf(matcher.start(), matcher.end())
        } else {
            null
        }
    }

    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // LocationManagerCompat picks the right platform check for the running API level.
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    @JvmStatic
    fun isMessagesSelected(messages: List<MessageFastItem>): Boolean = messages.any { it.message.isSelected }

    @JvmStatic
    fun isSuspiciousWordRange(toValidate: String?): IntArray? {
        // Uses the same steps as isForbiddenWordRange, reading its pattern from a separate
        // preference key.
        val filterWord = AppPreferences.getInstance().getStringOrNull("111431")
        if (filterWord == null || filterWord.isEmpty()) {
            return null
        }
        val pattern = Pattern.compile(filterWord, Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(toValidate)
        return if (matcher.find()) {
            intArrayOf(matcher.start(), matcher.end())
        } else {
            null
        }
    }

    @JvmStatic
    fun onFirstTimeFollowTalentOrTagOpenDialog(fragmentManager: FragmentManager){
        if (!AppPreferences.getInstance().getBooleanOr("followed_a_talent", false)) {
            val dialog = TopInfoDropDown.newInstance(
                translate("first_time_follow_alert"),
                "",
                "",
                "",
                null,
                true,
                4000L
            )

            // The flag is stored before show, so the dialog appears at most once for as long as
            // the preference survives, even if showing fails.
            AppPreferences.getInstance().setBoolean("followed_a_talent", true)

            dialog.show(fragmentManager)
        }
    }

    @JvmStatic
    fun openDialogPremiumNeedToStartConversation(
        fragmentManager: FragmentManager,
        name: String,
        userGender: Int,
    ) {
        var dialogPrem = AppModelManager.getInstance().translateForGender("dialog_forbidden_premium_message", userGender)
        // Every occurrence of the literal "<$username$>" in the gender-specific text is replaced
        // with name. The dialog then shows a translated header and a single translated button.
        dialogPrem = dialogPrem.replace("<\$username\$>", name)
        AlertDialogFragment.factory.showCustom(
            fragmentManager,
            AppModelManager.getInstance().translate("dialog_forbidden_premium_header"),
            dialogPrem,
            arrayListOf(AppModelManager.getInstance().translate("dialog_forbidden_premium_act"))
        )
    }

    @JvmStatic
    fun removeMessageNotificationsByChatId(mNotificationManager: NotificationManager?, chatId: String) {
        // remove notifications with chat id
        val storedData = AppPreferences.getInstance().getItemList(
            MyFcmListenerService.getNotificationsKey()
        )
        // Matches are collected first and removed after both loops, so storedData is never changed
        // while it is being iterated.
        val removeThese: MutableSet<NotificationObject> = HashSet()
        for (m in storedData) {
            if (m.chatId == chatId) {
                removeThese.add(m)
            }
        }
        for (m in removeThese) {
            UtilsV2.initializeCurrentNotification(mNotificationManager,""+m.id)

        }
        // removeAll compares entries with NotificationObject equality, and the shortened list is
        // then written back under the same key it was read from.
        storedData.removeAll(removeThese)
        //save list
        AppPreferences.getInstance().saveItemList(MyFcmListenerService.getNotificationsKey(), storedData)
    }

    @JvmStatic
    fun sendSmsTo(
        activity: Activity,
        smsDestinationString: String,
        body: String,
    ) = run {
        // The smsto scheme carries the recipient in the URI, and the body goes in the sms_body
        // extra; the chooser and the actual sending are left to the messaging app that answers
        // ACTION_SENDTO.
        val uri = Uri.parse("smsto:$smsDestinationString")
        val smsIntent = Intent(Intent.ACTION_SENDTO, uri).apply {
            putExtra("sms_body", body)
        }
        activity.startActivity(smsIntent)
    }

    @JvmStatic
    fun openForbiddenWordsDialog(activity: FragmentActivity) : AlertDialogFragment{
        // Only one button is offered, so the user's only choice is to go back and edit the text.
        val buttons = ArrayList<String>().apply {
            this += TranslatorHolder.translator("trap_let_correct_btn")
        }
        // The dialog is returned without being shown; the caller must show it and attach a button
        // listener.
        val dialog = AlertDialogFragment.factory
            .newInstance(
                TranslatorHolder.translator("trap_violation_header"),
                TranslatorHolder.translator("trap_violation_msg"),
                buttons,
                null
            )
        dialog.setLinkListener(object : AlertDialogFragment.LinkClickListener{
            override fun onLinkClicked(linkString: String) {
                // Every link in the dialog opens the same config file display with argument 0,
                // whatever linkString is passed.
                ActivityNavigator.getInstance().openConfigFileDisplayer(activity, 0)
            }
        })
        dialog.setLinkText(ArrayList<String>().apply {
            // The backslash stops Kotlin from reading $ as a string template, so the dialog gets
            // the literal marker text with the dollar signs.
            this += "<\$community guidelines\$>"
        })
        return dialog
    }

    @JvmStatic
    fun openSuspiciousWordsDialog(activity: FragmentActivity) : AlertDialogFragment{
        // The second button lets the user send the flagged text anyway; this helper attaches no
        // button listener, so the caller handles both choices.
        val buttons = ArrayList<String>().apply {
            this += TranslatorHolder.translator("trap_let_correct_btn")
            this += TranslatorHolder.translator("trap_send_anyway_btn")
        }
        val dialog = AlertDialogFragment.factory
            .newInstance(
                TranslatorHolder.translator("trap_violation_header"),
                TranslatorHolder.translator("trap_suspected_msg"),
                buttons,
                null
            )
        dialog.setLinkText(ArrayList<String>().apply {
            this += "<\$community guidelines\$>"
        })
        dialog.setLinkListener(object : AlertDialogFragment.LinkClickListener{
            override fun onLinkClicked(linkString: String) {
                ActivityNavigator.getInstance().openConfigFileDisplayer(activity, 0)
            }
        })
        return dialog
    }

    @JvmStatic
    fun paintForbiddenWord(textView: EditText, word: IntArray) {

        // The spans are applied to a fresh copy of the plain text, so any earlier highlighting is
        // dropped before the new range is painted.
        val sb: Spannable = SpannableString(textView.text.toString())
        sb.setSpan(
            BackgroundColorSpan(
                Color.parseColor("#ED3D00")
            ), word[0], word[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sb.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFFFFF")),
            word[0],
            word[1],
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        if (word[1] == textView.text.length) {
            textView.setText("" + sb.toString() + " ", TextView.BufferType.SPANNABLE)
        }

        // SPANNABLE buffer type keeps the spans attached when the EditText stores the text.
        textView.setText(sb, TextView.BufferType.SPANNABLE)

        // remove the glitch when writing in edittext
        var alreadyPaint  = false
        replacePaintWatcher(textView, object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // before != count is true when the edit changes the length. Typing one character
                // gives before 0 and count 1, so the highlight is cleared. A replacement of equal
                // length leaves it in place.
                if (alreadyPaint == false && before != count) {
                    // The flag is set before setText, because setText runs onTextChanged again on
                    // this same watcher; without the flag it would recurse.
                    alreadyPaint = true
                    val spansToRemove: Spannable = SpannableString(textView.text.toString())
                    textView.setText(spansToRemove, TextView.BufferType.SPANNABLE)
                    // Replacing the text moves the cursor, so it is put back at the end, which
                    // assumes the user was typing at the end.
                    textView.setSelection(textView.length())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    @JvmStatic
    fun paintSuspiciousWord(textView: EditText, word: IntArray) {

        // Works like paintForbiddenWord with the softer suspicious-word colours, and uses the same
        // [start, end) index pair.
        val sb: Spannable = SpannableString(textView.text.toString())
        sb.setSpan(
            BackgroundColorSpan(
                Color.parseColor("#FFD6D6")
            ), word[0], word[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sb.setSpan(
            ForegroundColorSpan(Color.parseColor("#ED3D00")),
            word[0],
            word[1],
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        if (word[1] == textView.text.length) {
            textView.setText("" + sb.toString() + " ", TextView.BufferType.SPANNABLE)
        }
        textView.setText(sb, TextView.BufferType.SPANNABLE)

        // remove the glitch when writing in edittext
        var alreadyPaint = false
        replacePaintWatcher(textView, object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (alreadyPaint == false && before != count) {
                    alreadyPaint = true
                    val spansToRemove: Spannable = SpannableString(textView.text.toString())
                    textView.setText(spansToRemove, TextView.BufferType.SPANNABLE)
                    textView.setSelection(textView.length())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    @JvmStatic
    fun otherUserHasPPmCallOnMe(user: User?): Boolean {
        // A null user is treated as having no PPM call on the current user.
        if(user != null) {
            // The local name says the number contains separating spaces; it is passed on
            // unchanged.
            val myPhoneNumberWithSeparatingSpaces = Util.getMyPhoneNumber()
            return user.hasPPMCallsOnOtherUser(myPhoneNumberWithSeparatingSpaces)
        }
        return false
    }

    @JvmStatic
    fun openDialogProfileInaccessible(activity: AppCompatActivity,
                                      name: String,
                                      closeActivity: Boolean){
        val title = AppModelManager.getInstance().translate("lv_user_blocked_you_alert_title")
        // The <$username$> placeholder in the translated description is replaced with the given
        // name.
        val message = AppModelManager.getInstance().translate("lv_user_blocked_you_alert_description").replace("<\$username\$>",name)
        val cancel = AppModelManager.getInstance().translate("lv_user_blocked_you_alert_ok")
        val buttons = ArrayList<String>().apply {
            this += cancel
        }
        val alertDialog = AlertDialogFragment.factory
            .newInstance(title, message, buttons,null)

        // The dialog is finished from both the button and the dismiss listener, so the activity
        // closes whichever way the dialog goes away when closeActivity is true.
        alertDialog.setButtonListener(object : AlertDialogFragment.ButtonListener {
            override fun onButtonClicked(buttonText: String) {
                alertDialog.dismiss()
                if(closeActivity) activity.finish()
            }

            override fun onBottomButtonClicked() {
            }
        })
        alertDialog.setDismissListener(object : DismissListener{
            override fun onDismiss() {
                if(closeActivity) activity.finish()
            }
        })
        alertDialog.showIfAbsent(activity.supportFragmentManager)
    }

    @JvmStatic
    fun openDialogUploadVideo(
        fragmentManager: FragmentManager,
        onButtonClickedListener: AlertDialogFragment.ButtonListener
    ): AlertDialogFragment {
        val dialog = AlertDialogFragment.factory
            .newInstance(
                TranslatorHolder.translator("upload_video_header"),
                AppModelManager.getInstance().getLocalizedText("upload_video_body"),
                arrayListOf(TranslatorHolder.translator("upload_video_action")),
                TranslatorHolder.translator("upload_video_cancel")
            )
        // Not cancelable, so the back key and outside taps cannot close it; only the buttons,
        // through the caller's listener, decide what happens.
        dialog.isCancelable = false
        dialog.setButtonListener(onButtonClickedListener)
        dialog.showIfAbsent(fragmentManager)
        return dialog
    }

    @JvmStatic
    fun openDialogUserBlocked(activity: FragmentActivity,
                              phoneNumber: String,
                              username: String,
                              userGender: Int) {
        val title = TranslatorHolder.translator("lv_user_blocked_alert_title")
        // The description is fetched with the user's gender so the text can be gendered, and
        // <$username$> is then replaced with the username.
        val description = AppModelManager.getInstance().translateForGender("lv_user_blocked_alert_description", userGender)
        val generalAlertDialog = AlertDialogFragment.factory
            .newInstance(
                title,
                description.replace("<\$username\$>", username),
                arrayListOf(TranslatorHolder.translator("lv_user_blocked_alert_unblock")),
                TranslatorHolder.translator("lv_user_blocked_alert_cancel")
            )
        generalAlertDialog.setButtonListener(object : AlertDialogFragment.ButtonListener {
            override fun onBottomButtonClicked() {
                generalAlertDialog.dismiss()
            }

            override fun onButtonClicked(buttonText: String) {
                // The unblock request runs asynchronously and the number leaves the user's blocks
                // only in its handler; the dialog is dismissed right away without waiting for the
                // result.
                ServerApi.unblockUser(phoneNumber, RemoveBlockedUserHandler(activity, phoneNumber))
                generalAlertDialog.dismiss()
            }
        })
        generalAlertDialog.showIfAbsent(activity.supportFragmentManager)
    }

    @JvmStatic
    fun openGroupNotAccessible(fragmentManager: FragmentManager, onOk: () -> Unit){
        val title = AppModelManager.getInstance().translate("lv_group_blocked_you_alert_title")
        val message = AppModelManager.getInstance().translate("lv_group_blocked_you_alert_description")
        val cancel = AppModelManager.getInstance().translate("not_available_group_act_ok")
        // The OK text is the only button, and its callback runs onOk.
        AlertDialogFragment.factory.showCustom(fragmentManager,title, message, arrayListOf(cancel)) {
            onOk.invoke()
        }
    }

    @JvmStatic
    fun openMyProfile(activity: AppCompatActivity) {
        // Opens the current user's own profile by passing their phone number and fixed default
        // values for the other arguments.
        ActivityNavigator.getInstance().openProfileFromUser(
            activity, Util.getMyPhoneNumber(), "", 0, null, false, -1, false, false, null)
    }

    @JvmStatic
    fun openProfile(url: String, activity: AppCompatActivity) {
        // the phone number follows the profile link prefix
        val parts = url.split(Regex("exampleapp://profile/")).toTypedArray()
        if (parts.size > 1) {
            val phoneNumber = parts[1]
            if (!phoneNumber.isNullOrEmpty()) {
                openProfileCheckUserExists(activity, phoneNumber, 0, false)
            }
        }
    }

    @JvmStatic
    fun popShareContactDialog(name: String,
                              phoneOrEmail: String,
                              context: Context,
                              clickableCallback: () -> Unit) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(AppModelManager.getInstance().translate("send_contact_popup_title"))
        // The message shows the contact on two lines: name first, then the phone or email.
        builder.setMessage(name + "\n" + phoneOrEmail)
        // Only a positive button is set; clickableCallback runs when it is tapped, and the
        // framework then closes the dialog.
        builder.setPositiveButton(AppModelManager.getInstance().translate("send_contact_popup_button_confirm")) { _, _ ->
            clickableCallback.invoke()
        }
        val dialog = builder.create()
        dialog.show()
        // The buttons are coloured after show(), because AlertDialog creates its button views only
        // when it is shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.resources.getColor(R.color.black_9))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.resources.getColor(R.color.black_9))
    }

    @JvmStatic
    fun popUpLocationServicesIsOff(activity: FragmentActivity) {
        val dialog = AlertDialogFragment.factory
            .newInstance(
                null,
                TranslatorHolder.translator("activities_no_location2"),
                arrayListOf(TranslatorHolder.translator("privacy_gps_popup_settings")),
                TranslatorHolder.translator("privacy_gps_popup_later"),
                false,
                false
            )
        dialog.setButtonListener(object : AlertDialogFragment.ButtonListener {
            override fun onButtonClicked(buttonText: String) {
                // ACTION_LOCATION_SOURCE_SETTINGS opens the system location settings page so the
                // user can turn location on.
                val intent = Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                activity.startActivity(intent)
                // dismissAllowingStateLoss does not throw if the activity's state was already
                // saved, which can happen once the settings screen is in front.
                dialog.dismissAllowingStateLoss()
            }

            override fun onBottomButtonClicked() {
                dialog.dismissAllowingStateLoss()
            }
        })
        dialog.showIfAbsent(activity.supportFragmentManager)
    }

    /**
     * Fills in a NotificationChannel before it is registered; Android ignores later changes to
     * sound and importance on a channel that already exists, except through the user's settings.
     */
    private fun setChannelDetails(
        currentChannel: NotificationChannel,
        description: String,
        canShowBadge: Boolean,
        context: Context,
        sound: Uri?,
        importance: Int
    ) {
        currentChannel.description = description
        currentChannel.setShowBadge(canShowBadge)

        // use the sound only when the ringer mode is normal
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build()
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // In silent or vibrate mode no sound is set here, so the channel keeps whatever sound it
        // already had.
        if (am.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            currentChannel.setSound(
                sound,
                audioAttributes
            )
        }
        // VISIBILITY_PUBLIC shows the full notification content on the lock screen.
        currentChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        currentChannel.importance = importance
    }

    @JvmStatic
    fun removeMessageNotificationsByMessageId(messageId: String) {
        // remove notifications with message id
        val storedData = AppPreferences.getInstance().getItemList(
            MyFcmListenerService.getNotificationsKey()
        )
        // Entries are matched on notification id, so the given message id must equal the stored
        // notification id.
        val removeThese: MutableSet<NotificationObject> = HashSet()
        for (m in storedData) {
            if (m.id == messageId) {
                removeThese.add(m)
            }
        }
        // Only the stored list changes here; no posted notification is cancelled.
        storedData.removeAll(removeThese.toSet())
        //save list
        AppPreferences.getInstance().saveItemList(MyFcmListenerService.getNotificationsKey(), storedData)
    }

    @JvmStatic
    fun setAllRead(messages: ArrayList<Message>) {
        // Marks the messages in memory only; nothing here persists the change.
        for (i in messages) i.viewed = "viewed"
    }

    @JvmStatic
    fun putIdInIdsToRemoveFromPPMExcluded(phoneNumber: String) {
        // Appends to the pending list with no duplicate check; putUsersBackIntoPPMExcluded later
        // reads this list and skips numbers already present in the exceptions.
        val removedPhonesFromPPMException = AppPreferences.getInstance()
            .getStringList("idsToRemoveFromPPMExceptions")
        removedPhonesFromPPMException.add(phoneNumber)
        AppPreferences.getInstance()
            .saveStringList("idsToRemoveFromPPMExceptions", removedPhonesFromPPMException)

    }

    @JvmStatic
    fun putUsersBackIntoPPMExcluded(){
        val removedPhonesFromPPMException = AppPreferences.getInstance()
            .getStringList("idsToRemoveFromPPMExceptions")
        val myUserToModify = Util.getMyUser()
        var didAddException = false

        myUserToModify.getPpmSetting()?.exceptions

        //also, don't do any of the below if you don't have removed any phone number from exceptions yet
        if(removedPhonesFromPPMException.isEmpty() || myUserToModify.getPpmSetting() == null) {
            return
        }
        // A missing exceptions list is replaced by an empty one so the loop below can add to it.
        if(myUserToModify.getPpmSetting()!!.exceptions == null)
            myUserToModify.getPpmSetting()!!.exceptions = ArrayList()

        for(phoneNumber in removedPhonesFromPPMException){
            // Only numbers not already in the exceptions are added, so a number queued twice is
            // added once.
            if(!myUserToModify.getPpmSetting()!!.exceptions!!.contains(phoneNumber)) {
                //add phone number into the list of excluded users
                myUserToModify.getPpmSetting()!!.exceptions!!.add(phoneNumber)
                didAddException = true
            }
        }

        // If every pending number was already present, no request is sent and the pending list
        // stays stored.
        if(didAddException){
            // The scope combines the dispatcher Dispatchers.IO with the handler above; it is
            // created per call and is not tied to any lifecycle.
            val coroutineScope = CoroutineScope(Dispatchers.IO + coroutineExceptionHandler)
            coroutineScope.launch {
                val data = UserRepository().updateProfile(myUserToModify) ?: null
                // Only a successful update replaces the cached user and clears the pending list;
                // after a failure both stay as they were, so a later call retries the same
                // numbers.
                if (data != null && data.isSuccess) {
                    //update the current user data normally
                    Util.setMyUser(myUserToModify)
                    AppPreferences.getInstance().saveStringList("idsToRemoveFromPPMExceptions",
                        ArrayList())
                }
            }
        }
    }

    // Fills in the dialing code that matches the SIM's country and moves focus to the phone field
    @Keep
    @JvmStatic
    fun Activity.setCountryCode(countryCode: EditText, telephone: EditText){
        // The country is taken from the SIM, not the network or the locale, so a device without a
        // SIM gives an ISO code that matches no entry.
        val manager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countryCodeValue =  manager.simCountryIso.uppercase(Locale.getDefault())
        val array = resources.getStringArray(R.array.CountryCodes)
        var x =""
        for (s in array) {
            // Each CountryCodes entry must contain a comma, or g[1] throws: field 0 is the dialing
            // code and field 1 is the ISO code. For example, an entry "44,GB" on a SIM reporting
            // "gb" (uppercased to "GB") matches and fills in "44".
            val g = s.split(",").toTypedArray()
            if (g[1].trim()==countryCodeValue.trim()) {
                x = g[0]
                break
            }
        }
        // If no entry matches, x is still empty, so the country-code field is cleared.
        countryCode.setText(x)
        telephone.requestFocus()
    }

    // Release event logging is switched off: the result is always false
    @Keep
    @JvmStatic
    fun shouldLogReleaseEvents() : Boolean {
        if (AppPreferences.getInstance().getStringOrNull("ENVIRONMENT") == "PROD") {
            Util.isDebug()
        }
        return false
    }

    /**
     * Builds the client-side "call ended early" dialog, with the reconnect limit from
     * liveSettings2 and the other user's name filled into the body.
     */
    @Keep
    @JvmStatic
    fun showCallEndedPrematurelyClient(activity: AppCompatActivity, userName: String){
        val alert = AlertDialogFragment.newInstance(TranslatorHolder.translator("call_end_before_session_client_ttl"),
            TranslatorHolder.translator("call_end_before_session_client_body")
                .replace("<\$num\$>", AppModelManager.getInstance().liveSettings2.ppmCallSettings.maxMinutesToReconnect.toString())
                .replace("<\$username\$>", userName),
            null,
            TranslatorHolder.translator("call_end_before_session_client_ok"))
        alert
            .setButtonListener(object : AlertDialogFragment.ButtonListener {
                override fun onButtonClicked(buttonText: String) {
                    // Only the client variants send the main button to the packages screen, with
                    // the "call_screen" and "premium_call" arguments; the talent variants only
                    // dismiss.
                    ActivityNavigator.getInstance().openOurPackages(activity, "call_screen", "premium_call", null)
                    // dismissAllowingStateLoss is used so that dismissing does not throw if the
                    // activity has already saved its state, for example after navigating to the
                    // packages screen.
                    alert
                        .dismissAllowingStateLoss()
                }

                override fun onBottomButtonClicked() {
                    alert
                        .dismissAllowingStateLoss()
                }
            })
        alert
            .showIfAbsent(activity.getSupportFragmentManager())
    }

    /**
     * This is the talent counterpart of the dialog above, with the same placeholders filled in;
     * both of its buttons only close the dialog.
     */
    @Keep
    @JvmStatic
    fun showCallEndedPrematurelyTalent(activity: AppCompatActivity, userName: String){
        val alert = AlertDialogFragment.newInstance(TranslatorHolder.translator("call_end_before_session_talent_ttl"),
            TranslatorHolder.translator("call_end_before_session_talent_body")
                .replace("<\$username\$>", userName)
                .replace("<\$num\$>", AppModelManager.getInstance().liveSettings2.ppmCallSettings.maxMinutesToReconnect.toString()),
            null,
            TranslatorHolder.translator("call_end_before_session_talent_ok"))
        alert
            .setButtonListener(object : AlertDialogFragment.ButtonListener {
                override fun onBottomButtonClicked() {
                    alert
                        .dismissAllowingStateLoss()
                }

                override fun onButtonClicked(buttonText: String) {
                    alert
                        .dismissAllowingStateLoss()
                }
            })
        alert
            .showIfAbsent(activity.getSupportFragmentManager())
    }

    @Keep
    @JvmStatic
    fun showCallNoCreditsClient(activity: AppCompatActivity){
        // Unlike the other call dialogs, this one passes a list with one extra "purchase" button,
        // whose click goes to onButtonClicked and opens the packages screen.
        val alert = AlertDialogFragment.newInstance(TranslatorHolder.translator("call_end_no_truffs_client_ttl"), TranslatorHolder.translator("call_end_no_truffs_client_body"), arrayListOf(TranslatorHolder.translator("call_end_no_truffs_client_purchase")), TranslatorHolder.translator("call_end_no_truffs_client_ok"))
        alert
            .setButtonListener(object : AlertDialogFragment.ButtonListener {
                override fun onButtonClicked(buttonText: String) {
                    ActivityNavigator.getInstance().openOurPackages(activity, "call_screen", "premium_call", null)
                    alert
                        .dismissAllowingStateLoss()
                }

                override fun onBottomButtonClicked() {
                    alert
                        .dismissAllowingStateLoss()
                }
            })
        alert
            .showIfAbsent(activity.getSupportFragmentManager())
    }

    @Keep
    @JvmStatic
    fun showCallNoCreditsTalent(activity: AppCompatActivity, userName: String){
        // Only the username placeholder is filled here; no reconnect limit is shown to the talent.
        val alert = AlertDialogFragment.newInstance(TranslatorHolder.translator("call_end_no_truffs_talent_ttl"), TranslatorHolder.translator("call_end_no_truffs_talent_body").replace("<\$username\$>", userName), null, TranslatorHolder.translator("call_end_no_truffs_talent_ok"))
        alert
            .setButtonListener(object : AlertDialogFragment.ButtonListener {
                override fun onBottomButtonClicked() {
                    alert
                        .dismissAllowingStateLoss()
                }

                override fun onButtonClicked(buttonText: String) {
                    alert
                        .dismissAllowingStateLoss()
                }
            })
        alert
            .showIfAbsent(activity.getSupportFragmentManager())
    }

    @Keep
    @JvmStatic
    fun showCallSessionEndedClient(activity: AppCompatActivity, sessionDuration: Int){
        // The duration is inserted as a raw integer, with no unit conversion.
        val alert = AlertDialogFragment.newInstance(TranslatorHolder.translator("call_end_session_ended_client_ttl"),
            TranslatorHolder.translator("call_end_session_ended_client_body").replace("<\$duration\$>", sessionDuration.toString()),
            null,
            TranslatorHolder.translator("call_end_session_ended_client_ok"))
        alert
            .setButtonListener(object : AlertDialogFragment.ButtonListener {
                override fun onBottomButtonClicked() {
                    alert
                        .dismissAllowingStateLoss()
                }

                override fun onButtonClicked(buttonText: String) {
                    alert
                        .dismissAllowingStateLoss()
                }
            })
        alert
            .showIfAbsent(activity.getSupportFragmentManager())
    }

    @Keep
    @JvmStatic
    fun showCallSessionEndedTalent(activity: AppCompatActivity, userName: String, sessionDuration: Int){
        // Both placeholders are replaced one after the other, so the order of the replace calls
        // does not change the result.
        val alert = AlertDialogFragment.newInstance(TranslatorHolder.translator("call_end_session_ended_talent_ttl"),
            TranslatorHolder.translator("call_end_session_ended_talent_body")
                .replace("<\$username\$>", userName)
                .replace("<\$duration\$>", sessionDuration.toString()),
            null,
            TranslatorHolder.translator("call_end_session_ended_talent_ok"))
        alert
            .setButtonListener(object : AlertDialogFragment.ButtonListener {
                override fun onBottomButtonClicked() {
                    alert
                        .dismissAllowingStateLoss()
                }

                override fun onButtonClicked(buttonText: String) {
                    alert
                        .dismissAllowingStateLoss()
                }
            })
        alert
            .showIfAbsent(activity.getSupportFragmentManager())
    }

    @Keep
    @JvmStatic
    fun showPhotosensitivityWarningDialog(fragmentManager: FragmentManager) {
        // These texts come from AppModelManager.getString and not from TranslatorHolder, unlike
        // the call dialogs above.
        val headerText = AppModelManager.getInstance().translate("photosensitivity_header")
        val bodyText = AppModelManager.getInstance().translate("photosensitivity_body")
        val buttonText = AppModelManager.getInstance().translate("OK")
        AlertDialogFragment.showCustom(
            fragmentManager, headerText, bodyText, arrayListOf(buttonText)
        )
    }

    @Keep
    @JvmStatic
    fun startDeleteMessage(context: AppCompatActivity, message: Message, deleteType: Consts.DeleteType, afterClick: Function0<Unit>) {
        // Only JustForMe sets the deletedForMe flag; every delete type still marks the status and
        // saves the message locally.
        if(deleteType == Consts.DeleteType.JustForMe){
            message.deletedForMe = true
        }
        // The status 99 written here is what the delayed check below looks for. It is saved before
        // the request is sent, so the local row changes even if the server call later fails.
        message.status = 99
        AppDatabase.requireDatabase().phoneDao.updateMessage(message)
        val shareResponseHandler: JsonResponseHandler = object : JsonResponseHandler(context, false) {
            override fun onSuccess(statusCode: Int, headers: Array<Header>, json: JSONObject) {
                super.onSuccess(statusCode, headers, json)
                mLogger.printResonce("DELETEMESSAGE $json")
                try {

                    val isSuccess = json.getBoolean("isSuccess")
                    // getString throws if "errorCode" is missing. That jumps to the catch block
                    // before isSuccess is checked, so afterClick never runs for such a response.
                    val error = json.getString("errorCode")

                    if(isSuccess){
                        // wait 5 seconds; if the message is still pending deletion, run afterClick
                        CoroutineScope(Dispatchers.IO).launch {
                            delay(5000)
                            // The message is read again by id because other code may have changed
                            // or removed the row during the 5000 ms wait. A null result or a
                            // different status skips afterClick.
                            val storedMessage = AppDatabase.requireDatabase().phoneDao.getMessageById(message.messageId)
                            if(storedMessage != null && storedMessage.status == 99){
                                // afterClick is run back on the UI thread because the check runs
                                // on an IO coroutine.
                                context.runOnUiThread{
                                    afterClick()
                                }
                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace();
                }
            }
        }
        val ids = ArrayList<String>()
        ids.add(message.messageId)


        // Only one message id is sent. The second argument is null, and the handler above is the
        // only path that reacts to the result.
        ServerApi.deleteMessages(ids, null, deleteType, shareResponseHandler)
    }

    /**
     * On timeout, withTimeout throws TimeoutCancellationException and nothing is returned. A null
     * result therefore only means the continuation was resumed with null. The block must resume
     * its continuation exactly once.
     */
    suspend fun <T>suspendCoroutineWithTimeout(timeout: Long, block: (Continuation<T>) -> Unit): T? {
        // The holder carries the value out of the withTimeout lambda so it can be returned after
        // the lambda finishes.
        val ref = Ref.ObjectRef<T?>()
        withTimeout(timeout) {
            ref.element = suspendCoroutine(block = block)
        }
        return ref.element
    }

    @Keep
    @JvmStatic
    fun unblockUser(phoneNumber: String, chatId: String, type: Int, firstSuccess: Function0<Unit> , secondSuccess: Function0<Unit>) {
        // Type 1 unblocks a direct contact by phone number and ignores chatId; any other type
        // removes the block for that phone number in the public group chatId.
        if (type == 1) {
            ServerApi.unblockUser(phoneNumber, object : JsonResponseHandler() {
                override fun onSuccess(statusCode: Int, headers: Array<Header>, json: JSONObject) {
                    super.onSuccess(statusCode, headers, json)
                    try {
                        val success = json.optBoolean("isSuccess")
                        // firstSuccess runs only when the response reports isSuccess true; a false
                        // or missing flag does nothing.
                        if (success) {
                            firstSuccess()
                        }
                    } catch (e: Exception) {
                        if (Util.isDebug()) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        } else {
            val userConfig = ArrayList<String>()
            userConfig.add(phoneNumber)

            ServerApi.unblockPublicGroupMember(
                chatId,
                userConfig,
                object : JsonResponseHandler() {
                    override fun onSuccess(statusCode: Int, headers: Array<Header>, json: JSONObject) {
                        super.onSuccess(statusCode, headers, json)
                        try {
                            // secondSuccess runs on any successful HTTP response, without checking
                            // isSuccess in the body.
                            secondSuccess()
                        } catch (e: Exception) {
                            // Exceptions thrown by the caller's callbacks are caught here and
                            // printed only in debug builds.
                            if (Util.isDebug()) {
                                e.printStackTrace()
                            }
                        }
                    }
                })
        }
    }

    /**
     * Status 3 sets the stored "blocked" flag and, while a BaseActivity is current, shuts the
     * calling client down so it starts afresh. Any other status clears the flag and closes BlockUserActivity if it is open
     * and not already finishing.
     */
    fun checkBlockedUnblocked(status:Int){
            if (status == 3) {
                AppPreferences.getInstance().setBoolean("blocked", true)
                val instance = BaseActivity.currentInstance
                // The calling client is shut down; it starts afresh when a screen binds it again.
                if(instance != null)
                    SinchService.getService()?.shutdown(instance)
            } else {
                AppPreferences.getInstance().setBoolean("blocked", false)
                val instance: Activity? = BlockUserActivity.instance
                if (instance != null && !instance.isFinishing) {
                    BlockUserActivity.instance.finish()
                }
            }
    }

    @Keep
    @JvmStatic
    fun updateUsername(appCompatActivity: AppCompatActivity, username: String){
        val user = Util.getMyUser()
        // The new name is set on the user object before the request. It is saved with setMyUser
        // only after the server reports success.
        user.userName = username
        ServerApi.updateProfile(user, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?){
                super.onSuccess(statusCode, headers, response)
                if (response != null && response.optBoolean("isSuccess", false)) {
                    // The "@" prefix is added only to the saved copy, so sending "alice" stores
                    // "@alice" locally.
                    user.userName = "@" + user.userName
                    Util.setMyUser(user)
                    val main = MainActivity.instance
                    // The profile screen is refreshed only when MainActivity has a live instance
                    // with a profile fragment; otherwise only the stored user changes.
                    if (main != null) {
                        val profileFragment = main.profileFragment
                        profileFragment?.updateUser(user)
                    }
                }
                else {
                    // An isSuccess of false, a missing flag or a null body shows the same
                    // network-error dialog as a transport failure.
                    AlertDialogFragment.showNetworkError(appCompatActivity.getSupportFragmentManager())
                }
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONObject?){
                super.onFailure(statusCode, headers, throwable, errorResponse)
                 AlertDialogFragment.showNetworkError(appCompatActivity.getSupportFragmentManager())
            }
        })
    }

    /**
     * Returns true for the four states activated by the current user (three PPP states and
     * PPM_ACTIVATED_BY_ME) and false for every other state.
     */
    fun activatedPremiumChatByMe(premiumChatState: Consts.PremiumChatState) : Boolean
    {
        if ((premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_NOT_PAID) ||
            (premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_PAID) ||
            (premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_EXPIRED) ||
            (premiumChatState == Consts.PremiumChatState.PPM_ACTIVATED_BY_ME))
            return true
        return false
    }

    /**
     * Returns true for the five states activated by the other party, covering both PPM approval
     * states; every other state gives false.
     */
    fun activatedPremiumChatByOther(premiumChatState: Consts.PremiumChatState) : Boolean
    {
        if ((premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_PAID) ||
            (premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_NOT_PAID) ||
            (premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_EXPIRED) ||
            (premiumChatState == Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_APPROVED) ||
            (premiumChatState == Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_NOT_APPROVED))
            return true
        return false
    }

    // Adds user to settings table to track new of user becoming live
    fun addToNotifyIfLive(id: String) {
        // This is a read-modify-write on the settings row and runs on the caller's thread. Two
        // calls at the same time could each read the old list before either writes it back.
        val settings = AppDatabase.requireDatabase().paymentDao.getSettings() ?: return
        settings.wantToGetnotifedWhenLive.add(id)
        AppDatabase.requireDatabase().paymentDao.updateSettings(settings)
    }

    /**
     * Shows the gift (or tip) banner along the bottom of rootLayout on the main thread; the banner hides
     * itself after a delay and then tells onSendSuccessListener.
     */
    fun Activity.animateGiftPopup(giftId: String?, giftValue: Double, rootLayout: ConstraintLayout, isJoker: Boolean, sendTipResponse: SendTipResponse?, onSendSuccessListener: GiftAnimationListener?, showSubtext: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            giftPopupCoroutine(this@animateGiftPopup, rootLayout, giftId, showSubtext, isJoker, giftValue,
                onSendSuccessListener, sendTipResponse)
        }
    }

    /**
     * Uses short-circuit evaluation, so it returns true as soon as one section's
     * showSwitchForSection is true and skips the sections after it.
     */
    fun checkIfAnyTutorialAlreadyHappen() =
        showSwitchForSection(Consts.peopleTabKeys) ||
                showSwitchForSection(Consts.chatKeys) ||
                showSwitchForSection(Consts.watchingStreamsKeys) ||
                showSwitchForSection(Consts.liveStreamingKeys) ||
                showSwitchForSection(Consts.setupSteammKeys) ||
                showSwitchForSection(Consts.talentHubKeys)

    fun checkLiveLoadsNeedUpload() {
        // A missing or empty stored value means there is nothing to upload, so the method returns
        // before any JSON parsing.
        val jsonString = AppPreferences.getInstance().getStringOrNull("liveLogFile")
        if (jsonString.isNullOrEmpty()) {
            return
        }
        val json = JSONObject(jsonString)
        // JSONObject.getString throws when a key is absent, so the emptiness check below only
        // filters keys that are present but empty.
        val nanoLogSas = json.getString("nanoLogSas")
        val eventsLog = json.getString("eventsLog")


        if (!nanoLogSas.isNullOrEmpty() && !eventsLog.isNullOrEmpty()) {
            FileUploadUtil.uploadStringAsTextFileToServer(eventsLog, nanoLogSas, LiveLogUploadListener())
        }
    }

    /**
     * Passes 1000 ms as the limit to suspendCoroutineWithTimeout, and declineAndSendMessage
     * resumes the continuation. The nullable Boolean leaves room for a call that yields no answer.
     */
    suspend fun checkMessageRequestDeclineAndSendMessage(message: Message?, chat: Chat?): Boolean? =
        suspendCoroutineWithTimeout<Boolean>(1000L) { continuation ->
            declineAndSendMessage(message, chat, continuation)
        }

    /**
     * Non-suspending variant that returns immediately, gives no result, and does its sending in a
     * new Main-thread scope.
     */
    fun checkMessageRequestDeclineAndSendMessageJava(message: Message, chat: Chat) {
        // Takes the declined path only when the request is declined and was made by someone other
        // than this phone number. Any other chat, including one with no message request, sends
        // normally.
        if (chat.messageRequest != null && chat.messageRequest!!.status == MessageRequestStatus.DECLINED && chat.messageRequest!!.requesterId != Util.getMyPhoneNumber()) {
            CoroutineScope(Dispatchers.Main).launch {
                sendDeclinedMessage(chat, message)
            }
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                sendMessageToServer(message)
            }
        }
    }

    /**
     * The suspending side of checkMessageRequestDeclineAndSendMessageJava: the same two paths, and
     * the continuation gets whether the message went out.
     */
    private fun declineAndSendMessage(message: Message?, chat: Chat?, continuation: Continuation<Boolean>) {
        if (message == null || chat == null) {
            continuation.resume(false)
            return
        }
        CoroutineScope(Dispatchers.Main + coroutineExceptionHandler).launch {
            if (chat.messageRequest != null && chat.messageRequest!!.status == MessageRequestStatus.DECLINED && chat.messageRequest!!.requesterId != Util.getMyPhoneNumber()) {
                val finalValue = Ref.ObjectRef<Any>()
                sendMessageAfterDecline(finalValue, chat, message)
                continuation.resume(finalValue.element == true)
            } else {
                continuation.resume(sendMessageToServer(message) == true)
            }
        }
    }

    /**
     * This user declined the other user's message request; writing to them approves it, on the
     * server and in the stored chat, before the message is sent.
     */
    suspend fun sendDeclinedMessage(chat: Chat, message: Message): Boolean? {
        ServerApi.takeActionOnMessageRequest(MessageRequestStatus.Approved, chat.id, JsonResponseHandler())
        chat.messageRequest!!.status = MessageRequestStatus.Approved
        AppDatabase.requireDatabase().getUserDao().updateChat(chat)
        return sendMessageToServer(message)
    }

    suspend fun sendDeclinedMessage(chat: Chat, continuation: Continuation<Any>, message: Message) {
        continuation.resume(sendDeclinedMessage(chat, message) == true)
    }

    /**
     * The suspending side of checkPPMAndSendMessageJava: the message is shown and sent when no
     * price applies or the user can pay it, and the continuation gets the send result; otherwise
     * the buy-truffles dialog is shown and the continuation gets false.
     */
    private fun sendWithPpmCheck(
        chat: Chat?,
        message: Message?,
        shouldCheckPPM: Boolean,
        premiumChatState: Consts.PremiumChatState?,
        addMessageToListView: Boolean,
        continuation: Continuation<Boolean>
    ) {
        if (chat == null || message == null) {
            continuation.resume(false)
            return
        }
        val chatPackage = chat.chatPackage
        val showAndSend = { second: Boolean ->
            if (addMessageToListView) {
                ChatInnerActivity.instance?.addMessage(message)
            }
            ChatInnerActivity.instance?.postMessageToUi(message)
            CoroutineScope(Dispatchers.Main + coroutineExceptionHandler).launch {
                if (second) ppmSendMessageSecond(continuation, message, chat)
                else ppmSendMessageFirst(continuation, message, chat)
            }
        }
        if (!shouldCheckPPM || premiumChatState !== Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_APPROVED) {
            showAndSend(false)
            return
        } else if (chatPackage != null && chatPackage.packagePricingLevel.isEmpty()) {
            showAndSend(true)
            return
        }
        val otherUserObject = chat.otherUserObject
        val me = Util.getMyUser()
        // Only the first price level decides the price of this message.
        val price = chatPackage!!.packagePricingLevel[0].price
        var maxTruffles = me.credit.totalCredit
        if (me.additional.isRobinHood) {
            maxTruffles = min(maxTruffles, otherUserObject!!.additional.maxCreditsToSend!!)
        }
        if (maxTruffles >= price) {
            showAndSend(false)
            return
        }
        val dialog = GeneralAlertDialog.newInstance(
            TranslatorHolder.translator("not_enough_truffles_ttl"),
            TranslatorHolder.translator("not_enoufh_truffles_msg").replace("<\$num\$>", price.toString()),
            arrayListOf(TranslatorHolder.translator("not_enough_trf_buy")),
            TranslatorHolder.translator("not_enough_trf_cancel"),
            false,
            false
        )
        dialog.setButtonListener(PpmSendMessageButtonListener(chat, otherUserObject, dialog))
        ChatInnerActivity.instance?.let { dialog.showIfAbsent(it.supportFragmentManager) }
        continuation.resume(false)
    }

    /**
     * The work runs only while a network connection is available.
     */
    fun checkOnlineChatUsers(applicationContext: Context) {
        val workRequest: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(OnlineUsersForChatPreviewWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()

        // With KEEP and a fixed unique name, a new request is dropped while an earlier one is
        // still pending or running, so repeated calls do not stack workers.
        WorkManager.getInstance(applicationContext).enqueueUniqueWork("OnlineUsersWorker", ExistingWorkPolicy.KEEP, workRequest)
    }

    /**
     * Allows up to 10000 ms. The state and flag arguments are passed to sendWithPpmCheck in a
     * different order than they are declared here, so keep that order when editing either side.
     */
    suspend fun checkPPMAndSendMessage(chat: Chat?,
                                       message: Message?,
                                       premiumChatState: Consts.PremiumChatState?,
                                       shouldCheckPPM: Boolean,
                                       addMessageToListView: Boolean): Boolean? =
        suspendCoroutineWithTimeout<Boolean>(10000L) { continuation ->
            sendWithPpmCheck(chat, message, shouldCheckPPM, premiumChatState, addMessageToListView, continuation)
        }

    fun checkPushNotificationsEnabledCallAvailability(
        activity: AppCompatActivity,
    ){
        // With no stored user there is no call-availability setting to check, so the method stops
        // early.
        if (Util.getMyUser() == null) return
        val myPermissionManager = PermissionManager(activity)
        // Prompts only when notifications are off while the user is available for calls.
        if (!myPermissionManager.areNotificationsEnabled() && Util.getMyUser().isAvailableForCall) {
            myPermissionManager.showSettingsDialog(DismissDialogAction(activity))
        }
    }

    /**
     * Values that must survive the wipe are read before clearAll, because they cannot be read
     * after it.
     */
    fun cleanSharedPrefs(context: Context) {
        val env = AppPreferences.getInstance().getStringOrNull("ENVIRONMENT")
        val debugOn = AppPreferences.getInstance().getBoolean("debug mode")
        val logsOn= AppPreferences.getInstance().getBooleanOr("logs mode", false)
        val referral = AppPreferences.getInstance().getStringWithDefault("referral", null)
        val originType = AppPreferences.getInstance().getInt("origin_type", 0)
        val originId = AppPreferences.getInstance().getStringWithDefault("origin_id", null)
        AppPreferences.getInstance().clearAll()
        // Environment, debug and logs flags are always written back. Referral and origin values
        // are restored only when non-empty or non-zero, so an empty value is not stored again.
        AppPreferences.getInstance().applyString("ENVIRONMENT", env)
        AppPreferences.getInstance().setBoolean("debug mode", debugOn)
        AppPreferences.getInstance().setBoolean("logs mode", logsOn)
        if (referral != null && referral.isNotEmpty()) {
            AppPreferences.getInstance().applyString("referral", referral)
        }
        if (originType != 0) {
            AppPreferences.getInstance().setInt("origin_type", originType)
        }
        if (originId != null && originId.isNotEmpty()) {
            AppPreferences.getInstance().applyString("origin_id", originId)
        }
        AppPreferences.getInstance().setDeveloperMode(context, true)
    }

    /**
     * Copies in 1024-byte chunks until read returns 0 or -1. A failure to open either stream
     * propagates to the caller, while read or write errors are printed and swallowed, leaving a
     * partial copy.
     */
    @Suppress("ConvertTryFinallyToUseCall")
    fun copyFile(src: File?, dst: File?) {
        val `in`: InputStream = FileInputStream(src)
        try {
            val out: OutputStream = FileOutputStream(dst)
            try {
                val buf = ByteArray(1024)
                var len: Int
                while ((`in`.read(buf).also { len = it }) > 0) {
                    out.write(buf, 0, len)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The output stream is closed in the inner finally and the input in the outer one,
                // so both close even when copying stops early.
                out.close()
            }
        } finally {
            `in`.close()
        }
    }

    fun copyLinkOnClick(activity: FragmentActivity, text: String) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text also serves as the clip's label.
        val clip = ClipData.newPlainText(text, text)
        clipboard.setPrimaryClip(clip)
        val topInfoDropDown = TopInfoDropDown.newInstance(
            TranslatorHolder.translator("link_copy_verification"),
            null,
            null,
            null,
            null,
            true,
            3000L
        )
        // The tracking event fires before the drop-down is shown, on every copy.
        TrackingHelper.trackEvent("Invite Users Selected", null)
        topInfoDropDown.show(activity.supportFragmentManager)
    }

    fun createNotificationChannel(mNotificationManager: NotificationManager, currentChannel: NotificationChannel) {
        try {
            mNotificationManager.createNotificationChannel(currentChannel)
        } catch (e: Exception) {
            // Only the message is kept in the new Throwable, so Crashlytics records no original
            // stack trace. The failure is not rethrown.
            val exceptionForCrashlytics = Throwable("create notification error - " + e.message)
            FirebaseCrashlytics.getInstance().recordException(exceptionForCrashlytics)
        }
    }

    fun deleteChat(context: Context, chat: Chat?, removeChatFromDB: Boolean) {
        // Locks on the UtilsV2 object, so concurrent deleteChat calls run one after another.
        synchronized(this) {
            // The chat row itself is removed only on request, but its messages and chat entries
            // below are always removed when a chat is given. A null chat does nothing.
            if (removeChatFromDB && chat != null) {
                AppDatabase.getInstance().getUserDao().delete(chat)
            }
            if (chat != null) {
                val messageList: List<Message> = AppDatabase.getInstance().getPhoneDao().getChatMessageList(chat.id)
                var i = 0
                val messageListSize = messageList.size
                while (i < messageListSize) {
                    val m = messageList[i]
                    AppDatabase.getInstance().getPhoneDao().deleteMessage(m)
                    // For type 3, a local file is deleted when filePath is set. Otherwise the
                    // server path in text is evicted from both image-loader caches, keyed by
                    // ServerApi.webUrl plus text.
                    if (m.type == 3) {
                        if (m.filePath != null && m.filePath != "") {
                            SdCardManager.forContext(context).deleteFile(m.filePath)
                        } else if (m.text != null && m.text != "") {
                            DiskCacheUtils.removeFromCache(ServerApi.webUrl + m.text, ImageLoader.getInstance().diskCache)
                            MemoryCacheUtils.removeFromCache(ServerApi.webUrl + m.text, ImageLoader.getInstance().memoryCache)
                        }
                    }
                    if (m.type == 5) {
                        if (m.filePath != null && m.filePath != "") {
                            SdCardManager.forContext(context).deleteFile(m.filePath)
                        }
                    }
                    // Type 4 may hold two files, and both filePath and url are passed to
                    // deleteFile.
                    if (m.type == 4) {
                        if (m.filePath != null && m.filePath != "") {
                            SdCardManager.forContext(context).deleteFile(m.filePath)
                        }
                        if (m.url != null && m.url != "") {
                            SdCardManager.forContext(context).deleteFile(m.url)
                        }
                    }
                    i++
                }
                // Chat-level entries are deleted after every message row and file has been
                // handled.
                AppDatabase.getInstance().getChatDao().deleteChatUsers(chat.id)
            }
        }
    }

    /**
     * Maps a 0..1 fraction linearly onto min..max and truncates toward zero, for example 0.5 with
     * min 10 and max 30 gives 20.
     */
    fun denormalize(value: Float, min: Int, max: Int): Int {
        return (value * (max - min) + min).toInt()
    }

    fun doubleOrZero(value: Double?): Double {
        return value ?: 0.0
    }

    /**
     * Declared inside the object, so callers need UtilsV2 as a receiver in scope to use it.
     */
    fun View.fadeVisibility(visibility: Int, duration: Long) {
        val fade = Fade()
        fade.duration = duration
        fade.addTarget(this)
        // The view must be attached to a ViewGroup parent, or this cast throws.
        val parent = this.parent as ViewGroup
        // The transition must begin before visibility changes so that the change is animated as a
        // fade.
        TransitionManager.beginDelayedTransition(parent, fade)
        this.visibility = visibility
    }

    /**
     * Removes the chat from the stored group list matching its type (5 or 2), then re-adds it as a
     * group and saves the user. Other types are only added. Nothing happens without a stored user.
     */
    fun fixGroupType(chat: Chat) {
        val myUser: User? = Util.getMyUser()
        if (myUser != null) {
            if (chat.type == 5) {
                myUser.removePrivateGroupWithId(chat.id)
            } else if (chat.type == 2) {
                myUser.removePublicGroupWithId(chat.id)
            }
            myUser.addGroup(chat.asGroup())
            Util.setMyUser(myUser)
        }
    }

    fun followOtherUser(
        phoneNumber: String,
        follow: Boolean,
        context: BaseActivity,
        liveRepository: LiveRepository,
    ) {
        // Fire-and-forget on the IO dispatcher. A failure inside followUser reaches
        // coroutineExceptionHandler, which absorbs it.
        CoroutineScope(
            Dispatchers.IO + coroutineExceptionHandler
        ).launch {
            followUserContinuation(liveRepository, phoneNumber, follow, context)
        }
    }

    fun getBigNumbersPresentation(number: Double): String {
        // Keeps at most one decimal and truncates instead of rounding, for example 1,234,567
        // becomes 1.2M and 9,999 becomes 9.9K.
        val df = DecimalFormat("#,###,###.#")
        df.roundingMode = RoundingMode.DOWN
        return when {
            number < 9999 -> {
                // Values below 9999 are rounded up to a whole number, so 1234.2 shows as 1,235.
                df.format(Math.ceil(number).toInt())
            }
            number < 999999 -> {
                // Exact thousands drop the decimal, so 5000 gives 5K and 1500 gives 1.5K.
                if (number % 1000 == 0.0)
                    return df.format((number / 1000).toInt()) + "K"
                else
                    return df.format(number / 1000) + "K"
            }
            number < 999999999 -> {
                if (number % 1000000 == 0.0)
                    return df.format((number / 1000000).toInt()) + "M"
                return df.format(number / 1000000) + "M"
            }
            else -> {
                // From 999,999,999 up, the raw Double.toString text is returned with no suffix.
                number.toString()
            }
        }
    }

    /**
     * get image Bitmap from Uri
     * @param context goes by the name context
     * @param imageUri Uri of image
     * @return Bitmap
     */
    @Throws(IOException::class)
    fun getBitmapFromUri(context: Context, imageUri: Uri): Bitmap? {
        // Below API 28, decoding goes through BitmapFactory on a stream closed by use, and yields
        // null if the stream cannot be opened. From 28 on, ImageDecoder throws IOException on
        // failure.
        return if (Build.VERSION.SDK_INT < 28) {
            context.contentResolver.openInputStream(imageUri)?.use { stream ->
                BitmapFactory.decodeStream(stream)
            }
        } else {
            val source = ImageDecoder.createSource(context.contentResolver, imageUri)
            ImageDecoder.decodeBitmap(source)
        }
    }

    /**
     * get HashMap<KeyCountryName, ValueCountryCode>
     * @return HashMap<String, String>
     */
    fun getCountriesCodeByName(): HashMap<String, String> {
        // Keys are display names in the default locale's language. The first locale seen for each
        // name wins, and locales without a country are skipped.
        val countries = Locale.getAvailableLocales()
        val addedList = HashMap<String, String>()
        for (country in countries) {
            if (country.displayCountry.trim().isNotEmpty() && !addedList.containsKey(country.displayCountry.toString())) {
                addedList[country.displayCountry.toString()] = country.country
            }
        }
        return addedList
    }

    /**
     * get list of Country Code by names
     * @return list of country codes
     */
    fun getCountriesCodes(countryNames: List<String>): List<String> {
        // Rebuilds the name map on every call. Unknown names are dropped silently, and input order
        // and duplicates are kept.
        val toReturn = ArrayList<String>()
        val codesMap = getCountriesCodeByName()
        countryNames.forEach {
            if (codesMap.containsKey(it))
                toReturn.add(codesMap[it]!!)
        }
        return toReturn
    }

    /**
     * get list of Country Names by codes
     * @return list of country names
     */
    fun getCountriesName(countryCodes: List<String>): List<String> {
        // Same lookup in the other direction: unknown codes are skipped and order follows the
        // input list.
        val countries = ArrayList<String>()
        val nameMap = getCountriesNameByCode()

        countryCodes.forEach {
            if (nameMap.containsKey(it)) {
                countries.add(nameMap[it]!!)
            }
        }

        return countries
    }

    /**
     * get HashMap<KeyCountryCode, ValueCountryName>
     * @return HashMap<String, String>
     */
    fun getCountriesNameByCode(): HashMap<String, String> {
        // Keyed by country code, so many locales that share a code, such as several languages in
        // one country, collapse to the first one's display name.
        val locales = Locale.getAvailableLocales()
        val addedList = HashMap<String, String>()
        for (locale in locales) {
            if (locale.country.trim().isNotEmpty() && !addedList.containsKey(locale.country.toString())) {
                addedList[locale.country.toString()] = locale.displayCountry
            }
        }
        return addedList
    }

    fun getFileNameFromUri(fileUri: Uri, applicationContext: Context): String? {
        // A file Uri yields the last segment of its path. A null scheme compares as not equal and
        // goes to the content query.
        return if (fileUri.scheme.equals("file")) {
            File(fileUri.path!!).name
        } else {
            // Returns null when the query returns no cursor, has no rows, or lacks the
            // display-name column. The cursor is closed by use.
            applicationContext.contentResolver.query(fileUri, null, null, null, null)?.use { cursor ->
                val displayNameIndex = if (cursor.moveToFirst()) cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME) else -1
                if (displayNameIndex != -1) cursor.getString(displayNameIndex) else null
            }
        }
    }

    @Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
    fun isSimSupport(context: Context): Boolean {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return tm.simState != TelephonyManager.SIM_STATE_ABSENT
    }


    @Suppress("DEPRECATION")
    fun Context.isDarkMode(): Boolean {
        return applicationContext.resources?.configuration?.uiMode == Configuration.UI_MODE_TYPE_NORMAL or Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Only MODE_IN_CALL counts, so other audio modes such as MODE_IN_COMMUNICATION return false.
     */
    fun isCallActive(context: Context): Boolean {
        val manager: AudioManager = context.getSystemService(AppCompatActivity.AUDIO_SERVICE) as AudioManager
        return manager.mode == AudioManager.MODE_IN_CALL
    }

    ////////////////////////////////// [USER & CONTACTS STATES]  /////////////////////////////////////////
    /** Runs the sync of the user's data once when one is due (BaseActivity.syncPending). */
    fun runSyncIfNeeded(context: Context) {
        if (BaseActivity.syncPending) {
            BaseActivity.syncPending = false
            SyncManagerV2.performSync(context.applicationContext, null)
        }
    }

    fun BaseActivity.initContactsAndPubnub() {
        AppPreferences.getInstance().setLoggedIn(true)
        BaseActivity.contactsInitialized = true
        runSyncIfNeeded(this)
        LocationTracker.getInstance().startTracking()
        PubnubManager.subscribeChannel(Util.getMyUser().phoneNumber)
        AppPreferences.getInstance().setInt("11121", 3)
        ActivityNavigator.getInstance().openMainActivity(this, "11150")
        SFMCSdk.requestSdk { sdk -> sdk.let { sfmcSdk -> setupSfmcIdentity(sfmcSdk) } }
        RegistrationActivity.instance?.finish()
        BackupSetCodeActivity.instance?.finish()
    }

    fun isLoggedIn(): Boolean {
        return AppPreferences.getInstance().isLoggedIn()
    }

    /**
     * True for the four states in which this user activated the premium chat, whether it is paid,
     * unpaid or expired.
     */
    fun isMyPremium(premiumChatState: Consts.PremiumChatState): Boolean {
        return premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_NOT_PAID
                || premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_PAID
                || premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_EXPIRED
                || premiumChatState == Consts.PremiumChatState.PPM_ACTIVATED_BY_ME
    }

    /**
     * True when another user activated the premium group and it is expired or not yet paid.
     */
    fun isPremiumGroupNotPaid(premiumChatState: Consts.PremiumChatState): Boolean {
        return premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_EXPIRED
                || premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_NOT_PAID
    }

    /**
     * Maps a status number to a translated label in steps of ten. For example, 25 fails the checks
     * for below 11 and below 21 but passes below 31, giving "status_skilled". Zero and negative
     * values get the newbie label, and 81 or more gets the last key.
     */
    fun getStatusText(status: Int): String {
        return when {
            status < 11 -> {
                TranslatorHolder.translator("status_newbie") as String
            }
            status < 21 -> {
                TranslatorHolder.translator("status_rookie") as String
            }
            status < 31 -> {
                TranslatorHolder.translator("status_skilled") as String
            }
            status < 41 -> {
                TranslatorHolder.translator("status_senior") as String
            }
            status < 51 -> {
                TranslatorHolder.translator("status_pro") as String
            }
            status < 61 -> {
                TranslatorHolder.translator("status_expert") as String
            }
            status < 71 -> {
                TranslatorHolder.translator("status_master") as String
            }
            status < 81 -> {
                TranslatorHolder.translator("status_superstar") as String
            }
            else -> {
                TranslatorHolder.translator("status_superster10") as String
            }

        }
    }

    /**
     * Picks the badge drawable for levels 1 to 8; any other value, including 0 or negative, falls
     * back to the level-1 badge.
     */
    fun getUserStatusImageResource(broadcasterStatus: Int): Int {
        return when (broadcasterStatus) {
            1 -> {
                R.drawable.live_status_new_1
            }
            2 -> {
                R.drawable.live_status_new_2
            }

            3 -> {
                R.drawable.live_status_new_3
            }

            4 -> {
                R.drawable.live_status_new_4
            }

            5 -> {
                R.drawable.live_status_new_5
            }


            6 -> {
                R.drawable.live_status_new_6
            }

            7 -> {
                R.drawable.live_status_new_7
            }

            8 -> {
                R.drawable.live_status_new_8
            }
            else -> {
                R.drawable.live_status_new_1
            }
        }
    }

    /////////////////////////////////////////////// Contact & Chat  ///////////////////////////////////////////////////////////////////////////////
    fun getItemPosition(liveItems: ArrayList<LiveItem>, liveItemId: String): Int {
        // Finds the first item with the id and returns its index, or -1 when no item matches.
        return liveItems.indexOf(liveItems.firstOrNull { it.id == liveItemId })
    }

    fun getPatronBillingMatrixObjectByPrice(price: Double): Product? {
        val matrix = BillingMatrixManager.billingMatrix.value

        // Matches on exact Double equality and returns null when the matrix or its patron list is
        // null; when products exist but none has this price, `first` throws
        // NoSuchElementException.
        return matrix?.patronProducts?.first { it.price == price }
    }

    /**
     * Searches every price level of every chat package and writes into the TextView on each match,
     * so the last matching level wins. The amount goes through toPrice before comparison. The
     * translated template has its placeholder token replaced by the level's displayString, and a
     * null displayString passes null to setText.
     */
    fun getPackageDetails(transactionAmount: Double, tvPackagePrice: TextView) {
        val matrix = BillingMatrixManager.billingMatrix.value
        val chatPackages = matrix?.chatPackages
        if (chatPackages != null) {
            for(chatPackage in chatPackages){
                var priceLevels = chatPackage.additional.priceLevels
                for(priceLevel in priceLevels){
                    if ((transactionAmount.toPrice() == priceLevel.price)) {
                        var packageDuration = priceLevel.displayString
                        tvPackagePrice.setText(packageDuration?.let { (TranslatorHolder.translator("lv_of_ckpg_left") as String).replace(TranslatorHolder.translator("replace_package_duration") as String, it) })
                    }
                }
            }

        }
    }

    //////////////////////////////////////////// Premium & Chat ////////////////////////////////////////////////////////
    fun liveGetById(liveId: String, networkCallListener: StartLiveCallback?) {
        // Fire-and-forget launch in a new scope on the Default dispatcher, not tied to any
        // lifecycle, with failures routed to coroutineExceptionHandler.
        CoroutineScope(Dispatchers.Default + coroutineExceptionHandler).launch {
            com.galvivan.live.util.liveGetById(liveId, networkCallListener)
        }
    }

    /**
     * Splits messages over 4000 characters into 4000-character chunks. For example, a length of
     * 9000 gives chunkCount 2: chunk 0 is 0..4000, chunk 1 is 4000..8000 and chunk 2 is the
     * remaining 1000. A length of exactly 8000 also loops up to i = 2, which logs an empty chunk.
     */
    fun logLongMessage(tag: String, msg: String) {
        if (msg.length > 4000) {
            Log.v(tag, "sb.length = " + msg.length)
            val chunkCount: Int = msg.length / 4000 // integer division
            for (i in 0..chunkCount) {
                val max: Int = 4000 * (i + 1)
                if (max >= msg.length) {
                    Log.v(tag, "chunk " + i + " of " + chunkCount + ":" + msg.substring(4000 * i))
                } else {
                    Log.v(tag, "chunk " + i + " of " + chunkCount + ":" + msg.substring(4000 * i, max))
                }
            }
        } else {
            Log.v(tag, msg)
        }
    }

//////////////////////////////////////////////////////////////////////
//                    open Dialogs
/////////////////////////////////////////////////////////////////////
    fun openOKDialog(supportFragmentManager: FragmentManager, header: String, subHeader: String, cancelBtn: String, isCancelableOutSide: Boolean = false, onOk: () -> Unit = {}) {
        // Each text argument is looked up through TranslatorHolder.translator as a key. The third
        // button slot is null, so the dialog gets two button callbacks.
        val kFragment = AlertDialogFragment.factory.build(
            TranslatorHolder.translator(header) as String?,
            TranslatorHolder.translator(subHeader) as String?,
            null,
            TranslatorHolder.translator(cancelBtn) as String?
        )
        // The bottom (cancel) button runs onOk and dismisses; any other button only dismisses.
        kFragment.setButtonListener(OkDialogButtonListener(onOk, kFragment))
        kFragment.showIfAbsent(supportFragmentManager)
    }

    /**
     * Uses openOKDialog's default onOk, so confirming only closes the dialog.
     */
    fun openChatNotAvailableDialog(supportFragmentManager: FragmentManager) {
        openOKDialog(
            supportFragmentManager,
            TranslatorHolder.translator("chat_notAvailable_head") as String,
            TranslatorHolder.translator("chat_notAvailable_msg") as String,
            TranslatorHolder.translator("chat_notAvailable_act_ok") as String
        )
    }

    fun openGroupNotAvailableDialog(supportFragmentManager: FragmentManager) {
        openOKDialog(
            supportFragmentManager,
            TranslatorHolder.translator("not_available_group_head") as String,
            TranslatorHolder.translator("not_available_group_msg") as String,
            TranslatorHolder.translator("not_available_group_act_ok") as String
        )
    }

    /**
     * Passes false explicitly so the trailing lambda fills onOk, which runs after the dialog
     * closes.
     */
    fun openProfileUnavailableDialog(supportFragmentManager: FragmentManager, onOk: () -> Unit) {
        openOKDialog(
            supportFragmentManager,
            TranslatorHolder.translator("not_available_profile_head") as String,
            TranslatorHolder.translator("not_available_profile_msg") as String,
            TranslatorHolder.translator("not_available_profile_act_ok") as String,
            false
        ) {
            onOk.invoke()
        }
    }

    fun openPayForVideoDialog(activity: FragmentActivity, liveItem: LiveItem, onOk: () -> Unit) {
        // Photos and videos differ in both the credit area and the event code, 3 for a photo and 4
        // for a video.
        val creditTransactionArea = if (liveItem.isPhoto) CreditTrsArea.PAY_FOR_IMAGE_FEED else CreditTrsArea.PAY_FOR_VIDEO_FEED
        val creditTransactionEvent=if (liveItem.isPhoto) 3 else 4
        // The record must exist with a payToViewAskingPrice, otherwise `!!` throws. The animation
        // origin is half the screen width minus 20dp horizontally and the screen height minus
        // 130dp vertically.
        val tipDialog = PayForVideoDialog.newInstance(
            false, creditTransactionArea, creditTransactionEvent, liveItem.creator, liveItem.id, liveItem.record?.payToViewAskingPrice!!, 4, (Util.getScreenDimensions(activity).x / 2) - Util.dpToPx(20, activity), Util.getScreenDimensions(activity).y - Util.dpToPx(130, activity)
        )
        // On a successful payment onOk runs, the item is marked paid and leaves the live pager.
        tipDialog.animationListener = PayForVideoGiftListener(onOk, liveItem)
        tipDialog.showTipDialog(activity.supportFragmentManager)
    }

    fun openProfileCheckUserExists(activity: AppCompatActivity, phoneNumber: String, userGender: Int, showStreamNotAvailablePopup: Boolean) {
        // Runs in the activity's lifecycleScope, so the lookup is cancelled when the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            com.galvivan.live.util.openProfileCheckUserExists(phoneNumber, activity, userGender, showStreamNotAvailablePopup)
        }
    }

    /**
     * Returns a translation key for the mute button. `&&` binds tighter than `||`, so mute "0"
     * with alerts on, or mute "3", gives the mute key. Mute "1" or "2", or alerts off with mute
     * "0", gives the mute-off key. Any other mute value with alerts not equal to 0 falls to the
     * mute key.
     */
    fun getMuteStateKey(chat: Chat): String {
        var notificationsPreferences = AppDatabase.getInstance().paymentDao.getSettings()!!
        when {
            chat.mute == "0" && notificationsPreferences.newMessagesAlert == 1 || chat.mute == "3" -> {
                return "group_contact_details_header_mute_button"
            }
            chat.mute == "1" || chat.mute == "2" || notificationsPreferences.newMessagesAlert == 0 -> {
                return "group_contact_details_header_mute_off_button"
            }
            else -> {
                return "group_contact_details_header_mute_button"
            }
        }
    }

    /**
     * Styles the view and returns true only when the chat expiry lies after the current time. It
     * returns false without touching anything when the view or the expiry is null.
     */
    fun getPremiumDetails(user: User, tvPremiumDetails: TextView?): Boolean {
        if (tvPremiumDetails == null) {
            return false
        }
        var isActive: Boolean = false
        val premiumChat = user.additional.chatExpiry
        if (premiumChat == null) {
            return false
        }
        if (premiumChat.after(Calendar.getInstance())) {
            isActive = true
            tvPremiumDetails.setBackgroundResource(R.drawable.user_prem_exp_bg)
            tvPremiumDetails.setTextColor(ContextCompat.getColor(tvPremiumDetails.context, R.color.prof_text_color_3))
            tvPremiumDetails
                .setText((TranslatorHolder.translator("premium_chat_time_left") as String)
                    + "\n" + DateUtil.getFormattedTimeLeftChatPackageMembers(premiumChat));
        } else {
            isActive = false
            tvPremiumDetails.setBackgroundResource(R.drawable.user_prem_exp_bg_2)
            tvPremiumDetails.setTextColor(ContextCompat.getColor(tvPremiumDetails.context, R.color.dialog_err_txt))
            tvPremiumDetails.setText(TranslatorHolder.translator("premium_package_expired"));
        }
        return isActive
    }

    /**
     * Copies the content behind the URI into a temporary file with the given ending and returns
     * its path. Open and copy errors are swallowed, and the stream is always closed. If the URI
     * has no authority or the copy yields no file, `videoPath!!` throws NullPointerException.
     */
    fun getPath(context: Context, uri: Uri, typeEnd: String): String {
        var videoPath: String? = null
        if (uri.authority != null) {
            var image: File? = null
            var inputStream: InputStream? = null

            try {
                inputStream = context.contentResolver.openInputStream(uri)
                image = createTemporalFileFrom(context, inputStream, typeEnd)
                videoPath = image?.path
            } catch (e: FileNotFoundException) {
                // file not found
            } catch (e: IOException) {
            } finally {
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
        return videoPath!!
    }

    ///////////////////////////////////////////////////
    /////         Util functions
    ///////////////////////////////////////////////////
    fun getRedeemAmountOfSource(list: ArrayList<RedeemAmount>, source: RedeemAmount.RedeemAmountSource): RedeemAmount? {
        var redeemAmount: RedeemAmount? = null
        try {
            redeemAmount = list.first { it.source == source }
        } catch (e: NoSuchElementException) {
        }
        return redeemAmount
    }

    // Agent fees are not counted as earnings
    fun getTotalEarnedCredits(list: ArrayList<RedeemAmount>): Double {
        var total = 0.0
        for (redeemAmount in list) {
            if (redeemAmount.source != RedeemAmount.RedeemAmountSource.AgentFee) {
                total += redeemAmount.amount
            }
        }
        return total
    }

    /**
     * Same filter as getTotalEarnedCredits, but adds the USD amounts.
     */
    fun getTotalEarnedUSD(list: ArrayList<RedeemAmount>): Double {
        var total = 0.0
        for (redeemAmount in list) {
            if (redeemAmount.source != RedeemAmount.RedeemAmountSource.AgentFee) {
                total += redeemAmount.usdAmount
            }
        }
        return total
    }

    /**
     * Unlike the earned totals, this one includes AgentFee entries.
     */
    fun getTotalRedeemableCredit(list: ArrayList<RedeemAmount>): Double {
        var total = 0.0
        for (redeemAmount in list) {
            total += redeemAmount.amount
        }
        return total
    }

    /**
     * USD counterpart of getTotalRedeemableCredit, also including AgentFee.
     */
    fun getTotalRedeemableUsd(list: ArrayList<RedeemAmount>): Double {
        var total = 0.0
        for (redeemAmount in list) {
            total += redeemAmount.usdAmount
        }
        return total
    }

    /**
     * Builds "reason: text" pairs joined by " | ", with no separator after the last pair; an empty
     * list gives an empty string.
     */
    fun getMapOfBadWords(badWords: List<BadWord>): String {
        var badWordsMap = ""
        badWords.forEachIndexed { index, badWord ->
            badWordsMap += badWord.badWordEditTextContainer.reportReason + ": " + badWord.badWordEditTextContainer.editText.text
            if (index != badWords.size - 1) {
                badWordsMap += " | "
            }
        }
        return badWordsMap
    }

    /**
     * Maps min to 0 and max to 1, so 5 in the range 0..10 gives 0.5. Values outside the range fall
     * below 0 or above 1, and min equal to max divides by zero, giving NaN or Infinity.
     */
    fun normalize(value: Float, min: Float, max: Float): Float {
        return (value - min) / (max - min)
    }

    /**
     * Treats null as 0.
     */
    fun parseInt(i: Int?): Int {
        return if (i == null) {
            0
        } else i

    }

    /**
     * Reads the sync frame closest to time 0 and returns null on any exception. The finally block
     * always closes the descriptor and releases the retriever, whether or not a frame was read.
     */
    fun loadVideoFirstFrameFromUri(context: Context, contentUri: Uri) : Bitmap?{
        val mediaMetadataRetriever = MediaMetadataRetriever()
        var fileDescriptor: ParcelFileDescriptor? = null

        return try {
            fileDescriptor = context.contentResolver.openFileDescriptor(contentUri, "r")
            mediaMetadataRetriever.setDataSource(fileDescriptor?.fileDescriptor)
            mediaMetadataRetriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            fileDescriptor?.close()
            mediaMetadataRetriever.release()
        }
    }

    // Creating File Part for a multipart request
    fun prepareFilePart(partName: String, file: File, fileType: String, requestFile: RequestBody): MultipartBody.Part {
        // The part takes file.name as its filename and requestFile as its body, so the media type
        // is whatever the caller built into requestFile.
        return MultipartBody.Part.createFormData(partName, file.name, requestFile)
    }

    /**
     * remove the user's photo on the server
     */
    fun AppCompatActivity.removePhoto() {
        // As a member extension, this can be called only where a UtilsV2 instance is in scope, for
        // example inside with(utils) { activity.removePhoto() }; the activity is handed to
        // RemovePhotoHandler, which receives the server's reply.
        ServerApi.removeImage(RemovePhotoHandler(this))
    }

    fun replaceAmpersand(spannableStringBuilder: SpannableStringBuilder, context: Context){
        // Bolds the first text wrapped in <& and &> and strips both markers, using the nunito_bold
        // font through CustomTypefaceSpan instead of a StyleSpan.
        val index = spannableStringBuilder.indexOf("<&")

        if (index > -1) {
            // Subtracting 2 gives where the closing marker will sit once the opening marker is
            // removed. Example: in a<&bc&>d, index is 1 and &> is at 5, so lastIndex is 3; after
            // both removals the text is abcd, and bc at 1..3 gets the span. If &> is missing,
            // indexOf gives -1 and lastIndex is -3.
            val lastIndex = spannableStringBuilder.indexOf("&>", index) - 2 //2 because '<&' is 2 chars
            // Rejects a missing closing marker and an empty pair such as <&&>, where lastIndex
            // would be 0; the text is left unchanged in those cases.
            if (lastIndex > 0 && lastIndex > index) {
                // The opening marker must go first, since lastIndex already assumes the
                // two-character shift; replace returns the builder, which lets the second removal
                // chain onto it.
                spannableStringBuilder.replace(index, index + 2, "")
                    .replace(lastIndex, lastIndex + 2, "") //2 because '&>' is 2 chars
                val typeface = ResourcesCompat.getFont(context, R.font.nunito_bold)
                val customTypefaceSpan = CustomTypefaceSpan(null, typeface)
                spannableStringBuilder.setSpan(customTypefaceSpan, index, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            }
        }

    }

    /**
     * Maps 1 to him and 2 to her; null and every other value give them.
     */
    fun replaceGender(userGender: Int?): String{
        var gender = "them"
        if(userGender != null){
            gender = when(userGender){
                1 -> "him"
                2 -> "her"
                else -> "them"
            }

        }
        return gender
    }

    fun resetBadgeCounterOfPushMessages(context: Context) {
        var nm: NotificationManager? = null
        // The cast to a nullable type lets a missing service skip the call; cancelAll removes
        // every notification this app has posted.
        nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        nm?.cancelAll()
    }

    // Launches the reset in a background coroutine.
    fun resetNewRecordedVideo() {
        // GlobalScope is not tied to any lifecycle, so the coroutine keeps running after the
        // calling screen is gone; with no dispatcher given, it runs on Dispatchers.Default.
        GlobalScope.launch {
            resetNewVideosBadge()
        }
    }

    fun retrieveVideoFileLength(videoUri: Uri, context: Context): Int {
        // MediaPlayer.create returns null when the uri cannot be opened, which yields 0; otherwise
        // the duration is in milliseconds.
        val videoMediaPlayer = MediaPlayer.create(context, videoUri)
        val duration = videoMediaPlayer?.duration ?: 0
        videoMediaPlayer?.release()
        return duration
    }

    fun roundUpXafterDecimal(value: Double, places:Int): Double {
        // A negative places throws IllegalArgumentException.
        require(places >= 0)
        // Building from value.toString() starts from the shortest decimal form, so 2.675 is
        // rounded from the digits 2.675 rather than from its longer binary expansion.
        var bd = BigDecimal(value.toString())
        // The direction of rounding is whatever Consts.roundingMode specifies.
        bd = bd.setScale(places, Consts.roundingMode)
        return bd.toDouble()
    }

    fun saveBroadcastSettingsLocally(broadcastSettings: BroadcastSettings, context: Context) {
        // The image save is launched on every call on its own IO scope, before and independently
        // of the check below.
        CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
            saveBroadcastSettingsImages(broadcastSettings, context)
        }
        // Reads the previously stored copy under the same key that is written below.
        val oldBroadcastSettings: BroadcastSettings? = AppPreferences.getInstance().getObject("11163", BroadcastSettings::class.java)
        // The stored copy counts as current only if it exists, has no missing mandatory field, has
        // wheel values whenever the new settings do, matches the call enabled flag and price, and
        // has the same goal. For example, an old copy with an empty actWheelVals and new settings
        // with values makes this false and forces a rewrite.
        val savedSettingsNotOutdated =
            (oldBroadcastSettings != null && !oldBroadcastSettings.isMandatoryFieldMissing()
                    && (oldBroadcastSettings.actWheelVals.isNotEmpty() || broadcastSettings.actWheelVals.isEmpty())
                    && oldBroadcastSettings.callSettings?.enabled == broadcastSettings.callSettings?.enabled
                    && oldBroadcastSettings.callSettings?.price == broadcastSettings.callSettings?.price
                    && !oldBroadcastSettings.isLiveGoalDifferent(broadcastSettings.goal))
        if (!savedSettingsNotOutdated) {
            // Save the settings locally without the invited users and the private state.
            val tmpInvitedUsers = broadcastSettings.invited
            val tmpIsPrivate = broadcastSettings.isPrivate
            broadcastSettings.invited = null
            broadcastSettings.isPrivate = false // Save setting with false state of isPrivate
            AppPreferences.getInstance().saveObject("11163", broadcastSettings)
            broadcastSettings.invited = tmpInvitedUsers
            broadcastSettings.isPrivate = tmpIsPrivate
            // This is launched after the restore, so the coroutine sees the invited users and
            // private state, unlike the copy in preferences.
            CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
                saveBroadcastSettingsLocally(broadcastSettings)
            }
        }
    }

    fun sendFollowBroadcast(context: Context, userId: String, isFollow: Boolean) {
        // Only receivers registered with LocalBroadcastManager for followBroadcastTag in this
        // process get this; they read the isFollow and userId extras.
        val intent = Intent("followBroadcastTag")
        intent.putExtra("isFollow", isFollow)
        intent.putExtra("userId", userId)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

    }

    fun sendMediaWithWorker(context: Context, messageId: String, videoPath: String) {
        // The worker runs only once a connected network is available.
        val uploadsRequestBuilder = OneTimeWorkRequestBuilder<UploadFilesToCloudBlobWorker>()
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            ).setInputData(
                workDataOf(
                    "messageId" to messageId,
                    "video_uri" to videoPath,
                    "type" to "chatMedia"
                )
            )
        val immediateUploadWorkRequest = uploadsRequestBuilder.build()

        // The unique name is per message, e.g. ChatMediaWorker42 for message 42; with KEEP, a
        // second call for the same message while the first request is still unfinished is ignored.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(
                "ChatMediaWorker".plus(messageId),
                ExistingWorkPolicy.KEEP,
                immediateUploadWorkRequest
            )
    }

    suspend fun sendMessageToServer(message: Message): Boolean? {
        // ObjectRef is a mutable holder the block can write into; if the block never sets it,
        // element stays null and null is returned.
        val sent = Ref.ObjectRef<Boolean>()
        // If the block takes longer than 10 seconds, withTimeout cancels it and throws
        // TimeoutCancellationException to the caller instead of returning.
        withTimeout(10_000) {
            sent.element = com.galvivan.live.util.sendMessageToServer(message)
        }
        return sent.element
    }

    fun sendMessageToServerJava(message: Message) {
        // This non-suspending variant returns at once and leaves the outcome to
        // SendMessageHandler, which is given the message.
        ServerApi.sendMessage(message, SendMessageResponseHandler(message))
    }

    fun sendReport(
        activity: Activity,
        reportReason: Int,
        liveId: String?,
        chatId: String,
        messageId: String?,
        internalNote: String
    ) {
        // Reports carry the user's own phone number. The third argument and threadId are always
        // null here, and the server reply goes to SendReportHandler along with the activity.
        val phoneNumber: String = Util.getMyPhoneNumber()
        val threadId: String? = null
        ServerApi.addReport(
            phoneNumber,
            liveId,
            null,
            messageId,
            reportReason,
            chatId,
            threadId,
            internalNote,
            SendReportHandler(activity)
        )
    }

    /**
     * sending a video or image file to Work Manager to handle the upload in the background
     * @param uri
     * @param: chatId
     * @param: messageId
     */
    fun sendUploadWorkRequest(
        uri: Uri,
        chatId: String,
        messageId: String,
        isImage: Boolean,
        applicationContext: Context
    ) {
        // Both branches use UploadShareVideoWorker and differ only in the key the uri goes under,
        // VIDEO_URI or IMAGE_URI.
        val uploadRequest = if (!isImage) {
            val uploadsRequestBuilder = OneTimeWorkRequestBuilder<UploadShareVideoWorker>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                ).setInputData(
                    workDataOf(
                        "VIDEO_URI" to uri.toString(),
                        "CHAT_ID" to chatId,
                        "MESSAGE_ID" to messageId
                    )
                )
            uploadsRequestBuilder.build()
        } else {
            val uploadsRequestBuilder = OneTimeWorkRequestBuilder<UploadShareVideoWorker>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                ).setInputData(
                    workDataOf(
                        "IMAGE_URI" to uri.toString(),
                        "CHAT_ID" to chatId,
                        "MESSAGE_ID" to messageId
                    )
                )
            uploadsRequestBuilder.build()
        }
        // Unlike sendMediaWithWorker, this is a plain enqueue, so calling twice for the same
        // message queues two uploads.
        WorkManager.getInstance(applicationContext).enqueue(uploadRequest)
    }

    fun setBold(textView: TextView, text: String, startBold: Int, endBold: Int) {
        // Bold applies only to a non-empty range with both ends non-negative; e.g. 0 and 5 bolds
        // the first five characters, and any other pair shows the text unstyled.
        if (startBold > -1 && endBold > -1 && endBold > startBold) {
            val s = SpannableStringBuilder(text)
            s.setSpan(
                StyleSpan(Typeface.BOLD),
                startBold,
                endBold,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.text = s
        } else {
            textView.text = text
        }
    }

    fun setClickableRedText(
        tv: TextView,
        spannableClickableTexts: List<String>,
        clickableCallback: (String) -> Unit
    ): SpannableStringBuilder {
        // Passes the resource id R.color.red, not a resolved color value, as the color argument.
        return setClickableText(tv, spannableClickableTexts, R.color.red, clickableCallback)
    }

    /**
     * setting clickable spans in the TextView parameter with the relevant text that the user clicks with clickableCallback being invoked
     */
    fun setClickableText(
        tv: TextView,
        spannableClickableTexts: List<String>,
        color:Int,
        clickableCallback: (String) -> Unit
    ): SpannableStringBuilder {
        // Without LinkMovementMethod, the TextView does not pass taps to ClickableSpans.
        tv.movementMethod = LinkMovementMethod.getInstance()
        val tvText = tv.text.toString()
        // The builder comes from tv.text rather than the plain string, so existing spans are kept,
        // while positions are found in the plain string tvText.
        val spannedTermsAndConditions = SpannableStringBuilder(tv.text)
        for (clickableText in spannableClickableTexts) {
            // Only the first occurrence of each phrase gets a span, and phrases absent from the
            // text are skipped; each span is built with its phrase, the callback, the view and the
            // color.
            if (tvText.contains(clickableText)) {
                spannedTermsAndConditions.setSpan(
                    ClickablePartSpan(clickableCallback, clickableText, tv, color),
                    tvText.indexOf(clickableText),
                    tvText.indexOf(clickableText) + clickableText.length,
                    0
                )
            }
        }
        tv.text = spannedTermsAndConditions
        return spannedTermsAndConditions
    }

    /**
     *  applies a linear gradient of the given colors to the text
     */
    fun TextView.setColorGradient(listColors: List<String>) {
        val colorArr = IntArray(listColors.size)
        for (i in listColors.indices) {
            // Each entry must be a string that Color.parseColor accepts, such as #FF0000; other
            // strings throw IllegalArgumentException.
            colorArr[i] = Color.parseColor(listColors[i])
        }
        // The gradient runs diagonally from the top-left to the measured text width and the
        // textSize height. With null positions the colors are spread evenly, and CLAMP repeats the
        // edge colors past the ends. Width is measured once, so later text changes keep a gradient
        // sized to the old text.
        val paintText = paint.measureText(text.toString())
        this.paint.shader = LinearGradient(
            0f, 0f,
            paintText, textSize,
            colorArr, null, Shader.TileMode.CLAMP
        )
    }

    fun setFollowUserTriggered(followUserTriggered: Boolean){
        // Updates the companion flag, which is shared by all instances.
        isFollowUserTriggered = followUserTriggered
    }

    fun setTermsOfServiceClickableParts(
        activity: AppCompatActivity,
        // The key of the string to identify the translation
        termsAndConditionsKey: String,
        // The actual respective string to be colored
        termsString: String,
        privacyString: String,
        DMCAstring: String,
        communityGuidelinesString: String,
        // The textview to write the result to
        tvTermsOfServiceTextView: TextView,
        textcolor: Int?
    ) {
        // Each of the four phrases is located by its first occurrence in the translated string. A
        // phrase that is absent gets no span, and each span receives the activity and the optional
        // text color.
        val string = AppModelManager.getInstance().translate(termsAndConditionsKey)
        val spannableString = SpannableString(string)
        val termsAndConditions = string.indexOf(termsString)
        val privacyPolicy = string.indexOf(privacyString)
        val communityGuidelines = string.indexOf(communityGuidelinesString)
        val dmca = string.indexOf(DMCAstring)
        if (termsAndConditions != -1) {
            val termsSpan =
                TermsSpan(
                    activity,
                    textcolor
                )
            spannableString.setSpan(
                termsSpan,
                termsAndConditions,
                termsAndConditions + termsString.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        if (privacyPolicy != -1) {
            val privacySpan =
                PrivacySpan(
                    activity,
                    textcolor
                )
            spannableString.setSpan(
                privacySpan,
                privacyPolicy,
                privacyPolicy + privacyString.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        if (communityGuidelines != -1) {
            val communityGuidelinesSpan =
                CommunityGuidelinesSpan(
                    activity,
                    textcolor
                )
            spannableString.setSpan(
                communityGuidelinesSpan,
                communityGuidelines,
                communityGuidelines + communityGuidelinesString.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        if (dmca != -1) {
            val dmcaSpan = DmcaSpan(
                activity,
                textcolor
            )
            spannableString.setSpan(
                dmcaSpan,
                dmca,
                dmca + DMCAstring.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        // Needed for the four spans to receive taps.
        tvTermsOfServiceTextView.movementMethod = LinkMovementMethod.getInstance()
        tvTermsOfServiceTextView.text = spannableString
    }

    fun setUserStatus(
        user: User,
        userStateImg: ImageView,
        userStateText: TextView,
        callMeImage: ImageView,
        fromProfile: Boolean?
    ) {
        // States are checked in priority order: live, then available for a call and not busy, then
        // busy, then online, and otherwise everything is hidden. A user who is live and also
        // online shows only the live state.
        if (user.additional.isLive) { // Live state
            // The live icon is set only when fromProfile is exactly false; true or null leave
            // userStateImg as it was.
            if (fromProfile == false) {
                userStateImg.setImageResource(R.drawable.live_cam_green)
                userStateImg.visibility = View.VISIBLE
            }
            userStateText.text = TranslatorHolder.translate("user_state_live")
            userStateText.visibility = View.VISIBLE
            callMeImage.visibility = View.GONE
        } else if (user.isAvailableForCall && !user.isUserBusy){

            userStateImg.visibility = View.GONE
            userStateText.visibility = View.GONE
            callMeImage.setImageResource(2131233192)
            callMeImage.visibility = View.VISIBLE
        }
        else if(user.isUserBusy){
            userStateImg.visibility = View.GONE
            userStateText.visibility = View.GONE
            callMeImage.setImageResource(R.drawable.ic_call_busy)
            callMeImage.visibility = View.VISIBLE
        } else if(user.isOnline) {
            // Online state
            userStateImg.setImageResource(R.drawable.online_dot)
            userStateImg.visibility = View.VISIBLE
            userStateText.visibility = View.GONE
            callMeImage.visibility = View.GONE
        }
        else{
            userStateImg.visibility = View.GONE
            userStateText.visibility = View.GONE
            callMeImage.visibility = View.GONE
        }
    }

    /**
     * show the block or unblock dialog for a live user
     */
    fun showBlockContext(
        activity: AppCompatActivity,
        liveUser: LiveUser,
        liveId: String,
        reportContentOptionsListener: ThreeButtonListener?
    ) {
        val me: User = Util.getMyUser()
        // liveUser.id and liveUser.name must be non-null, since !! throws NullPointerException
        // otherwise; the current blocking state decides whether the unblock or the block dialog is
        // offered.
        if (me.isBlockingOtherUser(liveUser.id!!)) {
            // open alert, lv_unblock_msg
            val dialog = AlertDialogFragment.build(
                TranslatorHolder.translate("lv_unblock_msg")
                    .replace(
                        TranslatorHolder.translate("replace_username"),
                        liveUser.name!!
                    ),
                null,
                arrayListOf<String>(AppModelManager.getInstance().translate("alert_btn_unblock")),
                AppModelManager.getInstance().translate("alert_cancel")
            )
            // The listener holds the dialog so it can act on it; unlike the block path, no report
            // listener is passed on.
            dialog.setButtonListener(UnblockUserButtonListener(liveUser, activity, dialog))
            dialog.show(
                activity.supportFragmentManager,
                AlertDialogFragment::class.java.name
            )
        } else {
            // open alert, lv_block_msg
            // alert_btn_block
            // alert_cancel
            val dialog = AlertDialogFragment.build(
                TranslatorHolder.translate("lv_block_msg")
                    .replace(
                        TranslatorHolder.translate("replace_username"),
                        liveUser.name!!
                    ),
                null,
                arrayListOf<String>(AppModelManager.getInstance().translate("alert_btn_block")),
                AppModelManager.getInstance().translate("alert_cancel")
            )
            // reportContentOptionsListener may be null and is passed through unchanged.
            dialog.setButtonListener(BlockUserButtonListener(
                liveUser,
                activity,
                reportContentOptionsListener,
                dialog
            ))
            dialog.show(
                activity.supportFragmentManager,
                AlertDialogFragment::class.java.name
            )
        }
    }

    fun showChildRedeemRequestAlreadySentPopup(fragmentManager: FragmentManager) {
        val dialog: AlertDialogFragment =
            AlertDialogFragment.build(
                TranslatorHolder.translate("lv_parent_redeem_req_duplicate_ttl"),
                TranslatorHolder.translate("lv_parent_redeem_req_duplicate_msg"),
                arrayListOf<String>(TranslatorHolder.translate("lv_parent_redeem_req_duplicate_ok")),
                null
            )
        dialog.setButtonListener(ChildRedeemAlreadySentListener(dialog))
        // Shown through showIfAbsent rather than show, with no cancel option and no
        // do-not-show-again box, so it offers a single OK button.
        dialog.showIfAbsent(fragmentManager)
    }

    fun showChildRedeemRequestPendingPopup(fragmentManager: FragmentManager) {
        val dialog: AlertDialogFragment =
            AlertDialogFragment.build(
                TranslatorHolder.translate("lv_redeem_need_parent_ttl"),
                TranslatorHolder.translate("lv_redeem_need_parent_msg"),
                arrayListOf<String>(TranslatorHolder.translate("lv_redeem_need_parent_ok")),
                null
            )
        dialog.setButtonListener(
            ChildRedeemPendingListener(dialog))
        // Uses the same single-button setup as the already-sent popup, with its own translation
        // keys and ChildRedeemPendingListener.
        dialog.showIfAbsent(fragmentManager)
    }

    fun showChildRedemptionApprovalPopup(messageId: String,redeemRequest:String,childName:String,userGender:Int,fragmentManager: FragmentManager){
        // The message body replaces the literal token "username" in the gender-specific
        // translation with childName, so the translated string must contain that exact token for
        // the name to appear.
        val dialog = AlertDialogFragment.build(
            t("lv_parent_redeem_req_ttl"),
            AppModelManager.getInstance().translateForGender("lv_parent_redeem_req_msg",userGender).replace("username",childName),
            arrayListOf(t("lv_parent_redeem_req_ok")),
            t("lv_parent_redeem_req_cancel")
        )
        dialog.isCancelable = true
        // Either button dismisses the dialog and declines the redeem request (the only status
        // change the app sends), with the parent's phone as the changer.
        val decline = {
            CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
                CreditsRepository().redeemrequestchangestatus(redeemRequest, CreditsApiService.RedeemRequestChangeStatusRequest.RedeemRequestStatus.Declined, Util.getMyPhoneNumber())
            }
        }
        dialog.setButtonListener(object: AlertDialogFragment.ButtonListener {
            override fun onButtonClicked(buttonText: String) {
                dialog.dismiss()
                decline()
            }

            override fun onBottomButtonClicked() {
                decline()
            }
        })
        // showIfAbsent is used so that calling this again for the same request does not stack a
        // second popup on the fragment manager.
        dialog.showIfAbsent(fragmentManager)
    }

    fun showGiftAndTipDialog(
        context: Context,
        liveItem: LiveItem,
        onPopupDismissedListener: DismissListener?,
        onSendSuccessListener: GiftAnimationListener?
    ) {

        // The area is chosen photo first. A photo gives IMAGE whatever its state, a non-photo with
        // state "recorded" gives RECORDED, and any other state, including null, gives LIVE.
        val creditTrsArea: CreditTrsArea = if (liveItem.isPhoto) CreditTrsArea.IMAGE else {
            if(liveItem.state == "recorded") {
                CreditTrsArea.RECORDED
            } else {
                CreditTrsArea.LIVE
            }
        }

        // liveItem.liveUser must be non-null with a non-null id, because the `!!` throws before
        // the dialog is built otherwise. The same liveUser supplies the name, credit limit and
        // favourite gifts.
        val giftDialog = GiftSendDialog.FACTORY.newInstance(
            creditTrsArea,
            UserGiftReceiver(liveItem.liveUser?.id!!,liveItem.liveUser?.name,liveItem.liveUser?.maxCreditsToSend,liveItem.liveUser?.favGifts),
            liveItem.id,
            null,
            null,
            -100,
            4,
            -1,
            -1,
            showTipButton = true,
            feature = "profile",
            tool = "gift",
            trackedOtherUser = liveItem.liveUser
        )

        giftDialog.dismissListener = onPopupDismissedListener
        giftDialog.animationListener = onSendSuccessListener
        // The context is cast to AppCompatActivity, so passing an application or service context
        // throws ClassCastException here, after both listeners are already set.
        giftDialog.showTipDialog((context as AppCompatActivity).supportFragmentManager)

    }

    /**
     * Both branches show a "not enough space" dialog. The non-patron one offers buying patron
     * status or managing videos, and the patron one offers only managing videos.
     */
    fun showLimitExceedPopup(isPatron: Boolean, activity: AppCompatActivity) {
        if (!isPatron) {
            val dialog = AlertDialogFragment.build(
                t("lv_vid_not_enaugh_space_left_ttl"),
                t("lv_vid_not_enaugh_space_left_msg"),
                arrayListOf(
                    t("lv_vid_not_enough_space_left_act_patron"),
                    t("lv_vid_not_enough_space_left_act_manage")
                ),
                t("cancel_btn")
            )

            dialog.setButtonListener(object: AlertDialogFragment.ButtonListener {
                override fun onBottomButtonClicked() {}

                override fun onButtonClicked(buttonText: String) {
                    // The tapped label selects the branch; the cancel button only dismisses.
                    when (buttonText) {
                        t("lv_vid_not_enough_space_left_act_patron") -> {
                            val fragmentManager = activity.supportFragmentManager
                            val buyPatronDialog = BuyPatronDialog.newInstance(5)
                            // The patron purchase dialog opens over the same activity, which stays
                            // open, unlike the manage branch below.
                            buyPatronDialog.showIfAllowed(fragmentManager)
                        }

                        t("lv_vid_not_enough_space_left_act_manage") -> {
                            // Opens MyContentActivity on its videos tab and then finishes the
                            // calling activity. The caller must expect to be closed once this
                            // dialog is answered.
                            val intent = Intent(activity, MyContentActivity::class.java)
                            intent.putExtra(
                                MyContentActivity.EXTRA_DEFAULT_ITEM,
                                MyContentActivity.ItemEnum.VIDEOS
                            )
                            activity.startActivity(intent)
                            activity.finish()
                        }
                    }

                    // The dismissal runs after every branch, so the dialog closes even when no
                    // branch matched.
                    dialog.dismiss()
                }

            })

            dialog.showIfAbsent(activity.supportFragmentManager)
        }
        else {
            val dialog = AlertDialogFragment.build(
                t("lv_vid_not_enaugh_space_left_patron_ttl"),
                t("lv_vid_not_enaugh_space_left_patron_msg"),
                arrayListOf(
                    t("lv_vid_not_enough_space_left_patron_act_manage")
                ),
                t("cancel_btn")
            )

            dialog.setButtonListener(object: AlertDialogFragment.ButtonListener {
                override fun onBottomButtonClicked() {}

                override fun onButtonClicked(buttonText: String) {
                    when (buttonText) {
                        // The patron dialog has a single action. It opens the videos tab and
                        // closes the caller just as the non-patron manage branch does.
                        t("lv_vid_not_enough_space_left_patron_act_manage") -> {
                            val intent = Intent(activity, MyContentActivity::class.java)
                            intent.putExtra(
                                MyContentActivity.EXTRA_DEFAULT_ITEM,
                                MyContentActivity.ItemEnum.VIDEOS
                            )
                            activity.startActivity(intent)
                            activity.finish()
                        }
                    }

                    dialog.dismiss()
                }

            })

            dialog.showIfAbsent(activity.supportFragmentManager)
        }
    }

    fun showPPmCallProcessingDialog(activity: AppCompatActivity) {
                // With no title, no cancel button and cancelable false, the OK button is the only
                // way the listener below dismisses this dialog.
                val dialog = AlertDialogFragment.build(
                    null,
                    t("ppm_disabled_processing_body"),
                    arrayListOf(
                        t("OK")
                    ),
                    null
                )
                dialog.isCancelable = false

                dialog.setButtonListener(object: AlertDialogFragment.ButtonListener {
                    override fun onButtonClicked(buttonText: String) {
                        dialog.dismiss()
                    }

                    override fun onBottomButtonClicked() {}
                })

                dialog.showIfAbsent(activity.supportFragmentManager)
    }

    fun showPatronStatusDialog(
        activity: AppCompatActivity,
        onSendSuccessListener: GiftAnimationListener?,
        onDismissListener: DismissListener?
    ) {

        // Current patrons see their status dialog and everyone else sees the purchase dialog.
        // onSendSuccessListener is attached only in the purchase branch, so a patron caller never
        // receives it.
        if (Util.getMyUser().isPatron) {
            val dialog = PatronStatusDialog.newInstance(4)
            dialog.setDismissListener(onDismissListener)
            val fragmentManager = activity.supportFragmentManager
            dialog.showIfNotShown(fragmentManager)
        } else {
            val dialog = BuyPatronDialog.newInstance(4)
            dialog.dismissListener = onDismissListener
            dialog.successListener = onSendSuccessListener
            val fragmentManager = activity.supportFragmentManager
            dialog.showIfAllowed(fragmentManager)
        }
    }

    fun showReportContentOptions(
        activity: BaseActivity,
        liveItem: LiveItem,
        liveUser: LiveUser,
        reportContentOptionsListener: ThreeButtonListener?
    )
    {
        // Entries are added in a fixed order: share, follow or following, report, block or
        // unblock, hide, download. Each one is added only when its condition holds.
        val items = ArrayList<GeneralPopupButton>()

        // Share is offered only for content that is not paid.
        if(!liveItem.isPayed) {
            items.add(GeneralPopupButton("lv_share_content"))
        }

        // When the owner's id equals the current user's phone number, the post is treated as the
        // user's own. None of the follow, report, block or hide entries are added for it.
        if(liveUser.id == Util.getMyUser().getPhoneNumber()) {
            // my post
        }
        else {
            if(liveUser.isFollowing)
                items.add(GeneralPopupButton("following_me_prf"))
            else
                items.add(GeneralPopupButton("follow_me_prf"))

            val myUser = Util.getMyUser()
            // The key defaults to the unblock label and switches to the block label only when the
            // current user is not already blocking this owner.
            var blockUserStringKey = "unblock_user_vid_menu"
            if(!myUser.isBlockingOtherUser(liveUser.id!!)) {
                blockUserStringKey = "block_user_vid_menu"
            }

            items.addAll(arrayListOf(
                GeneralPopupButton("report_content"),
                GeneralPopupButton(blockUserStringKey)
            ))
            items.add(GeneralPopupButton("live_hide_content"))
        }

        if(liveItem.state == "recorded") {
            // own content always offers the download; others' only if it's neither a photo, private nor paid
            var showDeletePayOptions = true
            if(liveUser.id != Util.getMyPhoneNumber()) {
                if(liveItem.isPhoto || liveItem.isPrivate) {
                    showDeletePayOptions = false
                } else if(liveItem.record?.payToViewAskingPrice != null) {
                    // A price of 0 counts as free and keeps the download entry. For example, 0
                    // keeps it and 150 removes it, while a null price skips this check and also
                    // keeps it.
                    val isFree = (liveItem.record?.payToViewAskingPrice == 0)
                    if(!isFree) {
                        showDeletePayOptions = false
                    }
                }
            }

            if(showDeletePayOptions) {
                items.add(GeneralPopupButton("lv_rec_change_opt_download"))
            }
        }

        val generalContentDropDown = GeneralPopupDialog.create(items, "lv_report_content_cancel")
        // Each entry is dispatched by its key: share, follow, report, block, hide or download.
        generalContentDropDown.setListener(ReportContentButtonListener(liveItem, activity, liveUser, reportContentOptionsListener))

        generalContentDropDown.showSafely(activity.supportFragmentManager)
    }

    fun showSwitchForSection(keys: ArrayList<String>): Boolean {
        for (item in keys) {
            // Returns true at the first key whose "tooltip_prefix_" preference exists. For
            // example, ["a","b"] checks "tooltip_prefix_a" and then "tooltip_prefix_b", while an
            // empty list returns false.
            if(AppPreferences.getInstance().contains("tooltip_prefix_" + item))
                return true
        }
        return false
    }

    /**
     * header is a string key that is passed through t to form the title, so callers pass keys such
     * as the one used after a report, not finished text.
     */
    fun startHideContentFlow(activity: AppCompatActivity, header: String, reportContentOptionsListener: ThreeButtonListener?) {

        // A red banner with a single button and no message. It auto-hides after the 5000 delay and
        // can also be closed by an outside touch.
        // A red banner with a single button and no message. It auto-hides after 5000 ms.
        val hideContentInform = TopInfoDropDown.newInstanceWithUnderline(
            t(header),
            null,
            t("hide_content_banner_btn"),
            null,
            true,
            5000,
            bgBackgroundDrawable = R.drawable.top_info_background_red,
            underlineButton = false
        )

        hideContentInform.buttonListener = HideContentButtonListener(hideContentInform)

        // The completion callback is attached to the dismissal, not to the button, so it fires
        // however the banner is dismissed (the button clears it first).
        hideContentInform.dismissListener = HideContentDismissListener(reportContentOptionsListener)

        hideContentInform.show(activity.supportFragmentManager)
    }

    fun startUnsentMessagesWorker(applicationContext: Context) {
        val uploadWorkRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(SendUnsentMessagesWorker::class.java)
            // Additional configuration
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // KEEP under a fixed name means that while one send job is enqueued or running, further
        // calls add nothing. The job waits for a connected network.
        WorkManager.getInstance(applicationContext).enqueueUniqueWork(
            "SendUnsentMessagesWorker",
            ExistingWorkPolicy.KEEP,
            uploadWorkRequest)
    }

    fun turnHashtagsIntoStringsList(selectedHashTags: ArrayList<HashTag>) : ArrayList<String> {
        val sHashtags: ArrayList<String> = ArrayList()
        for (hashTag in selectedHashTags) {
            // Hashtags with null text are skipped, so the result can be shorter than the input and
            // an empty input gives an empty list.
            if (hashTag.text != null) sHashtags.add(hashTag.text)
        }
        return sHashtags
    }

    fun updateIsAgentSetting(isAgent: Boolean) {
        // Read-modify-write of the single settings row, with the flag stored as 1 or 0. The
        // calling thread performs both database calls.
        val settings = AppDatabase.requireDatabase().getPaymentDao().getSettings() ?: return
        settings.isAgent = if(isAgent) 1 else 0

        AppDatabase.requireDatabase().getPaymentDao().updateSettings(settings)
    }

    /**
     * An extension on Activity, so `this` is the activity given to the response handler. The local
     * row is saved before the privacy request is sent, and it is kept whatever the server answers.
     */
    fun Activity.updateSettings(settings: Settings) {
        AppDatabase.requireDatabase().getPaymentDao().updateSettings(settings)

        ServerApi.updatePrivacy(settings, object :
            JsonResponseHandler(this, DialogsTrigger.PROGRESS_DIALOG) {})
    }

    fun updateSyncLastUpdated(o: O) {
        // A new IO scope is created on each call. The coroutine outlives any screen, and
        // coroutineExceptionHandler receives whatever syncLastUpdated throws.
        CoroutineScope(Dispatchers.IO+coroutineExceptionHandler).launch {
            this.updateSyncLastUpdated(o)
        }
    }

    fun updateWantToBeAgent(isAgent: Boolean, callListener: JsonResponseHandler?) {
        // The local flag changes first on the caller's thread, and then the server sync runs on
        // IO, so the local row already holds the new value even if the sync fails.
        updateIsAgentSetting(isAgent)

        CoroutineScope(Dispatchers.IO+coroutineExceptionHandler).launch {
            com.galvivan.live.util.updateWantToBeAgent(isAgent)
        }
    }

    fun uploadGroupImage(
        context: Context,
        groupId: String,
        groupPath: String,
        type: Int
    ) {
        // The input tells UploadFilesToCloudBlobWorker which path and group type to upload and
        // marks the job as "groupImage".
        val uploadWorkRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(UploadFilesToCloudBlobWorker::class.java)
            // Additional configuration
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInputData(workDataOf(
                "groupPath" to groupPath,
                "groupType" to type,
                "type" to "groupImage"
            ))
            .build()
        // The unique name joins groupId and type, so "g1" with type 2 gives "ChatMediaWorkerg12".
        // REPLACE cancels any pending upload under that name in favour of the newest image.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "ChatMediaWorker$groupId$type",
            ExistingWorkPolicy.REPLACE,
            uploadWorkRequest)
    }

    fun uploadProfileImage(
        context: Context,
        profilePath: String
    ) {
        val uploadWorkRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(UploadFilesToCloudBlobWorker::class.java)
            // Additional configuration
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .addTag("ChatMediaWorker")
            .setInputData(workDataOf(
                "profilePath" to profilePath,
                "type" to "profileImage"
            ))
            .addTag("ChatMediaWorker")
            .build()
        // All profile uploads share one name with KEEP, so a path passed while an earlier upload
        // is still enqueued or running is dropped.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "ChatMediaWorker",
            ExistingWorkPolicy.KEEP,
            uploadWorkRequest)
    }

    fun verifyCode(
        activity: BaseActivity,
        userId:String,
        code: String,
        verifyCodeType: Int,
        onFailed: () -> Unit
    ) {
        // ServerApi.verifyCode takes the code before the userId, the reverse of this method's
        // parameter order. The handler shows the progress-dialog trigger on the given activity.
        ServerApi.verifyCode(code, userId, VerifyCodeResponseHandler(activity, verifyCodeType, onFailed, userId))
    }

    /**
     * Because this is a data class with IntArray properties, equals and hashCode compare the
     * arrays by reference. Two BadWord values with equal array contents are therefore not equal.
     */
    data class BadWord(val suspiciousWord: IntArray?, val forbiddenWord: IntArray?, val badWordEditTextContainer: BadWordEditTextContainer)

    /**
     * The constructor flag alone decides the underline. Subclasses override onClick, since the
     * base click does nothing.
     */
    open class MySpannable(private var isUnderline: Boolean) : ClickableSpan() {
        /**
         * super is not called, so the span sets only the underline flag and the text keeps the
         * paint's existing colour.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = isUnderline
        }

        override fun onClick(widget: View) {
            //NOP
        }
    }
}
