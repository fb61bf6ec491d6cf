/*
 * The one-to-one and group chat screen. onCreate reads the "chat_id" extra (and the optional
 * mediaUris, shareText, search_term, redirectMessageId, shareFromChatId extras the navigator puts),
 * loads the chat and its messages from the local database and shows them as MessageFastItem rows
 * through ChatInnerFastAdapter. Typed text goes out through UtilsV2.checkPPMAndSendMessageJava,
 * which adds the row, posts it back here and sends it to the server; media goes through the upload
 * worker. The realtime parser reaches the open screen through the companion's instance: new
 * messages arrive on mainHandler, changed or deleted ones on mainHandler2, upload progress on
 * handler, and clearMessagesHandler empties the list. Typing and inner-chat flags come in on the
 * local "parserFinish" broadcast. The header opens group info (or, one to one, the contact menu),
 * the attach button a location or a poll, multi-select can forward, and opening a chat applies the
 * chosen background, subscribes a group's channel if she is in it, starts the premium strip and
 * offers to answer a message request.
 */
package com.galvivan.live.gui.activities.chatinner

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.ads.PermissionManager
import app.api.AppComponentHolder
import app.api.ServerApi
import app.chat.message.ChatAudioRecorderFragment
import app.chat.message.MessageFastItem
import app.credits.redeem.TipWithCreditsSingleDialog
import app.elnonor.PremiumChatStrip
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.PubnubManager
import app.live.broadcast.SdCardManager
import app.live.broadcast.ShareLauncher
import app.repositories.ChatRepository
import app.repositories.UserRepository
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.SendLocationActivity
import com.galvivan.live.gui.activities.poll.CreatePollActivity
import com.galvivan.live.gui.activities.VideoChatActivity
import com.galvivan.live.interfaces.GiftSender
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.managers.PubnubParserManager
import com.galvivan.live.models.Chat
import com.galvivan.live.models.LocationObject
import com.galvivan.live.models.Message
import com.galvivan.live.models.MessageExtra
import com.galvivan.live.models.MessageRequestStatus
import com.galvivan.live.models.User
import com.galvivan.live.models.UserGiftReceiver
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.GeneralPopupButton
import com.galvivan.live.util.ObjectId
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.DialogsExtension
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.nostra13.universalimageloader.core.ImageLoader
import dialogs.GeneralPopupDialog
import gui.chat.actions.ActivityNavigator
import java.util.Calendar
import javax.inject.Inject

class ChatInnerActivity : BaseActivity(), GiftSender {

    companion object {
        /** Text of the row that shows the other side typing. */
        const val START_TYPING_ANIMATION_ACTION = "START_TYPING_ANIMATION_ACTION"

        /** The chat screen on display, or null. */
        @JvmField
        var instance: ChatInnerActivity? = null

        /** The other user of the open one-to-one chat. */
        @JvmField
        var currentUser: User? = null

        /** Unread messages of the chat being opened, counted by MessageDao.getDisplayMessages. */
        @JvmField
        var unseenMessageCount = 0

        /** Set by the navigator when another chat opens over this one: onDestroy keeps the statics. */
        @JvmField
        var keepChatOnDestroy = false

        /** Request codes of SendLocationActivity and CreatePollActivity. */
        private const val REQUEST_LOCATION = 140
        private const val REQUEST_POLL = 141

        /** True while the list shows its last row. */
        @JvmField
        var isAtBottom = true
    }

    @Inject
    lateinit var callHelper: UserRepository

    @Inject
    lateinit var chatRepository: ChatRepository

    @JvmField var chatId: String? = null
    lateinit var chat: Chat
    @JvmField var currentUserPhone: String = ""
    @JvmField val messages = ArrayList<Message>()
    @JvmField val messageItems = ItemAdapter<MessageFastItem>()
    lateinit var messageAdapter: ChatInnerFastAdapter
    @JvmField val stateFlags = ArrayList<Int>()

    @JvmField var mainHandler: Handler? = null
    @JvmField var mainHandler2: Handler? = null
    @JvmField var handler: Handler? = null
    @JvmField var clearMessagesHandler: Handler? = null

    lateinit var recyclerView: RecyclerView
    lateinit var messageInput: EditText
    lateinit var newTrufflesBadge: TextView
    lateinit var giftsHeaderTxt: View
    lateinit var answerMedia: ImageView
    lateinit var linkPreviewLayout: View
    lateinit var bannerLayout: View
    lateinit var joinLayout: View
    lateinit var footerGift: View
    lateinit var emojiTextView: View
    lateinit var overlayLayout: View
    lateinit var bottomLayout: View
    lateinit var reactionsLayout: View
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var sendButton: View
    private lateinit var multiSelectContainer: View
    @JvmField var chatDataSource: Fragment? = null
    @JvmField var dialogFragment: DialogFragment? = null

    @JvmField var replyMessage: Message? = null
    @JvmField var ownPendingMessage: Message? = null
    @JvmField var draftText: String? = null
    /** Id of the row shown in full while the list is dimmed (the reactions picker row). */
    @JvmField var draftMessage: String? = null
    /** Id of the row that opens the reactions picker. */
    @JvmField var lastMessageId: String? = null
    /** Timer chosen for the next message, in seconds; -1 for none. */
    @JvmField var highlightedIndex = -1
    @JvmField var joinRequestStatus = 0
    @JvmField var headerLoaded = false
    @JvmField var approvalPending = false
    @JvmField var isRefreshNeeded = false
    /** True when a typing state may be published again. */
    @JvmField var isTyping = true
    @JvmField var isDeleted = false
    /** Set by the reactions screen: the next reaction from a group row opens the gift list. */
    @JvmField var isGroupChat = false
    @JvmField var isChatBlocked = false
    private var searchTerm: String? = null
    private var pendingShareText: String? = null
    private var typingRow: Message? = null
    private var playbackTimer: CountDownTimer? = null
    private val uiHandler = Handler(Looper.getMainLooper())

