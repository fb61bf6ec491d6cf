/*
 * Shows a preview of one piece of content (a live broadcast, image, voice, video, file URIs,
 * contact, group, profile or text) and sends it to the recipients the user picked: direct users,
 * groups, followers and paying supporters. onCreate reads the content and the starting selection
 * from the launching intent, then initViews fills the preview through setShareText and wires the
 * buttons. Selection changes arrive later through selectionReceiver or onActivityResult, and each
 * one ends in updateShareTitle, which rebuilds the recipient summary and toggles the send button.
 * On send, supporters are handled by UserSupportersRepository. Chats are reached either through
 * shareToChats, which hands messages to ServerApi, or through shareToGroupsAndUsers, which stores
 * file messages locally and schedules uploads. The companion's isActive flag tells other code
 * whether an instance is alive between onCreate and onDestroy.
 */
package com.galvivan.live.gui.dailogs.share

import javax.inject.Inject
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.squareup.picasso.Picasso
import com.galvivan.live.R
import com.galvivan.live.customviews.EditTextFontNunitoRegular
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import gui.chat.actions.openChatWithHistory
import app.share2.MessageContent
import app.share2.ShareGroup
import app.share2.ShareBroadcast
import app.share2.ShareBroadcastImage
import app.share2.ShareForwardedMessage
import app.share2.ShareImage
import app.share2.ShareUser
import app.share2.TextContent
import app.share2.UriContent
import app.share2.VideoContent
import com.galvivan.live.live_elements.entities.LiveState
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import com.galvivan.live.util.TrackingUtils
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.fixMediaPath
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import app.api.AppComponentHolder
import app.api.ServerApi
import app.share.ShareInnerDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.live.broadcast.AppModelManager
import app.live.broadcast.SdCardManager
import app.repositories.ChatRepository
import app.repositories.UserSupportersRepository
import app.resources2.ViewIds
import java.io.File
import java.io.IOException
import java.util.Calendar

class SharePreviewActivity : BaseActivity() {
    /**
     * Lookups by view id are memoized here; the entries stay valid because the content view is set
     * only once, in onCreate.
     */
    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Set in onCreate from the "shareElement" extra; initViews, setShareText and the send handler
     * all read it, so none of them may run before that assignment.
     */
    lateinit var shareElement: MessageContent

