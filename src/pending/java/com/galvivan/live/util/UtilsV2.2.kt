/*
 * Collects stateless helpers used by chat, call and live screens, most exposed to Java through
 * @JvmStatic. They read and write the local AppDatabase DAOs and AppPreferences, and reach the
 * open chat screen through the shared ChatInnerActivity.instance, which may be null, so every UI
 * step on it is skipped when no chat is open. The pay-per-message helpers work in order:
 * checkPPMCallOrCAll picks between an immediate call, a server refresh of the chat or a dialog,
 * and checkPermissionsForCallOrCall gates the call itself on camera and microphone permission.
 * checkPPMAndSendMessageJava compares the user's credit with the chat's first price level before
 * sending a message or offering packages.
 */
package com.galvivan.live.util

import app.chat.message.MessageFastItem
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.messaging.RemoteMessage
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.models.MessageExtra
import com.galvivan.live.models.Settings
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.elnonor.models.PriceLevel
import com.galvivan.live.workmanagers.UploadFilesToCloudBlobWorker
import dialogs.GeneralAlertDialog
import app.ads.PermissionManager
import app.ads.TranslatorHolder
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.SdCardManager
import gui.chat.actions.ActivityNavigator
import app.api.ServerApi
import ni.d_2
import app.repositories.UserRepository
import app.util.a_2
import app.util.e_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Calendar
import kotlin.math.min

object UtilsV2 {

    @JvmStatic
    fun checkIfUserUserStartedChat(chatId: String): Boolean {
        val messageList = AppDatabase.requireDatabase().getPhoneDao().getMessages(chatId)

        val myMessages = ArrayList<Message>()
        for (m in messageList) {
            if (!m.sender.contains(Util.getMyPhoneNumber())) {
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
            val chatPackage = chat.getChatPackage()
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
        val session = chat.getPpmSession()
        if (session != null && session.getStartTime() != null && session.getEndedTime() != null) {
            val packages = session.getPrePurchasedPackages()
            if (packages != null && !packages.isEmpty()) {
                val checkDate = Calendar.getInstance()
                checkDate.setTimeInMillis(session.getEndedTime()!!.getTimeInMillis())
                // The deadline is the session end plus the configured reconnect minutes, e.g.
                // ended at 10:00 with 5 minutes gives 10:05, so a call at 10:03 skips the server
                // round trip.
                checkDate.add(
                    Calendar.MINUTE,
                    AppModelManager.getInstance().getLiveSettings2().getPpmCallSettings().getMaxMinutesToReconnect()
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
        if (chat.getPpmSession() != null) {

            // The request is posted to the main looper, so it runs after this method returns and
            // PpmCallResponseHandler receives the refreshed chat together with all the call
            // arguments.
            Handler(Looper.getMainLooper()).post {
                ServerApi.getChat(
                    chat.id,
                    PpmCallResponseHandler(
                        activity, chat, user, callType, permissionsManager,
                        userRepository, feature
                    )
                )
            }
        } else {
            getUserAndShowPPMCallDialog(
                activity, chat, user, callType, permissionsManager,
                userRepository, feature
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
        if (chat.isList) {
            if (message.extra == null) {
                message.extra = MessageExtra()
            }
            message.extra!!.isListMessage = true

            message.dateCreated = Calendar.getInstance()
        }

        val chatPackage = chat.getChatPackage()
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

        val otherUserObject = chat.getOtherUserObject()

        val me = Util.getMyUser()

        val packagePriceLevels = chatPackage!!.packagePricingLevel
        // Only the first price level decides the price of this message.
        val packageMessageFromOtherUser = packagePriceLevels.get(0) as PriceLevel
        val price = packageMessageFromOtherUser.getPrice()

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
            generalAlertDialog2.setButtonListener(object : GeneralAlertDialog.ButtonListener {
                // Opens the packages screen only while a chat screen is open; the dialog is
                // dismissed either way.
                override fun onButtonClicked(buttonText: String) {
                    val currentActivity = ChatInnerActivity.instance
                    if (currentActivity != null) {
                        ActivityNavigator.getInstance()
                            .openOurPackages(currentActivity, "chat", chat.premiumTrackingTool, otherUserObject?.generateLiveUser())
                    }
                    generalAlertDialog2.dismiss()
                    return
                }

                override fun onBottomButtonClicked() {
                    generalAlertDialog2.dismiss()
                }
            })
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
        val settings: Settings = paymentDao.getSettings()
        settings.setPhone(userId)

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
            // plus the message text, passed to e_2.c and a_2.a.
            if (mediaPath != null && mediaPath != "") {
                SdCardManager.obtain(context).deleteFile(mediaPath)
            } else if (imageUrl != null && imageUrl != "") {
                e_2.c(
                    ServerApi.webUrl + imageUrl,
                    d_2.i().j()
                )
                a_2.a(
                    ServerApi.webUrl + imageUrl,
                    d_2.i().h()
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
                ChatInnerActivity.instance?.chat?.setPinnedMessage(null)
                val userDao = AppDatabase.requireDatabase().getUserDao()
                userDao.updateChat(ChatInnerActivity.instance.chat)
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
                chat.type == 1 && chat.getChatPackage() != null && chat.getChatPackage()!!
                    .isActivated
            }))

            Consts.ChatMainFilterType.ACTIVE_PREMIUM_CHATS -> ArrayList(dbChats.filter({ chat: Chat -> chat.getChatPackage() != null && chat.getChatPackage()!!.isActivated }))
            Consts.ChatMainFilterType.PREMIUM_GROUPS -> ArrayList(dbChats.filter({ chat: Chat ->
                chat.type != 1 && chat.getChatPackage() != null && chat.getChatPackage()!!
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
}
