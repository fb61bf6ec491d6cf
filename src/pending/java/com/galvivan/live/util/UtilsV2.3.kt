/*
 * Shared helpers that mix background network work, local lookups and dialogs. followLive and
 * getUserAndShowPPMCallDialog each launch a coroutine on Dispatchers.Default, and both use one
 * exception handler that swallows errors and prints them only in debug builds. On a successful
 * follow, a fixed chain runs: the first-follow dialog and push check, the callback, the broadcast,
 * and finally the update of the cached user. The word-range checks compile a regex read from
 * AppPreferences and return the start and end of the first match, while the video helpers read
 * width and height through MediaMetadataRetriever and release it in every case. Group membership
 * and the SFMC profile attributes are built from the cached user returned by Util.getMyUser().
 */
package com.galvivan.live.util

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.location.LocationManager
import android.media.MediaMetadataRetriever
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
import android.net.Uri
import android.util.Base64
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.FragmentManager
import callbacks.StartLiveCallback
import app.chat.message.MessageFastItem
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.fcm.MyFcmListenerService
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Group
import com.galvivan.live.models.User
import com.galvivan.live.models.signup.RegisterType
import com.galvivan.live.models.signup.typeToString
import dialogs2.AlertDialogFragment
import dialogs2.TopInfoDropDown
import app.ads.PermissionManager
import helpers.translate
import java.io.IOException
import java.util.regex.Pattern
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import repositories.LiveRepository
import app.repositories.UserRepository

/*
 * Helpers for follow handling, group and message lookups, video metadata, word filters,
 * call and premium dialogs and the SFMC identity setup.
 */
object UtilsV2  {

    /**
     * Any exception from the coroutines launched here ends up in this handler, so a failed request
     * or dialog call never crashes the app.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        if (Util.isDebug()) throwable.printStackTrace()
    }

    @JvmStatic
    fun followLive(
        activity: BaseActivity,
        userId: String,
        follow: Boolean,
        callback: StartLiveCallback?
    ) {
        // A fresh CoroutineScope is created for each call and is bound to no lifecycle, so
        // everything below runs on Dispatchers.Default, including the dialog and callback calls.
        CoroutineScope(Dispatchers.Default + coroutineExceptionHandler).launch {
            val response = LiveRepository().follow(userId, follow)
            if (response.isSuccess) {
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
                addToNotifyIfLive(userId)
                sendFollowBroadcast(activity, userId, follow)
                val myUser = Util.getMyUser()
                myUser.followOtherUser(userId, follow)
                Util.setMyUser(myUser)
            } else {
                // On failure, only onError is reported, and the cached user and the broadcasts are
                // left untouched.
                callback?.onError()
            }
        }
    }

    @JvmStatic
    fun Activity.getCountriesCodeList(): HashMap<String?, String?> {
        val countriesCodeList = HashMap<String?, String?>()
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
        return phoneDao.getMessagesByPhone(phoneNumber).find { it.extra?.internationalPhone == chatId }?.text.toString()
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
            showPPMCallDialog(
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
            val dialog = TopInfoDropDown.factory.createWithButtons(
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
}