    private val parserReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // the parser sets the typing extra for the chat on top (instance) alone
            if (intent.hasExtra(PubnubParserManager.SHOW_TYPING_ANIMATION) && instance === this@ChatInnerActivity) showTypingRow()
            if (intent.hasExtra(PubnubParserManager.USER_UPDATED)) updateTitle(false)
            val chatIds = intent.getStringArrayListExtra("chatIds")
            if (chatIds != null && chatIds.contains(chatId)) refreshChatView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.instance.component.inject(this)
        setContentView(R.layout.activity_chat_inner)
        instance = this
        keepChatOnDestroy = false
        currentUserPhone = Util.getMyPhoneNumber() ?: ""
        chatId = intent.getStringExtra("chat_id")
        searchTerm = intent.getStringExtra("search_term")
        pendingShareText = intent.getStringExtra("shareText")
        bindViews()
        val stored = chatId?.let { AppDatabase.requireDatabase().userDao.getChatById(it) }
        if (stored == null) {
            // Not synced yet: show an empty chat and fetch it.
            chat = Chat(chatId ?: "")
            refreshChat(true)
        } else {
            chat = stored
        }
        loadCurrentUser()
        setupAdapter()
        initMessageHandler()
        setupInput()
        updateTitle(false)
        updateReceiverState()
        loadMessages()
        intent.getStringExtra("redirectMessageId")?.let { id ->
            messages.firstOrNull { it.messageId == id }?.let { scrollToMessage(it, true) }
        }
        pendingShareText?.let { messageInput.setText(it) }
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val mediaUris = intent.getSerializableExtra("mediaUris") as? ArrayList<Uri>
        if (!mediaUris.isNullOrEmpty()) {
            ActivityNavigator.instance.openGalleryConfirmPictures(this, mediaUris, intent.getStringExtra("shareFromChatId"))
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(parserReceiver, IntentFilter("parserFinish"))
        onChatOpened()
    }

    // ── Joins to the chat's other screens ────────────────────────────────────

    /** What opening a chat brings: its background, a group's channel if she is in it, the premium strip, a request to answer. */
    private fun onChatOpened() {
        Util.setChatBg(this, recyclerView)
        if (chat.type != 1 && chat.id.isNotEmpty() && !isNotAMember()) PubnubManager.subscribeChannel(chat.id)
        if (chat.id.isNotEmpty()) refreshPremiumStrip() // a group's or channel's too: its paywall, its owner's texts
        showMessageRequest()
    }

    /** A request to chat that was sent to this user waits for an answer: approve or decline it. */
    private fun showMessageRequest() {
        val request = chat.messageRequest ?: return
        if (request.status != MessageRequestStatus.SENT || request.sentTo != currentUserPhone) return
        val dialog = GeneralPopupDialog.create(arrayListOf(GeneralPopupButton("chat_request_reciever_yes"),
            GeneralPopupButton("chat_request_reciever_no")), "inner_chat_cancel_button")
        dialog.setListener(object : GeneralPopupDialog.ButtonClickListener {
            override fun onButtonClicked(key: String) {
                val status = if (key == "chat_request_reciever_yes") MessageRequestStatus.Approved else MessageRequestStatus.DECLINED
                ServerApi.takeActionOnMessageRequest(status, chat.id, object : app.api.JsonResponseHandler() {
                    override fun onSuccess(statusCode: Int, headers: Array<cz.msebera.android.httpclient.Header>, response: org.json.JSONObject) {
                        super.onSuccess(statusCode, headers, response)
                        if (!response.optBoolean("isSuccess")) return
                        request.status = status
                        AppDatabase.requireDatabase().userDao.updateChat(chat)
                    }
                })
            }
        })
        dialog.show(supportFragmentManager, GeneralPopupDialog::class.java.name)
    }

    /** The attach button offers a location or a poll. */
    private fun showAttachMenu() {
        if (isSendingBlocked()) return
        val dialog = GeneralPopupDialog.create(arrayListOf(GeneralPopupButton("last_message_location"),
            GeneralPopupButton("poll_page_details")), "inner_chat_cancel_button")
        dialog.setListener(object : GeneralPopupDialog.ButtonClickListener {
            override fun onButtonClicked(key: String) {
                if (key == "last_message_location") {
                    startActivityForResult(Intent(this@ChatInnerActivity, SendLocationActivity::class.java).putExtra("chat_id", chatId), REQUEST_LOCATION)
                } else {
                    startActivityForResult(Intent(this@ChatInnerActivity, CreatePollActivity::class.java).putExtra("chatId", chatId), REQUEST_POLL)
                }
            }
        })
        dialog.show(supportFragmentManager, GeneralPopupDialog::class.java.name)
    }

