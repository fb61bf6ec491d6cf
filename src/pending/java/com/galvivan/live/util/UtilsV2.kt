/*
 * Gathers static helpers used across the app: reading media durations, filtering chat and
 * notification lists, checking text fields for bad words, making a TextView expandable, and two
 * login-flow extensions on BaseActivity. The bad-word check runs in two stages. The public
 * checkBadWords turns each BadWordEditTextContainer into BadWord entries holding suspicious and
 * forbidden index ranges. The private overload then decides which dialog to show, paints the
 * ranges and returns whether anything was found. The expandable TextView flow keeps the
 * untruncated text in tv.tag, and addClickablePartTextViewResizable later reads it back to restore
 * the original spans.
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

import ym.ActionCallback

object UtilsV2 {

    /**
     * Logs any exception that reaches this coroutine handler and prints its stack trace.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        Log.e("CoroutineException", "CoroutineExceptionHandler exception")
        exception.printStackTrace()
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

    private var isFollowUserTriggered: Boolean = false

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

    private fun makeTextViewResizable(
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
            ResizeLayoutListener(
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
                suspDialog?.setButtonListener(object : AlertDialogFragment.ButtonListener {
                    override fun onPositiveButtonClick() {
                        suspDialog?.dismiss()
                    }

                    // On the suspicious dialog, the negative button lets the user go ahead anyway
                    // by running the listener. The positive button only closes the dialog.
                    override fun onNegativeButtonClick() {
                        if (activity != null) {
                            onBadWordValidateListener?.onAction()
                        }
                    }

                })
                if (activity != null) {
                    suspDialog?.showIfAbsent(activity.supportFragmentManager)
                }
            }

        } else {
            var forbDialog: AlertDialogFragment? = null
            if (withPopup == true) {
                forbDialog = if (activity != null) openForbiddenWordsDialog(activity) else null
                forbDialog?.setButtonListener(object : AlertDialogFragment.ButtonListener {
                    override fun onPositiveButtonClick() {
                        forbDialog?.dismiss()
                    }

                    // Both buttons of the forbidden dialog only dismiss it, so the pending action
                    // is dropped.
                    override fun onNegativeButtonClick() {
                        forbDialog?.dismiss()
                    }

                })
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
    private fun addClickablePartTextViewResizable(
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


            ssb.setSpan(ExpandCollapseSpan(tv, viewMore, maxLine, collapsedText, expandText, threeDotsNotNeeded, spannableClickableTexts = spannableClickableTexts, callback = clickableCallback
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
                    ClickableTextSpan(clickableCallback, it, tv = tv)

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
    private fun BaseActivity.checkDBExistence(userId: String, dateActivated: String) {
        if (File(SdCardManager.getInstance(this).databasePath).exists()
            && AppDatabase.getInstance().userDao().getUser() != null
            && Util.getMyUser().phoneNumber == userId) {
            continueToCreateProfileFragment(userId, dateActivated)
        } else {
            // The open database is closed before its folder is deleted, so the instance does not
            // keep using removed files.
            if (File(SdCardManager.getInstance(this).databasePath).exists()) {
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
    private fun BaseActivity.checkIfNumberChanged(userId: String) {
        if (AppPreferences.getInstance().getPreviousPhoneNumber() != "") {
            AppDatabase.clearDatabase()
            PubnubManager.unsubscribe(Util.getMyUser().phoneNumber)
            NumberChangedDialog(this, userId).show()
            // Clearing both stored values means the number-changed branch runs only once.
            AppPreferences.getInstance().setPreviousPhoneNumber("")
            AppPreferences.getInstance().setPreviousUserId("")
        } else {
            // A non-empty profile name counts as a finished profile. An empty name sends the user
            // to profile creation instead.
            if (Util.getMyUser().name.length > 0) {
                initContactsAndPubnub()
                TrackingUtils.trackLoginEvent()
                val analytics = MyApplication.getAnalytics()
                val myPhoneNumber = Util.getMyPhoneNumber()
                analytics.identify(myPhoneNumber)
            } else {
                ActivityNavigator.getInstance().openCreateProfile(this, userId)
            }
            // Runs in both sub-branches, after either the login tracking or the navigation to
            // profile creation.
            ActivityNavigator.getInstance().onLoginFinished()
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

}
