/*
 * Shared helpers for the chat and live-streaming app, grouped in one stateless object. They cover
 * chat sending and deletion, preference reset, background work scheduling, file and bitmap
 * handling, country lookups and number formatting. Sending helpers either suspend for a Boolean
 * answer with a time limit or fire a coroutine and return at once. Background work is launched in
 * new scopes, and the IO work uses the shared exception handler. Persistent state lives only in
 * AppPreferences, AppDatabase and the user object stored through Util.
 */
package com.galvivan.live.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.ads.PermissionManager
import app.ads.TranslatorHolder
import app.api.ServerApi
import app.feed.TrackingHelper
import app.live.broadcast.AppPreferences
import app.live.broadcast.SdCardManager
import app.repositories.LiveRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.utils.DiskCacheUtils
import com.nostra13.universalimageloader.utils.MemoryCacheUtils
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.models.MessageRequestStatus
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.workmanagers.OnlineUsersForChatPreviewWorker
import dialogs2.TopInfoDropDown
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import org.json.JSONObject

object UtilsV2 {

    /**
     * Prints the stack trace, then rethrows the failure wrapped in an AssertionError, so an
     * exception that reaches a scope using this handler still ends as a crash.
     */
    val coroutineExceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _: CoroutineContext, throwable: Throwable ->
        throwable.printStackTrace()
        throw AssertionError("Uncaught exception in coroutine scope ", throwable)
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
            FileUploadUtil.uploadStringAsTextFileToServer(eventsLog, nanoLogSas, LiveLogUploadCallback())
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
                sendMessage(message)
            }
        }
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
        val topInfoDropDown = TopInfoDropDown.factory.buttonsOnly(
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
                val messageList: List<Message> = AppDatabase.getInstance().getPhoneDao().getByChatId(chat.id)
                var i = 0
                val messageListSize = messageList.size
                while (i < messageListSize) {
                    val m = messageList[i]
                    AppDatabase.getInstance().getPhoneDao().delete(m)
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
                AppDatabase.getInstance().getChatDao().deleteByChatId(chat.id)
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
        // coroutineExceptionHandler, which rethrows it.
        CoroutineScope(
            Dispatchers.IO + coroutineExceptionHandler
        ).launch {
            followUser(liveRepository, phoneNumber, follow, context)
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

}