    /**
     * The picked place goes out as a location message: its text is the place as JSON. A poll sent
     * from CreatePollActivity is fetched back as the chat's active poll and shown.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_POLL && resultCode == RESULT_OK) showActivePoll()
        @Suppress("DEPRECATION")
        val place = data?.getParcelableExtra<LocationObject>("location_object")
        if (requestCode != REQUEST_LOCATION || resultCode != RESULT_OK || place == null) return
        val message = newOwnMessage(6)
        message.text = org.json.JSONObject().put("lat", place.lat).put("lon", place.lon)
            .put("address", place.address).put("type", place.type).toString()
        storeOwnMessage(message)
        addMessage(message)
        sendMessageIfAllowed(message)
    }

    override fun onResume() {
        super.onResume()
        instance = this
        loadCurrentUser()
        showNewTruffles()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(parserReceiver)
        messageAdapter.stopPollTimer()
        playbackTimer?.cancel()
        if (instance === this) {
            instance = null
            if (!keepChatOnDestroy) currentUser = null
        }
        mainHandler?.removeCallbacksAndMessages(null)
        mainHandler2?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun bindViews() {
        recyclerView = findViewById(R.id.chatRecycler)
        messageInput = findViewById(R.id.etTypingBox)
        sendButton = findViewById(R.id.ivSendButton)
        newTrufflesBadge = findViewById(R.id.newTrufflesBadge)
        giftsHeaderTxt = findViewById(R.id.giftsHeaderTxt)
        answerMedia = findViewById(R.id.answerMedia)
        linkPreviewLayout = findViewById(R.id.answerContainer)
        bannerLayout = findViewById(R.id.pinned_message_container)
        joinLayout = findViewById(R.id.joinGroupBtn)
        footerGift = findViewById(R.id.footerGift)
        emojiTextView = findViewById(R.id.tvPublicGroupNotJoinText)
        overlayLayout = findViewById(R.id.blackOverlay)
        bottomLayout = findViewById(R.id.bottomLayoutWrapper)
        reactionsLayout = findViewById(R.id.reactionWrapper)
        titleView = findViewById(R.id.tvTitle)
        subtitleView = findViewById(R.id.tvSubtitle)
        multiSelectContainer = findViewById(R.id.multiSelectContainer)
        findViewById<View>(R.id.backButton).setOnClickListener { finish() }
        findViewById<View>(R.id.headerContainer).setOnClickListener { openChatDetails() }
        findViewById<View>(R.id.giftsHeaderBtn).setOnClickListener { ActivityNavigator.instance.openChatGifts(this, chatId) }
        findViewById<View>(R.id.cameraBtn).setOnClickListener { startMediaSelection() }
        findViewById<View>(R.id.attachBtn).setOnClickListener { showAttachMenu() }
        findViewById<View>(R.id.ivMultiSelectForward).setOnClickListener {
            selectedMessages().firstOrNull()?.let { ShareLauncher.showMessageDialog(it, supportFragmentManager, true) }
            clearSelection()
        }
        findViewById<View>(R.id.audioChatButton).setOnClickListener { showRecorder() }
        findViewById<View>(R.id.answerCancel).setOnClickListener { v ->
            replyMessage?.let { ClearReplyClickListener(this, it).onClick(v) }
        }
        footerGift.setOnClickListener { sendGift(null, null, 0) }
        // The call button of a one-to-one chat: a free or pay-per-minute video call to the other user
        // (one not stored here yet is fetched by the call's own user lookup).
        findViewById<View>(R.id.audioVideoCallContainer).setOnClickListener {
            (currentUser ?: chat.otherUserPhone.takeIf { it.isNotEmpty() }?.let { User(it) })?.let {
                UtilsV2.checkPPMCallOrCAll(this, it, PermissionManager(this), VideoChatActivity.VIDEO, chat, callHelper, "chat")
            }
        }
        joinLayout.setOnClickListener { ServerApi.joinPublicGroup(chatId, JoinGroupHandler(this, this, true)) }
        overlayLayout.setOnClickListener { hideBlackLayer() }
        bannerLayout.setOnClickListener { chat.pinnedMessage?.let { scrollToMessage(AppDatabase.requireDatabase().phoneDao.getMessageById(it.explicitMessageId) ?: return@let, true) } }
        findViewById<View>(R.id.down_unread).setOnClickListener { scrollToLatestMessage() }
        findViewById<View>(R.id.ivMultiSelectBack).setOnClickListener { clearSelection() }
        findViewById<View>(R.id.ivMultiSelectReplay).setOnClickListener { selectedMessages().firstOrNull()?.let { startReply(it) }; clearSelection() }
        findViewById<View>(R.id.ivMultiSelectCopy).setOnClickListener { copySelected() }
        findViewById<View>(R.id.ivMultiSelectInfo).setOnClickListener {
            selectedMessages().firstOrNull()?.let { ActivityNavigator.instance.openMessageInfo(this, it) }
            clearSelection()
        }
        findViewById<View>(R.id.ivMultiSelectReact).setOnClickListener { selectedMessages().firstOrNull()?.let { clearSelectionOnUi(false); showMessageOverlay(it, true) } }
        findViewById<View>(R.id.ivMultiSelectTrash).setOnClickListener {
            val own = selectedMessages().all { it.sender == currentUserPhone }
            selectedMessages().forEach { deleteMessage(it, if (own) Consts.DeleteType.ForAll else Consts.DeleteType.JustForMe) }
            clearSelection()
        }
    }

    /** The header opens the group's info, or in a one-to-one chat the contact menu. */
    private fun openChatDetails() {
        val user = currentUser
        if (chat.type != 1) ActivityNavigator.instance.openGroupInfo(this, chatId, chat.type, chat.isChannel)
        else if (user != null) with(DialogsExtension) {
            showProfilePopupMenu(this@ChatInnerActivity, user, object : GeneralPopupDialog.ButtonClickListener {
                override fun onButtonClicked(key: String) = updateReceiverState()
            }, chat)
        }
    }

    private fun loadCurrentUser() {
        if (chat.type == 1) {
            currentUser = chat.otherUserObject
                ?: AppDatabase.requireDatabase().notificationDao.getUserByPhone(chat.otherUserPhone)
                ?: User(chat.otherUserPhone).apply { name = chat.name } // not stored here: as the chat names them
        }
    }

