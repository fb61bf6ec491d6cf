/*
 * Shows a live stream's chat in a reverse-laid-out RecyclerView, where index 0 of the shared
 * message list is the newest message and is drawn at the bottom. The host must call setData first,
 * because setupRecyclerView dereferences the broadcaster, the own user and the live item with !!.
 * Single incoming messages go through addChatMessage into a queue guarded by messageMutex.
 * flushPendingMessages moves them to the front of the list and announces them, and a delayed
 * notifyInsertedMessages either scrolls or shows the new-messages indicator. Outgoing
 * text passes an optional bad-word check and is handed to the hosting activity or parent fragment.
 */
package com.galvivan.live.live_elements.chat

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import app.api.AppComponentHolder
import app.live.broadcast.AppModelManager
import callbacks.ActionCallback
import callbacks.StartLiveCallback
import app.model.TextFieldType
import app.repositories.LiveRepository
import tracing.ClickTracer
import chat.ChatRecyclerAdapter
import com.galvivan.live.R
import com.galvivan.live.live_elements.activities.broadcast.LiveBroadcastActivity
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.live_elements.customviews.WrapContentLinearLayoutManager
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.util.UtilsV2
import dialogs2.AlertDialogFragment
import java.util.LinkedList
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import live.player.LiveBaseFragment

class ChatFragment : Fragment() {

    /**
     * Readable from outside, but assigned only through setData.
     */
    var liveItem: LiveItem? = null
        private set
    private var broadcaster: LiveUser? = null
    private var myLiveUser: LiveUser? = null
    /**
     * The adapter receives this same list instance, so every mutation here must be followed by a
     * matching adapter notification on the main thread.
     */
    private val messages: ArrayList<LiveChatMessage> = arrayListOf()
    /**
     * Index by id used to drop duplicate incoming messages; messages with a null id are never
     * deduplicated.
     */
    private val messagesById = HashMap<String, LiveChatMessage>()
    /**
     * Read only when setupRecyclerView builds the adapter, so it must be set before that coroutine
     * runs.
     */
    private var isHostView = false
    private var hasUnreadMessages = false
    private var isFirstLoad = true
    /**
     * Count of messages inserted into the list since the delayed notification was scheduled; zero
     * means the next flush schedules a new one.
     */
    private var pendingInsertCount = 0
    /**
     * Set when a batch awaiting the delayed notification should scroll to the newest message.
     */
    private var pendingScrollToNewest = false

    @Inject
    lateinit var liveRepository : LiveRepository

    /**
     * Serializes queue and list changes across the coroutines launched on lifecycleScope; Mutex is
     * not reentrant, so code holding it must not call withLock again directly.
     */
    private val messageMutex = Mutex()
    /**
     * FIFO of received messages waiting to be shown; they stay here while display is disabled or
     * the view is missing.
     */
    private val pendingMessages = LinkedList<LiveChatMessage>()
    private var autoScrollEnabled = true
    /**
     * Gate for flushing the queue; while false, messages accumulate in pendingMessages.
     */
    private var canDisplayMessages: Boolean

    init{
        // Injection runs at construction, so liveRepository is ready before any lifecycle
        // callback.
        AppComponentHolder.getInstance().inject(this)
        canDisplayMessages = true
    }

    /**
     * Screen position used as the start point of gift, tip and follow animations: the type box
     * wrapper's origin moved 164dp right and 18dp up. Example: wrapper at (0, 1800) on a 3x
     * density screen gives (492, 1746). Needs the view to exist.
     */
    val typeBoxLocation: IntArray get() {
        val imageLoc = IntArray(2)
        chatTypeBoxWrapper.getLocationOnScreen(imageLoc)

        imageLoc[0] += LiveUtils.dpToPx(164, requireContext())
        imageLoc[1] -= LiveUtils.dpToPx(18, requireContext())
        return imageLoc
    }

    /**
     * Sending only happens if checkBadWords invokes the callback; the callback re-reads the type
     * box text at that moment rather than capturing it now.
     */
    private fun checkChatBadWords() {
        val cb = object : ActionCallback {
            override fun onAction() {
                sendChatMessage(chatTypeBox.text.toString())
            }
        }

        val list: ArrayList<BadWordEditTextContainer> = ArrayList()
        list.add(BadWordEditTextContainer(chatTypeBox, "LIVE_CHAT", true))
        val activity = requireActivity() as AppCompatActivity
        val fieldType = TextFieldType.LIVE_CHAT.value
        // Without a live item, an empty linked id is passed.
        val linkedId = liveItem?.id ?: ""
        UtilsV2.checkBadWords(cb, list, activity, fieldType, linkedId, "", "", true)
    }