    /**
     * Returns the cached view for an id, or finds and caches it. The non-local return inside
     * getOrPut leaves the function before anything is stored, so an id missing from the layout is
     * never cached as null and is searched for again on every later call.
     */
    fun getViewById(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById<View>(id) ?: return null
        }
    }

    /**
     * The initial lists hold what the launching intent passed and are written only in onCreate;
     * the selected lists start as copies of them and then follow the user's edits.
     */
    private val initialUsers = ArrayList<User>()
    private val initialGroups = ArrayList<Chat>()
    private val initialFollowers = ArrayList<User>()
    private var selectedUsers = ArrayList<User>()
    var selectedGroups = ArrayList<Chat>()
    var selectedFollowers = ArrayList<User>()
    var selectedPaying = ArrayList<User>()
    /**
     * Exclusions are kept as strings, unlike the User lists; they are passed unchanged to
     * ShareInnerDialog and to shareToSupporters.
     */
    var excludedFollowers = ArrayList<String>()
    var excludedPaying = ArrayList<String>()
    /**
     * When an all-selected flag is true, the title names the whole audience instead of a count,
     * and the send button is enabled even if every list is empty.
     */
    var isAllFollowersSelected = false
    var isAllPayingSelected = false

    /**
     * Set by setShareText for URI content from the first URI only; the send path computes its own
     * value for each URI instead of reading this field.
     */
    private var isImage = true

    /**
     * Receives local broadcasts with the "selectedUsers" action. Each list extra that is present
     * replaces the whole field with the list from the intent, and absent extras leave the field as
     * it was, so a sender may update just one category.
     */
    private val selectionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            // Handle follower selection changes
            intent?.getStringArrayListExtra("excludedFollowers")?.let {
                excludedFollowers = it
            }
            intent?.getParcelableArrayListExtra<User>("selectedFollowers")?.let {
                selectedFollowers = it
            }

            // Handle paying selection changes
            intent?.getStringArrayListExtra("excludedPaying")?.let {
                excludedPaying = it
            }
            intent?.getParcelableArrayListExtra<User>("selectedPaying")?.let {
                selectedPaying = it
            }

            // Handle group selection
            intent?.getParcelableArrayListExtra<Chat>("groups")?.let {
                selectedGroups = it
            }

            // Handle direct user selection
            intent?.getParcelableArrayListExtra<User>("selectedUsers")?.let {
                selectedUsers = it
            }

            // Handle all followers selected flag
            intent?.getBooleanExtra("isAllFollowersSelected", isAllFollowersSelected)
                ?.let { isSelected ->
                    isAllFollowersSelected = isSelected
                }

            // Handle all paying selected flag
            intent?.getBooleanExtra("isAllPayingSelected", isAllPayingSelected)?.let { isSelected ->
                isAllPayingSelected = isSelected
            }

            // Called once, after all fields are applied, so the title and the button reflect the
            // complete new selection.
            updateShareTitle()
        }
    }

    /**
     * Both repositories are read only in the send handler; reading either one before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var chatRepository: ChatRepository
    @Inject
    lateinit var userSupportersRepository: UserSupportersRepository

    /**
     * Runs during construction, before onCreate and before any click can reach the repositories.
     */
    init {
        AppComponentHolder.getComponent().inject(this)
    }

    /**
     * Rebuilds the "share with …" summary from the current selection and toggles the send button.
     * Example: followers with phone numbers A and B plus direct users B and C, with no all-flag
     * set, count as 3 members; with 2 groups the title becomes the translated "share with 3
     * members & 2 groups".
     */
    private fun updateShareTitle() {
        var usersCount = 0

        val groupsCount = selectedGroups.size

        // With all followers selected, individual followers are already covered by the followers
        // phrase, so only direct users are counted; otherwise duplicates between followers and
        // direct users are removed by phone number.
        if (!isAllFollowersSelected) {
            // Followers and directly selected users are counted once per phone number
            val uniqueUsers = ArrayList(selectedFollowers + selectedUsers).distinctBy {
                it.phoneNumber
            }
            usersCount = uniqueUsers.size
        } else {
            usersCount = selectedUsers.size
        }


        // When nothing is selected this block is skipped and the title keeps its previous text;
        // only the button state below changes.
        if (usersCount > 0 || groupsCount > 0 || isAllFollowersSelected || isAllPayingSelected) {
            val shareText = StringBuilder(
                TranslatorHolder.translator("share_with")
            )
            shareText.append(" ")
            if (usersCount > 0) {
                shareText.append("$usersCount ${TranslatorHolder.translator("members_counter")}")
            }


            // The joiner depends on whether a followers phrase will follow. In that case users and
            // groups are joined by a comma so that " & " appears once, before the followers
            // phrase, e.g. "2 members, 1 groups & your followers".
            if (usersCount > 0 && groupsCount > 0) {
                if (!isAllFollowersSelected)
                    shareText.append(" & ")
                else
                    shareText.append(", ")
            }

            if (groupsCount > 0) {
                shareText.append("$groupsCount ${TranslatorHolder.translator("gr_items")}")
            }

            if ((usersCount > 0 || groupsCount > 0) && isAllFollowersSelected) {
                shareText.append(" & ")
            }

            if (isAllFollowersSelected) {
                shareText.append(TranslatorHolder.translator("share_btn_your_followers"))
            }

            // The separator before the paying phrase is added only when a member or group count
            // or the followers phrase was written.
            if ((usersCount > 0 || groupsCount > 0 || isAllFollowersSelected) && isAllPayingSelected) {
                shareText.append(" & ")
            }

            if (isAllPayingSelected) {
                shareText.append(TranslatorHolder.translator("share_btn_payings"))
            }

            (getViewById(ViewIds.toTitle) as TextViewFontNunitoRegular).text = shareText
        }

        // Enabled when selectedUsers, selectedGroups, selectedFollowers or selectedPaying has
        // entries or either all-flag is set; the disabled state is shown with alpha 0.5.
        if (selectedUsers.isEmpty() && selectedGroups.isEmpty() && selectedFollowers.isEmpty() && selectedPaying.isEmpty() && !isAllFollowersSelected && !isAllPayingSelected) {
            findViewById<TextView>(ViewIds.sendBtn).alpha = 0.5f
            findViewById<TextView>(ViewIds.sendBtn).isEnabled = false
        } else {
            findViewById<TextView>(ViewIds.sendBtn).alpha = 1f
            findViewById<TextView>(ViewIds.sendBtn).isEnabled = true
        }
    }


    /**
     * Must run after shareElement is assigned. The title is computed first, then setShareText
     * fills the preview and the default message, then the click listeners are attached.
     */
    private fun initViews() {
        updateShareTitle()

        setShareText()

        // Opens ShareInnerDialog in edit mode with the current selection lists and flags; this
        // activity picks up changes only through selectionReceiver or onActivityResult.
        getViewById(ViewIds.shareToWrapper)!!.setOnClickListener {
            ShareInnerDialog.newInstanceForEdit(
                false,
                shareElement,
                false,
                true,
                selectedUsers,
                selectedGroups,
                selectedFollowers,
                selectedPaying,
                isAllFollowersSelected,
                isAllPayingSelected,
                excludedFollowers,
                excludedPaying,
                false
            ).show(supportFragmentManager, null)
        }
        // Set up click listeners for sendBtn
        getViewById(ViewIds.sendBtn)!!.setOnClickListener {
            // Tracking comes before any branch, so every tap on send is recorded whichever route
            // the content takes.
            TrackingUtils.trackShareContentEvent(shareElement)

            // The supporters share runs in addition to the chat sends below, not instead of them.
            // It needs a follower or paying selection, and both shareWithFollowersType and
            // contentText must be set on the content.
            if ((isAllFollowersSelected || selectedFollowers.isNotEmpty() || isAllPayingSelected || selectedPaying.isNotEmpty()) && shareElement.shareWithFollowersType != null && shareElement.contentText != null) {
                // Share with followers and paying supporters
                lifecycleScope.launch {
                    sendShareCoroutine()
                }
            }

            // For group content whose chat type is 2, directly selected users are added as chat
            // members instead of being sent a message; only selected groups get the message, in
            // the else branch, with an empty user list.
            if (shareElement.type == MessageContent.ContentType.GROUP && (shareElement as ShareGroup).chat.type == 2) {
                if (selectedUsers.isNotEmpty()) {
                    val phoneNumbers = ArrayList(selectedUsers.map { it.phoneNumber })
                    // Runs on the io scheduler and reports on the main thread. This branch does
                    // not call finishWithShare; what follows is left to AddMembersObserver, which
                    // receives the same phone number list.
                    chatRepository.addChatMembers(
                        (shareElement as ShareGroup).chat.id,
                        phoneNumbers
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(AddMembersObserver(this@SharePreviewActivity, phoneNumbers))
                } else {
                    shareToChats(
                        selectedGroups,
                        ArrayList(),
                        shareElement,
                        (getViewById(ViewIds.shareEditText) as EditTextFontNunitoRegular).text.toString()
                    )
                    finishWithShare()
                }
            } else {
                // Non-URI content is sent as regular messages; URI content needs a local file
                // message and an upload for each URI.
                if (shareElement.type != MessageContent.ContentType.URI) {

                    shareToChats(
                        selectedGroups,
                        selectedUsers,
                        shareElement,
                        (getViewById(ViewIds.shareEditText) as EditTextFontNunitoRegular).text.toString()
                    )

                    // finishWithShare runs as soon as the sends are handed off; the results go to
                    // the send handlers, not to this activity.
                    finishWithShare()


                } else {
                    // Every URI is shared separately, and isImageUri is evaluated per URI, so a
                    // mix of photos and videos gets the right kind for each one.
                    for (uri in (shareElement as UriContent).uris) {
                        shareToGroupsAndUsers(
                            selectedGroups,
                            selectedUsers,
                            shareElement,
                            (getViewById(ViewIds.shareEditText) as EditTextFontNunitoRegular).text.toString(),
                            isImageUri(this, uri),
                            uri,
                            applicationContext
                        )
                    }
                    finishWithShare()
                }
            }
        }

        // Set up click listener for back button
        getViewById(ViewIds.back_button)!!.setOnClickListener {
            // Close the activity
            finish()
        }
    }

    /**
     * Reports RESULT_OK to the caller before finishing. For a shared public group, when no
     * ChatInnerActivity instance exists, forwardToChat is called with the group's chat, id and
     * name before finish.
     */
    fun finishWithShare() {
        setResult(RESULT_OK)
        if (shareElement is ShareGroup && ChatInnerActivity.instance == null) {
            (shareElement as ShareGroup).chat.let { openChatWithHistory(it, it.id, it.name) }
        }
        finish()
    }

    /**
     * Creates a local file message for one URI in every target chat and schedules its upload with
     * UtilsV2.sendUploadWorkRequest. Each message is inserted locally before the upload request,
     * so the chat already shows it while the upload work runs.
     */
    private fun shareToGroupsAndUsers(
        groups: ArrayList<Chat>,
        users: ArrayList<User>,
        baseMessage: MessageContent,
        text: String,
        isImage: Boolean,
        uri: Uri,
        applicationContext: Context
    ) {
        for (group in groups) {
            // createMessage builds the message for this chat id with the typed text; the download
            // state and, for non-images, the type are then overwritten before storage.
            val message: Message = baseMessage.createMessage(text, group.id)
            message.messageDownloadState = 4
            if (!isImage) {
                message.type = 4
            }
            // The stored filePath comes from the uri passed in, which the upload request also
            // uses.
            message.filePath =
                LiveUtils.getFilePathFromUri(this@SharePreviewActivity, uri)
            message.messageDownloadState = 3
            insertMessage(message, group)
            UtilsV2.sendUploadWorkRequest(
                uri,
                group.id,
                message.messageId,
                isImage,
                applicationContext
            )
        }
        // Direct users need a chat, so the local database is searched by phone number. When none
        // exists, ServerApi.createChat is called, and ShareUploadHandler receives everything
        // needed to continue, including the uri and isImage.
        for (user in users) {
            val chat = AppDatabase.requireDatabase().userDao
                .getChatByPhone(user.phoneNumber)
            if (chat != null) {
                val message: Message = baseMessage.createMessage(text, chat.id)
                message.messageDownloadState = 4
                if (!isImage) {
                    message.type = 4
                }
                message.filePath =
                    LiveUtils.getFilePathFromUri(this@SharePreviewActivity, uri)
                insertMessage(message, chat)
                UtilsV2.sendUploadWorkRequest(
                    uri,
                    chat.id,
                    message.messageId,
                    isImage,
                    applicationContext
                )
            } else {
                ServerApi.createChat(
                    user.phoneNumber, user.name,
                    ShareUploadHandler(
                        user,
                        baseMessage,
                        text,
                        isImage,
                        this@SharePreviewActivity,
                        uri,
                        applicationContext
                    )
                )
            }
        }
    }


    companion object {


        /**
         * Shared by all instances: true from the start of onCreate until onDestroy, and readable
         * from outside only through isActiveStatic.
         */
        private var isActive = false

        val isActiveStatic: Boolean
            get() = isActive

        /**
         * Stores a message and bumps its chat. A missing creation date defaults to now, and the
         * chat's dateUpdated and lastMessageId are set before the upsert so that the stored chat
         * points at this message. If the open ChatInnerActivity shows this chat, the message is
         * also appended there directly.
         */
        fun insertMessage(messageToSend: Message, sendingChat: Chat) {
            if (messageToSend.dateCreated == null) messageToSend.dateCreated = Calendar.getInstance()

            sendingChat.dateUpdated = messageToSend.dateCreated
            sendingChat.lastMessageId = messageToSend.messageId
            messageToSend.viewed = "viewed"
            AppDatabase.requireDatabase().phoneDao
                .insertMessage(messageToSend)
            AppDatabase.requireDatabase().userDao
                .insertChat(sendingChat)
            if (ChatInnerActivity.instance != null && ChatInnerActivity.instance!!.chatId == sendingChat.id) ChatInnerActivity.instance!!.addMessage(
                messageToSend
            )
        }


        /**
         * Sends one message per target through ServerApi. Null lists are skipped; groups are sent
         * to directly, while each user is first matched to an existing chat by phone number.
         */
        fun shareToChats(
            groups: ArrayList<Chat>?,
            users: ArrayList<User>?,
            baseMessage: MessageContent,
            text: String
        ) {
            if (groups != null) {
                for (group in groups) {
                    // MessageSendHandler is subclassed with an empty body, so its own callbacks
                    // handle the result for this message and group.
                    val message: Message = baseMessage.createMessage(text, group.id)
                    ServerApi.sendMessage(
                        message,
                        object : MessageSendHandler(message, group) {

                        })

                }
            }

            if (users != null) {
                for (user in users) {
                    // Create a chat to the user first and then send the message to it; if there is one already, send the message directly
                    val chat = AppDatabase.requireDatabase().userDao
                        .getChatByPhone(user.phoneNumber)
                    // With no local chat, no message is created here: user, baseMessage and text
                    // go to ChatCreateHandler through ServerApi.createChat.
                    if (chat == null) {
                        ServerApi.createChat(
                            user.phoneNumber, user.name,
                            ChatCreateHandler(
                                user,
                                baseMessage,
                                text
                            )
                        )
                    } else {
                        // An existing chat gets the message at once, and MessageSendSafeHandler
                        // handles the result.
                        val message: Message = baseMessage.createMessage(text, chat.id)
                        ServerApi.sendMessage(
                            message,
                            MessageSendSafeHandler(message, chat)
                        )
                    }
                }
            }
        }


    }

    /**
     * Unregisters the receiver from the same application-context LocalBroadcastManager it was
     * registered with in onCreate, and clears the companion flag.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(selectionReceiver)
        isActive = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so isActiveStatic is already true while the base class
        // initializes.
        isActive = true
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_preview)

        // getViewById works only after setContentView; called earlier, it finds nothing.
        val rootLayout = getViewById(
            ViewIds.rootLayout
        ) as ConstraintLayout
        applyLightStatusBar(
            rootLayout,
            getViewById(
                ViewIds.header
            )
        )

        val localBroadcast = LocalBroadcastManager.getInstance(applicationContext)
        // The "selectedUsers" action is the only one selectionReceiver listens for;
        // LocalBroadcastManager keeps these broadcasts inside the app process.
        localBroadcast.registerReceiver(selectionReceiver, IntentFilter("selectedUsers"))

        // Without extras nothing is read and initViews is never called, so the screen keeps its
        // layout defaults and has no listeners.
        if (intent.extras != null) {
            // Set initial data from extras
            if (intent.extras!!.containsKey("users")) {
                // Users with the same phone number are reduced to one before they become the
                // initial and selected users.
                initialUsers.addAll(intent.extras!!.getParcelableArrayList<User>("users")!!.let { user ->
                    user.distinctBy {
                        it.phoneNumber
                    }
                })

                // addAll copies the elements, so selectedUsers and initialUsers are separate lists
                // from here on.
                selectedUsers.addAll(initialUsers)
            }
            if (intent.extras!!.containsKey("groups")) {
                initialGroups.addAll(intent.extras!!.getParcelableArrayList<Chat>("groups")!!)

                selectedGroups.addAll(initialGroups)
            }

            // External shares get a generic header, but every content type handled in setShareText
            // sets headerTitle again, and that later text wins.
            if (intent.extras?.getBoolean("isExternalShare", false) == true) {
                findViewById<TextViewFontNunitoBold>(
                    ViewIds.headerTitle
                ).setText(TranslatorHolder.translator("share_content"))
            }

            if (intent.extras!!.containsKey("selectedFollowers")) {
                initialFollowers.addAll(intent.extras!!.getParcelableArrayList<User>("selectedFollowers")!!)

                selectedFollowers.addAll(initialFollowers)
            }

            if (intent.extras!!.containsKey("selectedPaying")) {
                // Paying users and exclusions have no initial counterparts; they go straight into
                // the working lists.
                selectedPaying.addAll(intent.extras!!.getParcelableArrayList<User>("selectedPaying")!!)
            }

            if (intent.extras!!.containsKey("excludedFollowers")) {
                excludedFollowers.addAll(intent.extras!!.getStringArrayList("excludedFollowers")!!)
            }

            if (intent.extras!!.containsKey("excludedPaying")) {
                excludedPaying.addAll(intent.extras!!.getStringArrayList("excludedPaying")!!)
            }

            // Missing flags default to false.
            isAllFollowersSelected =
                intent.extras!!.getBoolean("isAllFollowersSelected", false)

            isAllPayingSelected =
                intent.extras!!.getBoolean("isAllPayingSelected", false)





            // shareElement is read last, so every selection field is already filled when initViews
            // computes the title.
            if (intent.extras!!.containsKey("shareElement")) {
                shareElement = intent.extras!!.getParcelable("shareElement")!!

                initViews()
            }
        }
    }


    /**
     * Only RESULT_OK with request code 168 is handled. Each list present in the result replaces
     * the contents of the existing list in place, keeping the same list instances; paying users,
     * exclusions and both flags are left untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK && requestCode == 168) {
            data?.let {
                if (it.hasExtra("selectedUsers")) {
                    selectedUsers.clear()
                    selectedUsers.addAll(it.getParcelableArrayListExtra<User>("selectedUsers")!!)
                }
                if (it.hasExtra("selectedGroups")) {
                    selectedGroups.clear()
                    selectedGroups.addAll(it.getParcelableArrayListExtra<Chat>("selectedGroups")!!)
                }
                if (it.hasExtra("selectedFollowers")) {
                    selectedFollowers.clear()
                    selectedFollowers.addAll(it.getParcelableArrayListExtra<User>("selectedFollowers")!!)
                }

                // Refreshes the title and the button after the lists change, even if none of the
                // three extras was present.
                updateShareTitle()
            }
        }
    }

    /**
     * Decides between image and other content. A MIME type from the resolver decides alone:
     * "image/png" gives true and "video/mp4" gives false. Without a MIME type, only the bounds are
     * decoded; inJustDecodeBounds allocates no pixels, and a stream BitmapFactory cannot decode
     * leaves outWidth and outHeight non-positive, which gives false.
     */
    fun isImageUri(context: Context, uri: Uri): Boolean {
        val contentResolver: ContentResolver = context.contentResolver
        val mimeType = contentResolver.getType(uri)
        if (mimeType != null) {
            return mimeType.startsWith("image/")
        } else {
            // Fallback using BitmapFactory
            return try {
                val inputStream = contentResolver.openInputStream(uri)
                if (inputStream != null) {
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    inputStream.use { BitmapFactory.decodeStream(it, null, options) }
                    options.outWidth > 0 && options.outHeight > 0
                } else {
                    false
                }
            } catch (e: IOException) {
                false
            }
        }
    }

    /**
     * Fills the preview for the content type. It sets which of sourceName, messageImage,
     * messageImageView and view are visible, plus the source label, the header title and the
     * default text in the share field. Types without a branch keep the layout defaults.
     */
    private fun setShareText() {
        when (shareElement.type) {
            MessageContent.ContentType.BROADCAST -> {
                // The cast assumes a ShareBroadcast for this type and throws ClassCastException
                // otherwise.
                val event = (shareElement as ShareBroadcast).liveItem

                // Show source name for Live event
                getViewById(
                    ViewIds.sourceName
                )!!.visibility = View.VISIBLE

                // Show message image for Live event (e.g., video icon)
                (getViewById(
                    ViewIds.messageImage
                ) as TextView).apply {
                    visibility = View.VISIBLE
                    // The glyph is drawn in white_2 at size 24 with a black shadow of radius 3 and
                    // no background, so it reads as an icon drawn over the thumbnail.
                    text = "\uf04b"
                    setTextColor(ContextCompat.getColor(this@SharePreviewActivity, R.color.white_2))
                    textSize = 24f
                    setShadowLayer(3f, 0f, 0f, ContextCompat.getColor(this@SharePreviewActivity, R.color.black))
                    background = null
                }

                // Show message image view for Live
                (getViewById(
                    ViewIds.messageImageView
                ) as ImageView).apply {
                    visibility = View.VISIBLE
                }

                // The label below replaces the translated username placeholder in the broadcast
                // template with the live user's name. A null liveUser yields the text "null",
                // because toString on a null reference returns that.
                getViewById(
                    ViewIds.view
                )!!.visibility = View.VISIBLE

                (getViewById(
                    ViewIds.sourceName
                ) as TextView).text =
                    TranslatorHolder.translator("share_element_broadcast")
                        .replace(
                            TranslatorHolder.translator("replace_username"),
                            event.liveUser?.name.toString()
                        )


                CoroutineScope(Dispatchers.Main).launch {
                    Picasso.get()
                        .load(
                            (shareElement as ShareBroadcast).liveItem.liveImg.toString().fixMediaPath(
                                70
                            )
                        )
                        .into(getViewById(ViewIds.messageImageView) as ImageView)
                }

                findViewById<TextViewFontNunitoBold>(
                    ViewIds.headerTitle
                ).text = TranslatorHolder.translator("share_stream")

                // A broadcast whose state equals LiveState.Live.value gets the live invitation
                // text; any other state gets the post text. Both put the user's name in place of
                // the placeholder.
                val shareEditText = getViewById(
                    ViewIds.shareEditText
                ) as EditTextFontNunitoRegular

                // Set appropriate text based on event state
                if (event.state == LiveState.Live.value) {
                    shareEditText.setText(
                        TranslatorHolder.translator("share_live_message_inside")
                            .replace(
                                TranslatorHolder.translator("replace_username"),
                                event.liveUser?.name.toString()
                            )
                    )
                } else {
                    shareEditText.setText(
                        TranslatorHolder.translator("share_post_message_inside")
                            .replace(
                                TranslatorHolder.translator("replace_username"),
                                event.liveUser?.name.toString()
                            )
                    )
                }
            }

            // Like the broadcast branch, but the icon text is cleared, leaving only the image, and
            // the default text is always the post message.
            MessageContent.ContentType.BROADCAST_IMAGE -> {
                // Show source name for Live event
                getViewById(
                    ViewIds.sourceName
                )!!.visibility = View.VISIBLE

                // Show the message image without icon or background
                (getViewById(
                    ViewIds.messageImage
                ) as TextView).apply {
                    visibility = View.VISIBLE
                    text = ""
                    background = null
                }

                // Show message image view for Live
                (getViewById(
                    ViewIds.messageImageView
                ) as ImageView).apply {
                    visibility = View.VISIBLE
                }

                getViewById(
                    ViewIds.view
                )!!.visibility = View.VISIBLE

                (getViewById(
                    ViewIds.sourceName
                ) as TextView).text =
                    TranslatorHolder.translator("share_element_broadcast")
                        .replace(
                            TranslatorHolder.translator("replace_username"),
                            (shareElement as ShareBroadcastImage).liveItem.liveUser?.name.toString()
                        )


                CoroutineScope(Dispatchers.Main).launch {
                    Picasso.get()
                        .load(
                            (shareElement as ShareBroadcastImage).liveItem.liveImg.toString().fixMediaPath(
                                70
                            )
                        )
                        .into(getViewById(ViewIds.messageImageView) as ImageView)
                }

                findViewById<TextViewFontNunitoBold>(
                    ViewIds.headerTitle
                ).text = TranslatorHolder.translator("share_stream")

                val shareEditText = getViewById(
                    ViewIds.shareEditText
                ) as EditTextFontNunitoRegular

                shareEditText.setText(
                    TranslatorHolder.translator("share_post_message_inside")
                        .replace(
                            TranslatorHolder.translator("replace_username"),
                            (shareElement as ShareBroadcastImage).liveItem.liveUser?.name.toString()
                        )
                )
            }

            // Forwarded image. The icon view is hidden with INVISIBLE, which keeps its space in
            // the layout, and the picture from message.fixedUrl(100) is shown.
            MessageContent.ContentType.IMAGE -> {
                // Show source name for forwarded message
                getViewById(
                    ViewIds.sourceName
                )!!.visibility = View.VISIBLE

                // Hide the message icon for forwarded message
                getViewById(
                    ViewIds.messageImage
                )!!.visibility = View.INVISIBLE

                // Show message image view for forwarded message
                getViewById(
                    ViewIds.messageImageView
                )!!.visibility = View.VISIBLE

                getViewById(
                    ViewIds.view
                )!!.visibility = View.VISIBLE

                (getViewById(
                    ViewIds.sourceName
                ) as TextView).text =
                    TranslatorHolder.translator("share_element_image")

                CoroutineScope(Dispatchers.Main).launch {
                    Picasso.get()
                        .load((shareElement as ShareImage).message.fixedUrl(100)).into(
                            getViewById(ViewIds.messageImageView) as ImageView
                        )
                }

                findViewById<TextViewFontNunitoBold>(
                    ViewIds.headerTitle
                ).text = TranslatorHolder.translator("forward_to_image")

                // A non-empty caption on the message is kept as the share text; otherwise the
                // default forward body is used.
                if (!(shareElement as ShareImage).message.extra?.caption.isNullOrEmpty()) {
                    (getViewById(
                        ViewIds.shareEditText
                    ) as EditTextFontNunitoRegular).setText(
                        (shareElement as ShareImage).message.extra?.caption
                    )
                } else {
                    (getViewById(
                        ViewIds.shareEditText
                    ) as EditTextFontNunitoRegular).setText(
                        AppModelManager.getInstance().getString("forward_to_image_body")
                    )
                }
            }

            // Voice content has no thumbnail. messageImageView visibility is not changed here;
            // only the icon and the label are shown.
            MessageContent.ContentType.VOICE -> {
                // Show source name for forwarded message
                getViewById(
                    ViewIds.sourceName
                )!!.visibility = View.VISIBLE

                // Show message image for forwarded message
                getViewById(
                    ViewIds.messageImage
                )!!.visibility = View.VISIBLE

                getViewById(
                    ViewIds.view
                )!!.visibility = View.VISIBLE

                (getViewById(
                    ViewIds.sourceName
                ) as TextView).text =
                    TranslatorHolder.translator("share_element_audio")

                findViewById<TextViewFontNunitoBold>(
                    ViewIds.headerTitle
                ).text = TranslatorHolder.translator("forward_to_audio")

                (getViewById(
                    ViewIds.shareEditText
                ) as EditTextFontNunitoRegular).setText(
                    AppModelManager.getInstance().getString("forward_to_audio_body")
                )

            }

            MessageContent.ContentType.VIDEO -> {
                // Show source name for forwarded message
                getViewById(
                    ViewIds.sourceName
                )!!.visibility = View.VISIBLE

                // Show message image for forwarded message
                (getViewById(
                    ViewIds.messageImage
                ) as TextView).apply {
                    visibility = View.VISIBLE
                    text = "\uf04b"
                    setTextColor(ContextCompat.getColor(this@SharePreviewActivity, R.color.white_2))
                    textSize = 24f
                    setShadowLayer(3f, 0f, 0f, ContextCompat.getColor(this@SharePreviewActivity, R.color.black))
                    background = null
                }


                getViewById(
                    ViewIds.messageImageView
                )!!.visibility = View.VISIBLE

                getViewById(
                    ViewIds.view
                )!!.visibility = View.VISIBLE

                (getViewById(
                    ViewIds.sourceName
                ) as TextView).text =
                    TranslatorHolder.translator("share_element_video")

                // Unlike the other branches, this load starts directly, not inside a coroutine;
                // Picasso's into call is asynchronous either way.
                Picasso.get().load(
                    "file://${(shareElement as VideoContent).message.url}"
                )
                    .into(
                        getViewById(ViewIds.messageImageView) as ImageView
                    )

                findViewById<TextViewFontNunitoBold>(
                    ViewIds.headerTitle
                ).text = TranslatorHolder.translator("forward_to_video")

                // Same caption rule as for images: a non-empty caption is kept, otherwise the
                // default video body is used.
                if (!(shareElement as VideoContent).message.extra?.caption.isNullOrEmpty()) {
                    (getViewById(
                        ViewIds.shareEditText
                    ) as EditTextFontNunitoRegular).setText(
                        (shareElement as VideoContent).message.extra?.caption
                    )
                } else {
                    (getViewById(
                        ViewIds.shareEditText
                    ) as EditTextFontNunitoRegular).setText(
                        AppModelManager.getInstance().getString("forward_to_video_body")
                    )
                }
            }

            // Only the first URI drives the preview, even when several are shared.
            MessageContent.ContentType.URI -> {
                // Show source name for file
                getViewById(
                    ViewIds.sourceName
                )!!.visibility = View.VISIBLE

                // Hide the message icon for file
                getViewById(
                    ViewIds.messageImage
                )!!.visibility = View.INVISIBLE

                getViewById(
                    ViewIds.messageImageView
                )!!.visibility = View.VISIBLE

                getViewById(
                    ViewIds.view
                )!!.visibility = View.VISIBLE

                // The resolved file path is preferred; when it is null or empty, the URI string
                // itself is used, so url is non-null after this point.
                var url: String? = LiveUtils.getFilePathFromUri(
                    this,
                    (shareElement as UriContent).uris[0]
                )

                if (url == null || url.isEmpty()) {
                    url = (shareElement as UriContent).uris[0].toString()
                }

                isImage = isImageUri(this, (shareElement as UriContent).uris[0])

                if (isImage) {
                    if (!url!!.startsWith("file://") && !url.startsWith("content://"))
                        url = "file://$url"

                    (getViewById(
                        ViewIds.sourceName
                    ) as TextView).text =
                        TranslatorHolder.translator("share_element_image")

                    CoroutineScope(Dispatchers.Main).launch {
                        Picasso.get().load(url)
                            .into(getViewById(ViewIds.messageImageView) as ImageView)
                    }

                    findViewById<TextViewFontNunitoBold>(
                        ViewIds.headerTitle
                    ).text = TranslatorHolder.translator("share_to_image")

                    // Focus moves to the text field so the user can type a caption right away.
                    getViewById(
                        ViewIds.shareEditText
                    )!!.requestFocus()
                } else {
                    (getViewById(
                        ViewIds.messageImage
                    ) as TextView).apply {
                        visibility = View.VISIBLE
                        text = "\uf04b"
                        setTextColor(ContextCompat.getColor(this@SharePreviewActivity, R.color.white_2))
                        textSize = 24f
                        setShadowLayer(3f, 0f, 0f, ContextCompat.getColor(this@SharePreviewActivity, R.color.black))
                        background = null
                    }

                    (getViewById(
                        ViewIds.sourceName
                    ) as TextView).text =
                        TranslatorHolder.translator("share_element_video")

                    // From Q on, the File and Size overload builds a 100dp square thumbnail and
                    // throws on failure, which the catch below handles; older versions use the
                    // path-based MINI_KIND call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        try {
                            getViewById(ViewIds.messageImageView)
                                .let { view ->
                                    (view as ImageView).setImageBitmap(
                                        ThumbnailUtils.createVideoThumbnail(
                                            File(url!!).absoluteFile,
                                            Size(
                                                Util.dpToPx(100, this),
                                                Util.dpToPx(100, this)
                                            ), null
                                        )
                                    )
                                }
                        } catch (e: Exception) {
                            // The path could not be read directly: copy the content to a temporary file and build the thumbnail from it
                            CoroutineScope(Dispatchers.Default + UtilsV2.coroutineExceptionHandler).launch {

                                val newFile =
                                    File(
                                        SdCardManager.getInstance(applicationContext)
                                            .tempDirectory,
                                        "122111",
                                    )

                                Util.copyFileFromUri(
                                    this@SharePreviewActivity,
                                    Uri.parse(url),
                                    newFile
                                )

                                // The thumbnail is built off the main thread; only setting the
                                // bitmap switches to Dispatchers.Main.
                                ThumbnailUtils.createVideoThumbnail(
                                    newFile,
                                    Size(
                                        Util.dpToPx(
                                            100, this@SharePreviewActivity
                                        ), Util.dpToPx(
                                            100, this@SharePreviewActivity
                                        )
                                    ), null
                                ).also {
                                    withContext(Dispatchers.Main) {
                                        getViewById(ViewIds.messageImageView)
                                            .let { view ->
                                                (view as ImageView).setImageBitmap(
                                                    it
                                                )
                                            }
                                    }
                                }

                                // The temporary copy is deleted once the thumbnail has been set.
                                newFile.delete()
                            }
                        }
                    } else {
                        // The older API takes the path string and returns null when no thumbnail
                        // can be made, which leaves the view empty.
                        getViewById(
                            ViewIds.messageImageView
                        ).let { view ->
                            (view as ImageView).setImageBitmap(
                                ThumbnailUtils.createVideoThumbnail(
                                    url!!,
                                    MediaStore.Video.Thumbnails.MINI_KIND
                                )
                            )
                        }
                    }

                    findViewById<TextViewFontNunitoBold>(
                        ViewIds.headerTitle
                    ).text = TranslatorHolder.translator("share_to_video")
                    getViewById(
                        ViewIds.shareEditText
                    )!!.requestFocus()
                }
            }

            // Contact: the label is the contact name from the forwarded message's extra, and a
            // glyph goes in the icon view.
            MessageContent.ContentType.CONTACT -> {
                // Show source name for forwarded contact message
                getViewById(
                    ViewIds.sourceName
                )!!.visibility = View.VISIBLE

                // Show message image for forwarded contact message
                getViewById(
                    ViewIds.messageImage
                )!!.visibility = View.VISIBLE

                getViewById(
                    ViewIds.view
                )!!.visibility = View.VISIBLE

                (getViewById(
                    ViewIds.sourceName
                ) as TextView).text =
                    (shareElement as ShareForwardedMessage).message.extra?.contactName
                // Set the icon or placeholder text for MessageImage
                (getViewById(
                    ViewIds.messageImage
                ) as TextView).text =
                    "\uf2bb"

                findViewById<TextViewFontNunitoBold>(
                    ViewIds.headerTitle
                ).text = TranslatorHolder.translator("share_to_contact")

                (getViewById(
                    ViewIds.shareEditText
                ) as EditTextFontNunitoRegular).setText(
                    AppModelManager.getInstance().getString("lv_intrashare_contact")
                )
            }

            MessageContent.ContentType.GROUP -> {
                getViewById(
                    ViewIds.view
                )!!.visibility = View.VISIBLE

                // Show source name for forwarded group chat message
                getViewById(
                    ViewIds.sourceName
                )!!.visibility = View.VISIBLE

                // Show message image for forwarded group chat message
                getViewById(
                    ViewIds.messageImageView
                )!!.visibility = View.VISIBLE

                getViewById(
                    ViewIds.messageImage
                )!!.visibility = View.INVISIBLE

                (getViewById(
                    ViewIds.sourceName
                ) as TextView).text =
                    (shareElement as ShareGroup).chat.name

                // Load the group picture
                CoroutineScope(Dispatchers.Main).launch {
                    Glide.with(this@SharePreviewActivity)
                        .load(
                            (shareElement as ShareGroup).chat.picture?.fixMediaPath(
                                150
                            )
                        )
                            .into(
                                getViewById(ViewIds.messageImageView) as ImageView
                            )
                }

                // isChannel picks the channel header and body; every other chat gets the group
                // texts.
                if ((shareElement as ShareGroup).chat.isChannel) {
                    findViewById<TextViewFontNunitoBold>(
                        ViewIds.headerTitle
                    ).text = AppModelManager.getInstance().getString("share_to_channel")

                    (getViewById(
                        ViewIds.shareEditText
                    ) as EditTextFontNunitoRegular).setText(
                        AppModelManager.getInstance().getString("forward_to_channel_body")
                    )
                } else {
                    findViewById<TextViewFontNunitoBold>(ViewIds.headerTitle).text =
                        AppModelManager.getInstance().getString("share_to_group")

                    (getViewById(
                        ViewIds.shareEditText
                    ) as EditTextFontNunitoRegular).setText(
                        AppModelManager.getInstance().getString("forward_to_group_body")
                    )
                }
            }

            // Both profile types share the same preview and read the user from ShareUser.
            MessageContent.ContentType.MY_PROFILE, MessageContent.ContentType.OTHER_PROFILE -> {
                getViewById(
                    ViewIds.view
                )!!.visibility = View.VISIBLE

                // Show source name for shared profile
                getViewById(
                    ViewIds.sourceName
                )!!.visibility = View.VISIBLE

                // Show message image view for shared profile
                getViewById(
                    ViewIds.messageImageView
                )!!.visibility = View.VISIBLE

                getViewById(
                    ViewIds.messageImage
                )!!.visibility = View.INVISIBLE

                (getViewById(
                    ViewIds.sourceName
                ) as TextView).text =
                    (shareElement as ShareUser).getUser().name


                CoroutineScope(Dispatchers.Main).launch {
                    val user = (shareElement as ShareUser).getUser()
                    // A non-empty picture is loaded directly. Otherwise a default avatar URL is
                    // built from Default_Image_URL, altPicture and the first character of the name
                    // after every "~" is removed, so "~ab" gives "a". The name must contain a
                    // character other than "~", or indexing [0] throws.
                    if (user.picture != null && user.picture!! != "") {
                        // Load the profile picture
                        Picasso.get()
                            .load(user.picture!!.fixMediaPath(70))
                                .into(
                                    getViewById(ViewIds.messageImageView) as ImageView
                                )
                    } else {
                        // Fall back to the default avatar built from the first letter of the name
                        Picasso.get()
                            .load(ServerApi.webUrl + user.altPicture + user.name.replace("~","")[0])

                                .into(
                                    getViewById(ViewIds.messageImageView) as ImageView
                                )

                    }
                }

                // The profile text is looked up with the user's gender, then the username
                // placeholder in it is replaced with the user's name.
                findViewById<TextViewFontNunitoBold>(
                    ViewIds.headerTitle
                ).text = TranslatorHolder.translator("forward_to_profile")

                (getViewById(
                    ViewIds.shareEditText
                ) as EditTextFontNunitoRegular).setText(
                    AppModelManager.getInstance().translateForGender(
                        "share_profile_text",
                        (shareElement as ShareUser).getUser().gender
                    ).replace(
                        TranslatorHolder.translator("replace_username"),
                        (shareElement as ShareUser).getUser().name
                    )
                )
            }

            // Plain text is shown as the label under an icon glyph; unlike the other branches,
            // this one does not prefill the share field.
            MessageContent.ContentType.TEXT -> {
                // Show source name for plain text
                getViewById(
                    ViewIds.sourceName
                )!!.visibility = View.VISIBLE

                // Show message image for plain text (text message icon)
                getViewById(
                    ViewIds.messageImage
                )!!.visibility = View.VISIBLE

                getViewById(
                    ViewIds.view
                )!!.visibility = View.VISIBLE

                (getViewById(
                    ViewIds.sourceName
                ) as TextView).text =
                    (shareElement as TextContent).shareText
                (getViewById(
                    ViewIds.messageImage
                ) as TextView).text =
                    "\uf031"

                findViewById<TextViewFontNunitoBold>(
                    ViewIds.headerTitle
                ).text =
                    TranslatorHolder.translator("forward_to_text")
            }

            else -> {}
        }
    }
}