    private fun setupAdapter() {
        messageAdapter = ChatInnerFastAdapter(this, searchTerm).setFastAdapter(FastAdapter.with(messageItems))
        messageAdapter.chat = chat
        messageAdapter.chatRepository = chatRepository
        messageAdapter.usersByPhone[currentUserPhone] = Util.getMyUser() // the own rows' name: the own user, as Util.updateUser takes it
        val layoutManager = LinearLayoutManager(this)
        layoutManager.stackFromEnd = true
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = messageAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                isAtBottom = !rv.canScrollVertically(1)
                messageAdapter.isScrolledDown = isAtBottom
                findViewById<View>(R.id.down_unread).visibility = if (isAtBottom) View.GONE else View.VISIBLE
            }
        })
    }

    /** Creates the handlers the parser, the workers and the other screens post to. */
    fun initMessageHandler() {
        val looper = Looper.getMainLooper()
        mainHandler = Handler(looper) { msg ->
            msg.data.getString("MyObjectId")?.let { onMessageStored(it) }
            true
        }
        mainHandler2 = Handler(looper) { msg ->
            msg.data.getString("MyObjectId")?.let { onMessageChanged(it) }
            true
        }
        handler = Handler(looper) { msg ->
            val id = msg.data.getString("messageId")
            val bar = messageAdapter.progressBars[id]
            if (bar != null) {
                bar.max = msg.data.getInt("max", 100)
                bar.progress = msg.data.getInt("progress")
            }
            true
        }
        // 0: the chat was cleared (its rows are still being deleted by another thread, so none is read back); 1: another chat replaces this one.
        clearMessagesHandler = Handler(looper) {
            messages.clear()
            messageItems.clear()
            true
        }
    }

    private fun setupInput() {
        sendButton.setOnClickListener { sendTextMessage() }
        messageInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrEmpty()) publishTyping()
            }
        })
    }

    /** Tells the other side that this user types, at most once every three seconds. */
    private fun publishTyping() {
        if (!isTyping || chatId == null) return
        isTyping = false
        val typing = Message(ObjectId().toString())
        typing.chatId = chatId
        typing.sender = currentUserPhone
        PubnubManager.sendTypingState(typing, if (chat.type == 1) chat.otherUserPhone else chatId, 1)
        ExpiryTimer(this, 3000, 1000).start()
    }

    // ── Loading and showing messages ─────────────────────────────────────────

    private fun loadMessages() {
        messageAdapter.isLoadingMessages = true
        // A cleared chat's placeholder (Consts.FAKE_MESSAGE_FOR_CLEAR_CHAT) stands as its last message, not as a row.
        val list = AppDatabase.requireDatabase().phoneDao.getDisplayMessages(chat).filter { it.text != Consts.FAKE_MESSAGE_FOR_CLEAR_CHAT }
        // Rows selected before the reload stay selected.
        val selected = selectedMessages().map { it.messageId }
        list.forEach { it.isSelected = it.messageId in selected }
        messages.clear()
        messages.addAll(list)
        messageItems.set(list.map { toItem(it) })
        messageAdapter.isLoadingMessages = false
        scrollToLatestMessage()
    }

    private fun toItem(message: Message): MessageFastItem {
        val item = MessageFastItem(message, messageAdapter)
            .withIdentifier(message.messageId.hashCode().toLong())
        item.label = message.dateCreated?.let { DateUtil.convertServerDateDateStampsUTC(it) }
        return item
    }

    private fun positionOf(messageId: String?): Int =
        messageItems.adapterItems.indexOfFirst { it.message.messageId == messageId }

    /** Adds a message that is not on the list yet at the end, and scrolls to it. */
    fun addMessage(message: Message) {
        removeTypingRow()
        if (positionOf(message.messageId) != -1) {
            postMessageToUi(message)
            return
        }
        messages.add(message)
        messageItems.add(toItem(message))
        scrollToLatestMessage()
    }

    /** Shows the current state of a message already on the list. */
    fun postMessageToUi(message: Message) {
        val position = positionOf(message.messageId)
        if (position == -1) return
        val index = messages.indexOfFirst { it.messageId == message.messageId }
        // A selected row stays selected in the message's new copy.
        if (index != -1) messages[index] = message.apply { isSelected = isSelected || messages[index].isSelected }
        messageItems.set(position, toItem(message))
    }

    /** A message shared into this chat from the share dialog. */
    fun onMessageAdded(message: Message) = addMessage(message)

    /** Called by SendMessageTask once it listed an own tip's row, when the tip's animation ended. */
    fun removePendingMessage(message: Message) {
        if (ownPendingMessage?.messageId == message.messageId) ownPendingMessage = null
        // The server's row of that tip came first and is listed: the row SendMessageTask made goes again.
        ownTipRowsFirst.firstOrNull { it.type == message.type && it.text == message.text }?.let {
            ownTipRowsFirst.remove(it)
            messageItems.remove(positionOf(message.messageId))
        }
    }

    /** Own tip rows the server sent back while the tip's animation ran (SendMessageTask lists one more at its end). */
    private val ownTipRowsFirst = ArrayList<Message>()

    private fun onMessageStored(messageId: String) {
        val message = AppDatabase.requireDatabase().phoneDao.getMessageById(messageId) ?: return
        if (message.chatId != chatId) return
        if (message.sender == currentUserPhone && message.type == 101 && positionOf(messageId) == -1) {
            // An own tip's row takes the place of the row SendMessageTask made if the tip's animation ended first.
            val made = messageItems.adapterItems.indexOfFirst { it.message.type == message.type && it.message.text == message.text &&
                AppDatabase.requireDatabase().phoneDao.getMessageById(it.message.messageId) == null }
            if (made != -1) messageItems.remove(made) else ownTipRowsFirst.add(message)
        }
        addMessage(message)
        if (message.sender != currentUserPhone) {
            ServerApi.viewChat(chatId, arrayListOf(message), EmptyResponseHandler(this, this, false))
        }
    }

    private fun onMessageChanged(messageId: String) {
        val message = AppDatabase.requireDatabase().phoneDao.getMessageById(messageId)
        val position = positionOf(messageId)
        if (message == null || message.deletedForMe == true || message.destroySeconds == -2) {
            if (position != -1) messageItems.remove(position)
            messages.removeAll { it.messageId == messageId }
            return
        }
        if (message.chatId != chatId) return
        if (position == -1) addMessage(message) else postMessageToUi(message)
    }

    /** Marks the unread messages MessageDao found as viewed, here and on the server; the chat shown keeps no unread count. */
    fun updateUnreadMessages(unreadMessages: ArrayList<Message>) {
        if (chat.unreadMessages > 0) AppDatabase.requireDatabase().userDao.updateChat(chat.also { it.unreadMessages = 0 })
        if (unreadMessages.isEmpty()) return
        ServerApi.viewChat(chatId, unreadMessages, EmptyResponseHandler(this, this, false))
    }

    fun clearUnreadStatus() {
        unseenMessageCount = 0
        val position = messageItems.adapterItems.indexOfFirst { it.message.type == -1 }
        if (position != -1) {
            messageItems.remove(position)
            messages.removeAll { it.type == -1 }
        }
    }

    fun scrollToItem(position: Int) {
        if (position >= 0) recyclerView.scrollToPosition(position)
    }

    fun scrollToLatestMessage() {
        scrollToItem(messageItems.adapterItemCount - 1)
        isAtBottom = true
    }

    fun scrollToMessage(message: Message, highlight: Boolean) {
        val position = positionOf(message.messageId)
        if (position == -1) return
        if (highlight) {
            message.isHighlighted = true
            postMessageToUi(messageItems.getAdapterItem(position).message.also { it.isHighlighted = true })
        }
        scrollToItem(position)
    }

    /** Reloads the list and the chat from the database. */
    fun refreshChatView() {
        loadMessages()
        refreshChat(false)
    }

    fun refreshAfterFlagCleared() = runOnUiThread { refreshChatView() }

    // ── Sending ──────────────────────────────────────────────────────────────

    private fun newOwnMessage(type: Int): Message {
        val message = Message(ObjectId().toString())
        message.type = type
        message.chatId = chatId
        message.sender = currentUserPhone
        message.dateCreated = Calendar.getInstance()
        message.viewed = "viewed"
        message.destroySeconds = highlightedIndex
        message.extra = MessageExtra()
        replyMessage?.let { message.updateRepliedMessage(it) }
        return message
    }

    /** Stores a new own message and points the chat at it. */
    private fun storeOwnMessage(message: Message) {
        AppDatabase.requireDatabase().phoneDao.saveNewMessage(message)
        chat.lastMessageId = message.messageId
        chat.dateUpdated = message.dateCreated
        AppDatabase.requireDatabase().userDao.updateChat(chat)
        clearUnreadStatus()
        replyMessage = null
        linkPreviewLayout.visibility = View.GONE
    }

    private fun sendTextMessage() {
        val text = messageInput.text.toString().trim()
        if (text.isEmpty() || isSendingBlocked()) return
        val message = newOwnMessage(1)
        message.text = text
        messageInput.setText("")
        draftText = null
        storeOwnMessage(message)
        sendMessageIfAllowed(message)
    }

    /**
     * Sends (or sends again) a stored message, through the premium-chat price check. A row's long
     * press also comes here: a message the server has taken, or someone else's, is then selected.
     */
    fun sendMessageIfAllowed(message: Message) {
        if (message.state >= 1 || message.sender != currentUserPhone) return onMessageLongClicked(message)
        if (isSendingBlocked()) return
        message.state = 0
        UtilsV2.checkPPMAndSendMessageJava(chat, message, chat.premiumChatState, true, true)
    }

    /** The server took the message: store its new state and show it. */
    fun sendMessageToServer(message: Message, updated: Boolean) {
        if (message.state < 1) message.state = 1
        if (updated) AppDatabase.requireDatabase().phoneDao.saveUpdatedMessage(message)
        runOnUiThread { postMessageToUi(message) }
    }

    private fun sendMediaMessage(message: Message, alreadyUploaded: Boolean) {
        storeOwnMessage(message)
        addMessage(message)
        if (alreadyUploaded) sendMessageIfAllowed(message)
        else UtilsV2.sendMediaWithWorker(this, message.messageId, message.filePath ?: "")
        observeMediaWork(message)
    }

    /**
     * Sends an image. With a sas the image is already in storage and its path is the message text;
     * otherwise the local file goes up through the upload worker first.
     */
    fun sendImageMessage(imagePath: String?, sas: String?, destroySeconds: Int, timestamp: Long, uncoverPrice: Int,
                         caption: String?, isMultiple: Boolean, isFirst: Boolean, isLast: Boolean) {
        val message = newOwnMessage(3)
        message.dateCreated = Calendar.getInstance().apply { timeInMillis = timestamp }
        message.destroySeconds = destroySeconds
        message.uncoverCost = uncoverPrice
        message.extra!!.caption = caption
        if (sas != null) {
            message.text = imagePath
            message.extra!!.sas = sas
        } else {
            message.filePath = imagePath
        }
        sendMediaMessage(message, sas != null)
        if (isLast || !isMultiple) scrollToLatestMessage()
    }

    /** Sends a video; like images, a sas means the file is already in storage at url. */
    fun sendVideoMessage(fromGallery: Boolean, url: String?, timestamp: Long, sas: String?, filePath: String?, destroySeconds: Int,
                         uncoverPrice: Int, caption: String?, isMultiple: Boolean, isFirst: Boolean, isLast: Boolean) {
        val message = newOwnMessage(4)
        message.dateCreated = Calendar.getInstance().apply { timeInMillis = timestamp }
        message.destroySeconds = destroySeconds
        message.uncoverCost = uncoverPrice
        message.extra!!.caption = caption
        message.filePath = filePath ?: url
        if (sas != null) {
            message.text = url
            message.extra!!.sas = sas
        }
        sendMediaMessage(message, sas != null || fromGallery && filePath == null)
        if (isLast || !isMultiple) scrollToLatestMessage()
    }

    /** Sends the voice recording the recorder strip made, with its timer and price. */
    fun sendCameraImage(recordingId: String?, destroySeconds: Int, price: Int) {
        hideStripFragment()
        if (recordingId == null) return
        val message = newOwnMessage(5)
        message.destroySeconds = destroySeconds
        message.uncoverCost = price
        message.filePath = SdCardManager.obtain(this).getAudioFile(recordingId).absolutePath
        sendMediaMessage(message, false)
    }

    /** Follows the upload work of a media message and moves its progress bar. */
    fun observeMediaWork(message: Message) {
        WorkManager.getInstance(this).getWorkInfosForUniqueWorkLiveData("ChatMediaWorker" + message.messageId)
            .observe(this) { infos ->
                val info = infos?.firstOrNull() ?: return@observe
                onDownloadProgress(message.messageId, info.progress.getInt("progress", 0), 100)
                if (info.state == WorkInfo.State.SUCCEEDED || info.state == WorkInfo.State.FAILED) {
                    AppDatabase.requireDatabase().phoneDao.getMessageById(message.messageId)?.let { postMessageToUi(it) }
                }
            }
    }

    fun onDownloadProgress(messageId: String?, progress: Int, max: Int) {
        val bar: ProgressBar = messageAdapter.progressBars[messageId] ?: return
        bar.max = max
        bar.progress = progress
    }

    fun startMediaSelection() {
        com.galvivan.live.gui.activities.multiselectgallery.GallerySelectBaseActivity.selectedMedia.clear() // a new pick each time; the last one was sent
        ActivityNavigator.instance.openGallerySelectAlbum(this)
    }

    private fun showRecorder() {
        if (isSendingBlocked()) return
        findViewById<View>(R.id.audioRecorderFragmentContainer).visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(R.id.audioRecorderFragmentContainer, ChatAudioRecorderFragment())
            .commit()
    }

    fun hideStripFragment() {
        supportFragmentManager.findFragmentById(R.id.audioRecorderFragmentContainer)?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
        findViewById<View>(R.id.audioRecorderFragmentContainer).visibility = View.GONE
    }

    /** Opens the tip sheet for this chat's receiver: the other user, or the group owner. */
    override fun sendGift(giftId: String?, messageId: String?, type: Int) {
        if (isSendingBlocked()) return
        val receiver = if (chat.type == 1) currentUser
        else chat.owner?.let { AppDatabase.requireDatabase().notificationDao.getUserByPhone(it) }
        if (receiver == null) return
        val area = if (chat.type == 1) CreditTrsArea.CHAT else CreditTrsArea.GROUP
        // The sheet sends the amount it is given: the number typed in the box (none gives 0, which it refuses).
        val amount = messageInput.text.toString().trim().toDoubleOrNull() ?: 0.0
        if (amount > 0) messageInput.setText("") // the amount goes with the tip, as a sent text leaves the box
        val dialog = TipWithCreditsSingleDialog.createInstance(false, area,
            UserGiftReceiver(receiver.phoneNumber, receiver.name), null, chatId, messageId, type, amount, 0,
            null, true, 0, 0, true, "chat", "gift", null)
        dialog.animationListener = SendTipCallback(this, receiver, area, null)
        dialog.show(supportFragmentManager, TipWithCreditsSingleDialog::class.java.name)
    }

    /** A covered photo, video or voice message is unlocked by paying its price to its sender. */
    fun uncoverMessage(message: Message) {
        val sender = message.sender?.let { AppDatabase.requireDatabase().notificationDao.getUserByPhone(it) } ?: currentUser ?: return
        val area = when (message.type) {
            4 -> CreditTrsArea.UNCOVER_VIDEO
            5 -> CreditTrsArea.UNCOVER_AUDIO
            else -> CreditTrsArea.UNCOVER_IMAGE
        }
        TipWithCreditsSingleDialog.createInstance(false, area, UserGiftReceiver(sender.phoneNumber, sender.name), null, chatId,
            message.messageId, message.type, message.uncoverCost.toDouble(), 0, null, false, 0, 0, true, "chat", "uncover", null)
            .show(supportFragmentManager, "uncover")
    }

    private fun showActivePoll() {
        ServerApi.getActivePoll(chatId, object : app.api.JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<cz.msebera.android.httpclient.Header>, response: org.json.JSONObject) {
                super.onSuccess(statusCode, headers, response)
                val value = response.optJSONObject("value") ?: return
                val poll = com.galvivan.live.util.GsonHelper.getFullGsonSerializer().fromJson(value.toString(), Message::class.java)
                if (AppDatabase.requireDatabase().phoneDao.getMessageById(poll.messageId) == null) {
                    AppDatabase.requireDatabase().phoneDao.saveNewMessage(poll)
                }
                addMessage(poll)
            }
        })
    }

    // ── State of the chat and of the input ───────────────────────────────────

    /** Takes a changed chat from the parser (on its worker thread) or another screen. */
    fun updateChat(chat: Chat?) = runOnUiThread {
        this.chat = chat ?: return@runOnUiThread
        messageAdapter.chat = chat
        messageAdapter.notifyDataSetChanged() // the rows drawn again for it: a group's names
        updateTitle(false)
        updateReceiverState()
        // the strip takes a changed premium state (a package bought, set or ended): a paid group's paywall closes
        (chatDataSource as? PremiumChatStrip)?.takeIf { it.isAdded && !supportFragmentManager.isStateSaved && it.shouldUpdate(chat) }?.let { refreshPremiumStrip() }
    }

    /** Reads the chat again from the database, or from the server when asked. */
    fun refreshChat(fromServer: Boolean) {
        if (fromServer) {
            ServerApi.getChat(chatId, object : app.api.JsonResponseHandler() {
                override fun onSuccess(statusCode: Int, headers: Array<cz.msebera.android.httpclient.Header>, response: org.json.JSONObject) {
                    super.onSuccess(statusCode, headers, response)
                    val fetched = com.galvivan.live.util.GsonHelper.getFullGsonSerializer().fromJson(response.toString(), Chat::class.java)
                    AppDatabase.requireDatabase().userDao.insertChat(fetched)
                    this@ChatInnerActivity.chat = fetched
                    loadCurrentUser()
                    updateChat(fetched)
                }
            })
        } else {
            chatId?.let { id -> AppDatabase.requireDatabase().userDao.getChatById(id)?.let { updateChat(it) } }
        }
    }

    fun refreshPremiumStrip() {
        val strip = PremiumChatStrip.newInstance(chatId ?: return, currentUser?.gender ?: 0)
        strip.listener = ChatActionsListener(this)
        chatDataSource = strip
        supportFragmentManager.beginTransaction().replace(R.id.premiumChatStripContainer, strip).commit()
    }

    fun updateTitle(showMembers: Boolean) {
        titleView.text = if (chat.type == 1) currentUser?.name ?: chat.name else chat.name
        subtitleView.text = when {
            chat.type != 1 -> AppModelManager.getInstance().translate("group_members_count")
                .replace("<\$num\$>", chat.counters.membersCount.toString())
            chat.isOnline -> AppModelManager.getInstance().translate("online")
            chat.lastSeen != null -> DateUtil.getFormattedDateForLastSeen(chat.lastSeen)
            else -> ""
        }
        subtitleView.visibility = if (showMembers || subtitleView.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /** Deleted, or a private group this user is not in (left or taken out). */
    private fun isNotAMember() = chat.status == 99 || chat.type == 2 && !Util.getMyUser().isMemberOfPrivateGroup(chat.id)

    /** Shows the input or the join button, and whether this user may write here. */
    fun updateReceiverState() {
        val me = Util.getMyUser()
        // closed, deleted, or a private group this user is not in (left or taken out)
        isChatBlocked = chat.status == 2 || isNotAMember() ||
                chat.type == 1 && currentUser != null &&
                (me.isBlockingOtherUser(currentUser!!.phoneNumber) || chat.blocked.contains(currentUserPhone))
        val mustJoin = chat.type == 5 && !me.isMemberOfPublicGroup(chat.id)
        joinLayout.visibility = if (mustJoin) View.VISIBLE else View.GONE
        emojiTextView.visibility = if (mustJoin) View.VISIBLE else View.GONE
        bottomLayout.visibility = if (mustJoin) View.GONE else View.VISIBLE
        val canWrite = !isChatBlocked && !mustJoin && (!chat.isChannel || chat.isAdminOrOwner(currentUserPhone))
        messageInput.isEnabled = canWrite
        setInputButtonsEnabled(canWrite)
        findViewById<View>(R.id.attachBtn).alpha = if (isChatBlocked) 0.5f else 1f // a tap still tells why
        bannerLayout.visibility = if (chat.pinnedMessage != null) View.VISIBLE else View.GONE
    }

    fun setInputButtonsEnabled(enabled: Boolean?) {
        val on = enabled == true
        for (id in intArrayOf(R.id.ivSendButton, R.id.cameraBtn, R.id.audioChatButton, R.id.footerGift)) {
            findViewById<View>(id).isEnabled = on
            findViewById<View>(id).alpha = if (on) 1f else 0.5f
        }
    }

    /** True, after telling the user why, when nothing may be sent to this chat now. */
    fun isSendingBlocked(): Boolean {
        if (chat.status == 2) {
            showErrorMessage(AppModelManager.getInstance().translate("group_is_closed_error"))
            return true
        }
        if (isChatBlocked) {
            if (isNotAMember()) showErrorMessage(AppModelManager.getInstance().translate("error_not_a_member")) else showBlockedUserDialog()
            return true
        }
        return false
    }

    fun showBlockedUserDialog() {
        showErrorMessage(AppModelManager.getInstance().translate("blocked_user_cant_send"))
    }

    fun showMessageRequestPending() {
        showErrorMessage(AppModelManager.getInstance().translate("message_request_pending"))
    }

    fun showPpmDisabledTooltip() {
        showErrorMessage(AppModelManager.getInstance().translate("ppm_call_in_progress"))
    }

    fun showErrorMessage(text: String?) = showToast(text)

    fun showToast(text: String?) {
        Toast.makeText(this, text ?: "", Toast.LENGTH_SHORT).show()
    }

    fun setPremiumBlur(blur: Boolean) {
        recyclerView.alpha = if (blur) 0.3f else 1f
    }

    fun hideBanner() {
        bannerLayout.visibility = View.GONE
    }

    /** Counts up the new-truffles badge of the gifts button, once per visit. */
    private fun showNewTruffles() {
        val newTruffles = AppPreferences.getInstance().getDouble("new_truffles_for_chat_$chatId", 0.0)
        if (newTruffles <= 0) return
        val fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out_view)
        fadeOut.setAnimationListener(TextLengthAnimationListener(this, newTruffles.toInt().toString()))
        giftsHeaderTxt.startAnimation(fadeOut)
    }

    // ── Typing row ───────────────────────────────────────────────────────────

    private fun showTypingRow() {
        // a group's typing signal names no typer here (and the own one comes back on the chat's
        // channel), while its rows need a sender and a name: only a one-to-one chat, the other user's
        if (typingRow != null || chat.type != 1) return
        val row = Message(ObjectId().toString())
        row.type = 1
        row.text = START_TYPING_ANIMATION_ACTION
        row.chatId = chatId
        row.sender = chat.otherUserPhone
        row.dateCreated = Calendar.getInstance()
        typingRow = row
        messageItems.add(toItem(row))
        if (isAtBottom) scrollToLatestMessage()
        uiHandler.postDelayed({ removeTypingRow() }, 4000)
    }

    private fun removeTypingRow() {
        val row = typingRow ?: return
        typingRow = null
        val position = positionOf(row.messageId)
        if (position != -1) messageItems.remove(position)
    }

    // ── Taps, selection, reactions, replies ─────────────────────────────────

    private fun selectedMessages(): List<Message> = messages.filter { it.isSelected }

    fun onMessageClicked(message: Message, onlyForMultiSelect: Boolean) {
        if (selectedMessages().isNotEmpty()) {
            toggleSelection(message)
            return
        }
        if (onlyForMultiSelect || MessageItemBinder.isMessageUnavailable(message)) return
        if (message.destroySeconds > 0 && message.sender != currentUserPhone && (message.type == 3 || message.type == 4)) {
            ActivityNavigator.instance.openMessageDestroy(this, message, positionOf(message.messageId))
            return
        }
        when (message.type) {
            3 -> ActivityNavigator.instance.openSlideImageViewer(this, message.filePath ?: message.fixedUrl(null),
                message.messageId, chatId, positionOf(message.messageId),
                MessageItemBinder.canReceiveTruffles(chat, message.sender, currentUser), message.uncoverCost > 0)
            4 -> ActivityNavigator.instance.openVideoPlayer(this, message.filePath ?: message.fixedUrl(null))
            36 -> ActivityNavigator.instance.openPollDetails(this, message.messageId, false)
        }
    }

    /** A tap on a row's bubble or card: links open, anything else is a click. */
    fun onMessageTapped(message: Message, onlyForMultiSelect: Boolean) {
        val url = message.extra?.siteMetadata?.site_url
        if (url != null && selectedMessages().isEmpty()) openUrl(url) else onMessageClicked(message, onlyForMultiSelect)
    }

    fun onMessageLongClicked(message: Message) {
        if (MessageItemBinder.isMessageUnavailable(message) || message.type == -1) return
        toggleSelection(message)
    }

    private fun toggleSelection(message: Message) {
        message.isSelected = !message.isSelected
        postMessageToUi(message)
        val any = selectedMessages().isNotEmpty()
        multiSelectContainer.visibility = if (any) View.VISIBLE else View.GONE
        messageAdapter.isMultiSelect = any
        // reply, react, info and forward take one message: offered while one line is selected
        val one = if (selectedMessages().size == 1) View.VISIBLE else View.GONE
        for (id in intArrayOf(R.id.ivMultiSelectReplay, R.id.ivMultiSelectReact, R.id.ivMultiSelectInfo, R.id.ivMultiSelectForward)) findViewById<View>(id).visibility = one
    }

    fun clearSelection() = clearSelectionOnUi(true)

    fun clearSelectionOnUi(refresh: Boolean) {
        messages.filter { it.isSelected }.forEach {
            it.isSelected = false
            if (refresh) postMessageToUi(it)
        }
        multiSelectContainer.visibility = View.GONE
        messageAdapter.isMultiSelect = false
    }

    private fun copySelected() {
        val text = selectedMessages().mapNotNull { it.text }.joinToString("\n")
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("message", text))
        clearSelection()
    }

    private fun startReply(message: Message) {
        replyMessage = message
        linkPreviewLayout.visibility = View.VISIBLE
        findViewById<TextView>(R.id.answerName).text =
            if (message.sender == currentUserPhone) AppModelManager.getInstance().translate("you") else message.senderScreenName
        findViewById<TextView>(R.id.answerMessage).text = message.extra?.caption ?: message.text
        answerMedia.visibility = View.GONE
        if (message.type == 3 || message.type == 4) {
            answerMedia.tag = message
            ImageLoader.getInstance().displayImage(message.getFixedThumbUrl(100), answerMedia, ChatImageLoadLogger(this))
        }
        messageInput.post(FocusInputRunnable(this))
    }

    /**
     * Dims every row but this message's, and with showReactions opens the reactions picker on it.
     */
    fun showMessageOverlay(message: Message, showReactions: Boolean) {
        draftMessage = message.messageId
        if (showReactions) lastMessageId = message.messageId
        messageAdapter.isFilterEnabled = true
        messageAdapter.isReactionsOpen = showReactions
        overlayLayout.visibility = View.VISIBLE
        messageAdapter.notifyDataSetChanged()
    }

    fun hideBlackLayer() {
        draftMessage = null
        lastMessageId = null
        messageAdapter.isFilterEnabled = false
        messageAdapter.isReactionsOpen = false
        overlayLayout.visibility = View.GONE
        reactionsLayout.visibility = View.GONE
        clearSelectionOnUi(false)
        messageAdapter.notifyDataSetChanged()
    }

    fun onPollVoted() {
        hideBlackLayer()
    }

    fun openUrl(url: String?) {
        if (url.isNullOrEmpty()) return
        val link = if (url.startsWith("http")) url else "https://$url"
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    fun deleteMessage(message: Message?, deleteType: Consts.DeleteType) {
        if (message == null) return
        UtilsV2.startDeleteMessage(this, message, deleteType) {
            val position = positionOf(message.messageId)
            if (position != -1) messageItems.remove(position)
            messages.removeAll { it.messageId == message.messageId }
        }
    }

    /** A timed message was seen to its end: it self-destructs here and on the server. */
    fun onMessageViewed(message: Message) {
        playbackTimer?.cancel()
        message.state = 4
        message.destroySeconds = -1
        AppDatabase.requireDatabase().phoneDao.saveUpdatedMessage(message)
        ServerApi.destroyMessage(message.messageId, EmptyResponseHandler(this, this, false))
        hideBlackLayer()
        postMessageToUi(message)
    }

    fun updateVoiceProgress(position: Int, message: Message) {
        onDownloadProgress(message.messageId, position, 1)
    }

    /** Ends a timed voice message after its seconds even when it is not played to its end. */
    fun startPlaybackCountdown(player: MediaPlayer, message: Message) {
        playbackTimer?.cancel()
        playbackTimer = object : CountDownTimer(message.destroySeconds * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                if (player.isPlaying) player.pause()
                onMessageViewed(message)
            }
        }.start()
    }
}