    /**
     * Clears the list and the id index together so deduplication starts fresh; the pending queue
     * is left as it is, and the insert count and scroll flag are reset.
     */
    private fun clearMessagesAndRefresh() {
        if (isAdded) {
            messages.clear()
            pendingInsertCount = 0
            pendingScrollToNewest = false
            messagesById.clear()
            chatRecycler.adapter?.notifyDataSetChanged()
        }
    }

    // Moves queued messages into the list and notifies the adapter; scrolling is decided after a short delay.
    private fun flushPendingMessages() {
        // Each early return keeps the queue intact, so a later call (for example
        // canDisplayMessages(true)) can still flush it.
        if (!isAdded) return
        if (!canDisplayMessages) return
        if (pendingMessages.isEmpty()) return
        val recycler = chatRecycler ?: return
        // Whether the newest item is fully visible before this batch is inserted.
        val atNewest = (recycler.layoutManager as? WrapContentLinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() == 0
        var added = 0
        var insertedMine = false
        // Polls oldest first and inserts each at index 0, so the last one polled ends up newest.
        // Example: queue A, B onto list [X] gives [B, A, X].
        while (pendingMessages.isNotEmpty()) {
            val msg = pendingMessages.pollFirst() ?: continue
            val id = msg.id
            // Messages whose id is already in the list are dropped from the queue without being
            // counted.
            if (id == null || !messagesById.containsKey(id)) {
                // Marks that the batch contains the user's own message, which forces a scroll to
                // the newest item later; sender is dereferenced with !! here.
                if (myLiveUser != null && msg.sender!!.id == myLiveUser!!.id) insertedMine = true
                if (id != null) messagesById[id] = msg
                messages.add(0, msg)
                added++
            }
        }
        // The adapter shares the list, so it learns of the batch at once.
        if (added > 0) recycler.adapter?.notifyItemRangeInserted(0, added)
        if (insertedMine || (added > 0 && atNewest)) pendingScrollToNewest = true
        // Only the flush that finds no pending count schedules the delayed notification; later
        // flushes inside the 500 ms window just add to the count. Example: 3 messages at 0 ms and 2
        // at 200 ms give one scroll decision for 5. The scroll flag is read when the notification
        // runs.
        if (pendingInsertCount == 0) {
            pendingInsertCount += added
            recycler.postDelayed({notifyInsertedMessages(pendingScrollToNewest)}, 500)
        } else {
            pendingInsertCount += added
        }
    }


    /**
     * Runs on the main thread from postDelayed and decides, for all accumulated insertions, whether
     * to scroll or show the indicator.
     */
    private fun notifyInsertedMessages(isMyMessage: Boolean) {
        if (isAdded) {
            val recycler = chatRecycler
            if (recycler != null) {
                if (pendingInsertCount > 0) {
                    Log.d("ChatFragment", "numToInsert = $pendingInsertCount")
                    // Reset so that the next flush schedules a fresh notification.
                    pendingInsertCount = 0
                    pendingScrollToNewest = false

                    // Jumps to the newest message when the batch has the user's own message or the
                    // user was already viewing the newest item; otherwise the user has scrolled
                    // back, so the indicator is shown instead.
                    if (isMyMessage || (recycler.layoutManager as WrapContentLinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0 ) {
                        // Scrolling needs the recycler visible and auto scroll not disabled by
                        // setAutoScrollEnabled.
                        if (recycler.visibility == View.VISIBLE && autoScrollEnabled) {
                            recycler.scrollToPosition(0)
                        }
                    } else {
                        if (recycler.visibility == View.VISIBLE) {
                            val constraintLayout = lowerWrapper
                            // Animates the indicator appearing within lowerWrapper.
                            TransitionManager.beginDelayedTransition(constraintLayout!!, AutoTransition())
                            newMessagesIndicator.visibility = View.VISIBLE
                        } else {
                            // When the list is hidden, only the unread flag is recorded.
                            hasUnreadMessages = true
                        }
                    }

                }

            }
        }

    }


    /**
     * Runs after every send, posted through requestTypeBoxFocus.
     */
    private fun showKeyboardForTypeBox() {
        LiveUtils.hideKeyboard(chatTypeBox)
    }

    /**
     * Asks for confirmation before removing a user from the stream. The prompt is built by
     * replacing the translated username token in the message with userName.
     */
    private fun kickUserFromLive(userId: String, userName: String) {
        val newText = TranslatorHolder.getTranslator().invoke("lv_remove_from_stream_msg").replace(TranslatorHolder.getTranslator().invoke("replace_username"), userName)
        val buttonText: ArrayList<String> = arrayListOf(AppModelManager.getInstance().getString("alert_btn_disconnect"))
        val a = AlertDialogFragment.Builder.build(newText, null, buttonText, AppModelManager.getInstance().getString("alert_cancel"))
        a.setButtonListener(object: AlertDialogFragment.ButtonListener {
            override fun onButtonClicked(buttonText: String) {
                // The repository call runs on the IO dispatcher, then the dialog is dismissed on
                // the main thread whatever the result.
                CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                    val result = liveRepository.kickFromLive(liveItem!!.id!!, userId)

                    CoroutineScope(Dispatchers.Main).launch {
                        if (result.isSuccess) {
                            a.dismiss()
                        } else {
                            a.dismiss()
                        }
                    }
                }
            }

            override fun onBottomButtonClicked() {
                a.dismiss()
            }

        })
        // Needs the fragment to be attached to an activity.
        a.show(activity!!.supportFragmentManager, AlertDialogFragment::class.java.name)
    }

    /**
     * Rebinds every row on the next main-loop pass; chatRecycler is read again inside the posted
     * block.
     */
    fun refreshAdapterAsync() {
        val recycler = chatRecycler

        recycler?.post {
            chatRecycler.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Ignores blank input and does nothing before setData; private lives skip the bad-word check.
     */
    private fun submitChatInput() {
        if (chatTypeBox.text.toString().trim().isNotEmpty() && liveItem != null) {
            if (liveItem!!.isPrivate) {
                sendChatMessage(chatTypeBox.text.toString())
            } else {
                checkChatBadWords()
            }
        }
    }

    /**
     * Forwards to whichever host applies: a LiveBroadcastActivity, a parent LiveBaseFragment, or
     * both; nothing is added to the local list here.
     */
    private fun sendChatMessage(message: String) {
        (requireActivity() as? LiveBroadcastActivity)?.sendChatMessage(liveItem?.id.toString(), LiveChatMessage.Type.TEXT, message, null)
        (parentFragment as? LiveBaseFragment)?.sendChatMessage(liveItem?.id.toString(), LiveChatMessage.Type.TEXT, message, null)
        // The box is cleared only after forwarding, so the message text is captured first.
        chatTypeBox.setText("")
        requestTypeBoxFocus()
    }


    /**
     * Returns early if the fragment is not added; otherwise broadcaster, myLiveUser and liveItem
     * must be non-null or the !! dereferences throw.
     */
    private fun setupRecyclerView() {

        if (!isAdded) return

        // The third argument is reverseLayout, which puts position 0 (the newest message) at the
        // bottom.
        val layoutManager = WrapContentLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, true)
        chatRecycler.layoutManager = layoutManager
        val adapter = ChatRecyclerAdapter(
                messages,
                broadcaster!!,
                myLiveUser!!,
                isHostView,
                requireContext(),
                liveItem!!
        )

        chatRecycler.setHasFixedSize(true)
        adapter.setHasStableIds(true)

        chatRecycler.isNestedScrollingEnabled = false
        ViewCompat.setNestedScrollingEnabled(chatRecycler, true)

        // Gift and tip messages between other users let the viewer send the same gift or tip to
        // the broadcaster; any other message opens the sender's profile.
        adapter.setItemClickListener(object : ChatRecyclerAdapter.ItemClickListener {
            override fun onItemClicked(position: Int, itemView: View?) {
                if (activity != null) {
                    val message = messages[position]
                    // Applies only when the current user is neither the sender nor the receiver of
                    // the message.
                    if (message.type == LiveChatMessage.Type.GIFT && message.sender?.id != myLiveUser!!.id && message.receiver?.id != myLiveUser!!.id) {
                        // Charity users get an error dialog instead of sending.
                        if (myLiveUser != null && myLiveUser!!.isCharityUser()) {
                            AlertDialogFragment.Builder.showCharityError(this@ChatFragment.parentFragmentManager)
                            return
                        }
                        // Nothing is sent when the broadcaster cannot receive truffles, yet the
                        // click still returns without opening a profile.
                        if (broadcaster!!.canReceiveTruffles) {
                            // The area is LIVE when the item's state is "live", IMAGE for a photo,
                            // and RECORDED otherwise.
                            val imageLoc = typeBoxLocation
                            (parentFragment as? LiveBaseFragment)?.sendGift(broadcaster!!, liveItem!!.id!!, message.value!!, if (liveItem!!.state == "live") CreditTrsArea.LIVE else if (liveItem!!.isPhoto) CreditTrsArea.IMAGE else CreditTrsArea.RECORDED, imageLoc[0], imageLoc[1], itemView)
                        }
                        return
                    } else if (message.type == LiveChatMessage.Type.TIP && message.sender?.id != myLiveUser!!.id && message.receiver?.id != myLiveUser!!.id) {
                        if (myLiveUser != null && myLiveUser!!.isCharityUser()) {
                            AlertDialogFragment.Builder.showCharityError(this@ChatFragment.parentFragmentManager)
                            return
                        }
                        if (broadcaster!!.canReceiveTruffles) {
                            val imageLoc = typeBoxLocation
                            (parentFragment as? LiveBaseFragment)?.sendTip(broadcaster!!, liveItem!!.id!!, message.value!!.toDouble(), null, false, imageLoc[0], imageLoc[1], false)
                        }
                        return
                    }
                    // Builds a minimal user holding only the sender's id and name.
                    val liveUser = LiveUser(isFollowing = false, defaultLiveGroup = null)
                    liveUser.id = message.sender?.id
                    liveUser.name = message.sender?.name
                    // A parent LiveBaseFragment takes precedence; the broadcast activity's dialog
                    // is the fallback.
                    if (parentFragment is LiveBaseFragment) {
                        (parentFragment as? LiveBaseFragment)?.onLiveUserUpdated(liveUser)
                    } else if (requireActivity() is LiveBroadcastActivity) {
                        (requireActivity() as? LiveBroadcastActivity)?.showLiveUserDialog(liveUser)
                    }
                }
            }
        })

        // Disconnects from the live, then follows the broadcaster using the current following
        // flag.
        adapter.setMessageClickListener(object : ChatRecyclerAdapter.MessageClickListener {
            override fun onMessageClicked(message: LiveChatMessage, indexInAdapter: Int) {
                if (activity != null && broadcaster != null) {
                    (parentFragment as? LiveBaseFragment)?.onLiveDisconnected()
                    (parentFragment as? LiveBaseFragment)?.followUser(broadcaster!!.id!!, broadcaster!!.isFollowing, null)
                }
            }
        })

        // Opens the broadcaster's default group; defaultLiveGroup is dereferenced with !!, and the
        // result goes to a callback that does nothing.
        adapter.setGroupClickListener(object : ChatRecyclerAdapter.GroupClickListener {
            override fun onGroupClicked(position: Int) {
                if (broadcaster != null) {
                    (parentFragment as? LiveBaseFragment)?.joinGroup(broadcaster!!.defaultLiveGroup!!.id, NoOpLiveItemCallback())
                }
            }
        })

        // A gift chosen inside a message is sent to the broadcaster unless that message was sent
        // by the current user.
        adapter.setGiftClickListener(object : ChatRecyclerAdapter.GiftClickListener {
            override fun onGiftSelected(position: Int, giftId: String) {
                if (myLiveUser != null && myLiveUser!!.isCharityUser()) {
                    AlertDialogFragment.Builder.showCharityError(this@ChatFragment.parentFragmentManager)
                    return
                }
                val message = messages[position]
                if (message.sender?.id != myLiveUser!!.id) {
                    if (broadcaster!!.canReceiveTruffles) {
                        val imageLoc = typeBoxLocation
                        (parentFragment as? LiveBaseFragment)?.sendGift(broadcaster!!, liveItem!!.id!!, giftId, if (liveItem!!.state == "live") CreditTrsArea.LIVE else if (liveItem!!.isPhoto) CreditTrsArea.IMAGE else CreditTrsArea.RECORDED, imageLoc[0], imageLoc[1])
                    }
                }
            }
        })

        // Sends a tip of the chosen points together with the optional message text.
        adapter.setPointsListener(object : ChatRecyclerAdapter.PointsListener {
            override fun onPointsSelected(points: Double, message: String?) {
                if (myLiveUser != null && myLiveUser!!.isCharityUser()) {
                    AlertDialogFragment.Builder.showCharityError(this@ChatFragment.parentFragmentManager)
                    return
                }
                if (broadcaster!!.canReceiveTruffles) {
                    val imageLoc = typeBoxLocation
                    (parentFragment as? LiveBaseFragment)?.sendTip(broadcaster!!, liveItem!!.id!!, points, message, true, imageLoc[0], imageLoc[1], true)
                }
            }
        })

        // Both follow actions only trigger parent animations from the type box location, after the
        // charity check.
        adapter.setFollowListener(object : ChatRecyclerAdapter.FollowListener {
            override fun onFollowRequested() {
                if (myLiveUser != null && myLiveUser!!.isCharityUser()) {
                    AlertDialogFragment.Builder.showCharityError(this@ChatFragment.parentFragmentManager)
                    return
                }
                val imageLoc = typeBoxLocation
                (parentFragment as? LiveBaseFragment)?.animateToUser(liveItem!!.id!!, broadcaster!!, imageLoc[0], imageLoc[1])
            }
            override fun onUnfollowRequested() {
                if (myLiveUser != null && myLiveUser!!.isCharityUser()) {
                    AlertDialogFragment.Builder.showCharityError(this@ChatFragment.parentFragmentManager)
                    return
                }
                val imageLoc = typeBoxLocation
                (parentFragment as? LiveBaseFragment)?.animateHearts(liveItem!!.id!!, imageLoc[0], imageLoc[1])

            }
        })

        // A user tap from the adapter leads to the removal confirmation.
        adapter.setUserClickListener(object : ChatRecyclerAdapter.UserClickListener {
            override fun onUserSelected(userId: String, userName: String) {
                kickUserFromLive(userId, userName)
            }
        })
        // The adapter is attached only after all listeners are set, then the scroll listener is
        // added.
        chatRecycler.adapter = adapter
        addScrollListener()
    }

    /**
     * ClickTracer.end sits in finally so the trace is closed even if scrolling throws.
     */
    private fun bindNewMessagesIndicator() {
        newMessagesIndicator.setOnClickListener {
            ClickTracer.begin(it)
            try {
                chatRecycler.smoothScrollToPosition(0)
            } finally {
                ClickTracer.end()
            }
        }
    }

    /**
     * Hides the new-messages indicator, with a transition, once the newest item is fully visible
     * again.
     */
    private fun addScrollListener() {

        chatRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if ((recyclerView.layoutManager as WrapContentLinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0) {
                    val constraintLayout = lowerWrapper
                    TransitionManager.beginDelayedTransition(constraintLayout!!, AutoTransition())
                    newMessagesIndicator.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Flips the type box's visibility regardless of keyboard state, so a correct result depends on
     * calls alternating.
     */
    private fun toggleTypeBox() {
        if (isAdded) {
            Log.d("ChatFragment", "Toggling type box")
            chatTypeBoxWrapper.visibility = if (chatTypeBoxWrapper.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }


    /**
     * Appends history at the end of the list, that is, at older positions above what is already
     * shown. Every message needs a non-null id. Example: with 10 messages present and 20 added,
     * positions 10 to 29 are reported.
     */
    fun addBulkMessages(liveChatMessages: ArrayList<LiveChatMessage>) {
        lifecycleScope.launch {
            Log.d("ChatFragment", "Adding bulk messages")
            messageMutex.withLock {
                val start = messages.size
                messages.addAll(liveChatMessages)
                liveChatMessages.forEach { m ->
                    messagesById[m.id!!] = m
                }
                // Enabling display launches a separate coroutine that waits for this lock, so the
                // queued messages are flushed only after this block releases it.
                canDisplayMessages(true)
                // chatRecycler may be null once the view is destroyed; the notification then never
                // happens.
                chatRecycler?.adapter?.notifyItemRangeInserted(start, liveChatMessages.size)
                Log.d("ChatFragment", "Finished Adding bulk messages")
            }
        }
    }

    /**
     * Queues under the lock and attempts an immediate flush; if display is disabled the message
     * just waits in the queue.
     */
    fun addChatMessage(liveChatMessage: LiveChatMessage) {
        lifecycleScope.launch {
            messageMutex.withLock {
                pendingMessages.add(liveChatMessage)
                flushPendingMessages()
            }
        }
    }


    // Result of opening the broadcaster's default live group is ignored.
    private class NoOpLiveItemCallback : StartLiveCallback {
        override fun onSuccess(liveItem: LiveItem?) {
        }
        override fun onError() {
        }
    }

    /**
     * Clearing happens in a post, so it follows any adapter work already queued on the main
     * thread.
     */
    fun refreshChatAdapter() {
        if (isAdded) {
            val recycler = chatRecycler
            recycler?.post {
                clearMessagesAndRefresh()
            }
        }
    }

    /**
     * Both branches toggle the type box after 100 ms; when the keyboard hides, recycler animations
     * are cleared first.
     */
    fun onKeyboardChanged(isKeyboardShowing: Boolean) {
        if (isKeyboardShowing) {
            CoroutineScope(Dispatchers.Main).launch {
                delay(100)
                toggleTypeBox()
            }
        } else {
            chatRecycler.clearAnimation()
            CoroutineScope(Dispatchers.Main).launch {
                delay(100)
                toggleTypeBox()
            }
        }
    }


    /**
     * Turning display off only blocks future flushes; turning it on flushes the queue in a new
     * coroutine under the mutex.
     */
    fun canDisplayMessages(canDisplayMessages: Boolean) {
        this.canDisplayMessages = canDisplayMessages
        if (canDisplayMessages) {
            lifecycleScope.launch {
                messageMutex.withLock {
                    flushPendingMessages()
                }
            }
        }
    }

    /**
     * Setup runs through Dispatchers.Main, which dispatches after the current main-thread work, so
     * setHostView called right after this still reaches the adapter.
     */
    fun setData(broadcasterLiveUser: LiveUser, myOwnLiveUser: LiveUser, liveItem: LiveItem) {
        broadcaster = broadcasterLiveUser
        myLiveUser = myOwnLiveUser
        this.liveItem = liveItem
        CoroutineScope(Dispatchers.Main).launch {
            setupRecyclerView()
        }
    }


    /**
     * Changes the height in the existing layout params; the new value applies on the next layout
     * pass.
     */
    fun setRecyclerHeight(height: Int) {
        if (isAdded) {
            chatRecycler.layoutParams.height = height
        }
    }

    fun setAutoScrollEnabled(enabled: Boolean) {
        autoScrollEnabled = enabled
    }

    /**
     * After 100 ms the type box takes focus and the keyboard is shown; isAdded is checked again
     * when the delayed action runs.
     */
    fun focusTypeBoxDelayed() {
        if (isAdded) {
            chatTypeBox?.postDelayed({ focusAndShowKeyboard() }, 100)
        }
    }

    private fun focusAndShowKeyboard() {
        if (isAdded) {
            chatTypeBox.requestFocus()
            LiveUtils.showKeyboard(chatTypeBox)
        }
    }

    fun requestTypeBoxFocus() {
        if (isAdded) {
            chatTypeBox?.post { showKeyboardForTypeBox() }
        }
    }

    fun setHostView(hostView: Boolean) {
        isHostView = hostView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast requires the layout's root to be a ConstraintLayout; attachToRoot is false
        // because the fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_chat, container, false) as ConstraintLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        chatSend.setOnClickListener {
            ClickTracer.begin(it)
            try {
                submitChatInput()
            } finally {
                ClickTracer.end()
            }
        }
        // Returning false lets the default IME action handling run as well.
        chatTypeBox.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitChatInput()
            }
            false
        }
        // The counter shows the characters left. Example: with a 200-character limit and 15 typed,
        // it shows 185.
        textCount.text = resources.getInteger(R.integer.chat_field_max_length).toString()
        chatTypeBox.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                textCount.text =
                        (resources.getInteger(R.integer.chat_field_max_length) - chatTypeBox.text.toString().length).toString()
            }
        })

        bindNewMessagesIndicator()
    }


}

// The views of fragment_chat, looked up by id.
private val ChatFragment.chatRecycler get() = RecyclerView::class.java.cast(view?.findViewById<View>(R.id.chatRecycler))
private val ChatFragment.chatSend get() = android.widget.TextView::class.java.cast(view?.findViewById<View>(R.id.chatSend))
private val ChatFragment.chatTypeBox get() = android.widget.EditText::class.java.cast(view?.findViewById<View>(R.id.chatTypeBox))
private val ChatFragment.chatTypeBoxWrapper get() = ConstraintLayout::class.java.cast(view?.findViewById<View>(R.id.chatTypeBoxWrapper))
private val ChatFragment.lowerWrapper get() = ConstraintLayout::class.java.cast(view?.findViewById<View>(R.id.lowerWrapper))
private val ChatFragment.newMessagesIndicator get() = android.widget.TextView::class.java.cast(view?.findViewById<View>(R.id.newMessagesIndicator))
private val ChatFragment.textCount get() = android.widget.TextView::class.java.cast(view?.findViewById<View>(R.id.textCount))
