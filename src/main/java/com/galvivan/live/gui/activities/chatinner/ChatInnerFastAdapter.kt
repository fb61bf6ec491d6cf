/*
 * Wraps another RecyclerView adapter that renders chat messages, forwarding every standard adapter
 * call to it, and adds date-style header views whose text and id come from each message's
 * streamId. The same object handles actions on chat members, opened through showContactOptions:
 * viewing a profile, opening or creating a direct chat, removing, blocking, unblocking and
 * removing admins. Each action updates the shared chat object and the local database, and most of
 * them then notify changeListener. A Timer ticks once per second and posts to the main looper,
 * which refreshes the countdown labels of the containers in pollViews. setFastAdapter must run
 * before the RecyclerView uses this adapter, and chat and chatRepository must be set before any
 * member action.
 */
package com.galvivan.live.gui.activities.chatinner

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ads.PermissionManager
import app.api.AppComponentHolder
import app.api.JsonResponseHandler
import app.api.ServerApi
import app.chat.message.MessageFastItem
import app.repositories.ChatRepository
import app.resources2.ViewIds
import com.mikepenz.fastadapter.FastAdapter
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Chat
import com.galvivan.live.models.ChatUser
import com.galvivan.live.models.ChatUserColor
import com.galvivan.live.models.Settings
import com.galvivan.live.models.User
import com.galvivan.live.models.poll.Poll
import com.galvivan.live.util.GeneralPopupButton
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import cz.msebera.android.httpclient.Header
import dialogs.GeneralPopupDialog
import dialogs2.AlertDialogFragment
import gui.chat.actions.ActivityNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver

class ChatInnerFastAdapter(
    val context: Context, val searchTerm: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * The wrapped adapter. While it is null, the count, id and view type are all 0, and creating a
     * view holder throws.
     */
    private var fastAdapter: FastAdapter<MessageFastItem>? = null
    /**
     * When true, c draws headers dimmed: a black_9 background, the filter overlay made visible and
     * the whole view at alpha 0.5.
     */
    var isFilterEnabled = false
    lateinit var chat: Chat
    var selectedCount = 0
    var highlighted = false
    var editing = false
    var changeListener: UpdateListener? = null
    val usersByPhone = HashMap<String, User>()
    /**
     * Read once when the adapter is built.
     */
    val myPhoneNumber = Util.getMyPhoneNumber()
    /**
     * Made to align to the parent's right edge, with a 50dp left margin, in init.
     */
    val rightAlignedParams =
        RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    /**
     * Rebuilt in init with a 50dp right margin. The private setter means only this class can
     * replace the instance.
     */
    var paddedLayoutParams = RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
    )
        private set
    val userColors = HashMap<String, ChatUserColor>()
    /**
     * Fetched once at construction, so it is not refreshed afterwards.
     */
    val settings = AppDatabase.requireDatabase().paymentDao.getSettings()
    var active: Boolean = true
    val progressBars: HashMap<String, ProgressBar> = HashMap()
    val mediaLoader: PermissionManager = PermissionManager(context)
    val phoneNumbers = ArrayList<String>()
    /** Set by the chat screen while it loads a page of messages and while it is scrolled to the end. */
    var isLoadingMessages = false
    var isScrolledDown = false
    /** Set while the chat screen shows the reactions bar or selects several messages. */
    var isReactionsOpen = false
    var isMultiSelect = false
    /** Ids of the messages whose files are being downloaded. */
    val downloadingMessageIds = HashSet<String?>()

    /**
     * Called after member changes (unblock, removal) so the host screen can refresh its member
     * views.
     */
    fun interface UpdateListener {
        fun onChanged()
    }

    /**
     * Passed as the first callback to UtilsV2.unblockUser and does nothing when invoked.
     */
    private object NoOpAction : () -> Unit {
        override fun invoke() {}
    }

    /**
     * Puts an unblocked phone back into the chat locally. It bumps membersCount, moves the phone
     * from blocked to phones, saves the chat, notifies the listener, and only then inserts the
     * ChatUser row.
     */
    inner class UnblockUserAction(private val phone: String) : () -> Unit {
        override fun invoke() {
            val counters = chat.counters
            counters.membersCount = counters.membersCount + 1
            chat.phones.add(phone)
            chat.blocked.remove(phone)
            AppDatabase.requireDatabase().userDao.updateChat(chat)
            changeListener?.onChanged()
            val chatUser = ChatUser(chat.id, phone, null)
            AppDatabase.requireDatabase().chatDao.insertUser(chatUser)
        }
    }

    /**
     * Holds the subscription from the latest removeAndBlockUser call and is overwritten on each
     * call.
     */
    private var apiSubscription: DisposableSingleObserver<BaseApiResponse>? = null

    /**
     * Converts the 50dp margins to pixels for this context, so layout params are ready before any
     * binding.
     */
    init {
        AppComponentHolder.instance.component.inject(this)
        rightAlignedParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        rightAlignedParams.setMargins(Util.convertDpToPixel(50f, context), 0, 0, 0)

        this.paddedLayoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        paddedLayoutParams.setMargins(0, 0, Util.convertDpToPixel(50f, context), 0)
    }

    class DateHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Returns this so it can be chained at construction. Observers registered before this call are
     * not forwarded to the wrapped adapter, because registerAdapterDataObserver only passes them
     * to an adapter that is already set.
     */
    fun setFastAdapter(fastAdapter: FastAdapter<MessageFastItem>): ChatInnerFastAdapter {
        this.fastAdapter = fastAdapter
        return this
    }

    fun getFastAdapter(): FastAdapter<MessageFastItem>? {
        return fastAdapter
    }

    /**
     * Null when no adapter is wrapped or when it has no item at the position.
     */
    fun getItemAt(position: Int): MessageFastItem? {
        return fastAdapter?.getItem(position)
    }

    /**
     * Inflates the date header layout without attaching it to parent, so the RecyclerView
     * machinery can place it.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View =
            inflater.inflate(R.layout.inner_chat_date_header_layout, parent, false)
        return DateHeaderViewHolder(view)
    }

    /**
     * Binds a header for the item at position. It sets the text to item.streamId and the text
     * colour to bright_brown_8, and uses the dimmed filter look or the bubble background depending
     * on filterEnabled. Positions without an item leave the view unchanged.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        val item = getItemAt(position)
        if (item != null) {
            if (isFilterEnabled) {
                (itemView.findViewById<View>(ViewIds.filter) as RelativeLayout).setBackgroundColor(
                    ContextCompat.getColor(context, R.color.black_9)
                )
                (itemView.findViewById<View>(ViewIds.chat_row_indicator_text) as TextViewFontNunitoRegular).setBackgroundColor(
                    ContextCompat.getColor(context, R.color.black_9)
                )
                (itemView.findViewById<View>(ViewIds.filter) as RelativeLayout).setVisibility(View.VISIBLE)
                itemView.setAlpha(0.5f)
            } else {
                (itemView.findViewById<View>(ViewIds.chat_row_indicator_text) as TextViewFontNunitoRegular).setBackgroundResource(
                    R.drawable.bubble_chat_date_stamp
                )
                (itemView.findViewById<View>(ViewIds.filter) as RelativeLayout).setVisibility(View.GONE)
                itemView.setAlpha(1f)
            }
            (itemView.findViewById<View>(ViewIds.chat_row_indicator_text) as TextViewFontNunitoRegular).text =
                item.label
            (itemView.findViewById<View>(ViewIds.chat_row_indicator_text) as TextViewFontNunitoRegular).setTextColor(
                ContextCompat.getColor(itemView.context, R.color.bright_brown_8)
            )
        }
    }

    // Header id is the hash of the whole header text; 0 when the text is missing or empty.
    override fun getHeaderId(position: Int): Long {
        // -1 when there is no item at the position. Items whose header texts are equal share a
        // header id.
        val item = getItemAt(position) ?: return -1
        return item.label?.hashCode()?.toLong() ?: 0
    }

    override fun getItemCount(): Int {
        return fastAdapter?.itemCount ?: 0
    }

    override fun getItemId(position: Int): Long {
        return fastAdapter?.getItemId(position) ?: 0L
    }

    override fun getItemViewType(position: Int): Int {
        return fastAdapter?.getItemViewType(position) ?: 0
    }

    /**
     * Attach, detach, bind and recycle callbacks are forwarded as-is, so the wrapped adapter sees
     * the same lifecycle as this one.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        fastAdapter?.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        fastAdapter?.onBindViewHolder(holder, position)
    }

    /**
     * The payload variant lets the wrapped adapter do partial rebinds.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        fastAdapter?.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Only the wrapped adapter can build item view holders, so a missing adapter fails at creation
     * time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (fastAdapter != null) fastAdapter!!.onCreateViewHolder(
            parent, viewType
        ) else throw RuntimeException("A adapter needs to be wrapped")
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        fastAdapter?.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return fastAdapter?.onFailedToRecycleView(holder) ?: false
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        fastAdapter?.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        fastAdapter?.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        fastAdapter?.onViewRecycled(holder)
    }

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        // Registering on both adapters means notify calls from either one reach the same observer.
        super.registerAdapterDataObserver(observer)
        fastAdapter?.registerAdapterDataObserver(observer)
    }

    override fun setHasStableIds(hasStableIds: Boolean) {
        // Both this adapter and the wrapped adapter receive the flag.
        super.setHasStableIds(hasStableIds)
        fastAdapter?.setHasStableIds(hasStableIds)
    }

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.unregisterAdapterDataObserver(observer)
        fastAdapter?.unregisterAdapterDataObserver(observer)
    }

    /**
     * A null handler means the poll timer is not running. startPollTimer uses this as its
     * guard.
     */
    private var handler: Handler? = null
    private var timer: Timer? = null
    /**
     * Iterated under synchronized(pollViews) on each tick, so code that adds or removes entries
     * should lock the same list.
     */
    val pollViews: ArrayList<View> = ArrayList<View>()
    lateinit var chatRepository: ChatRepository

    /**
     * Asks the server to remove and block one member, switching schedulers through subscribeOn and observeOn before
     * subscribing. If the response is not successful, or an error occurs, a network error dialog
     * is shown, which requires context to be an AppCompatActivity. On success, the phone leaves
     * chat.phones and its ChatUser row is deleted.
     */
    private fun removeAndBlockUser(phone: String) {
        val users = ArrayList<String>()
        users.add(phone)
        apiSubscription = chatRepository.removeAndBlockChatMembers(chat.id, users).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<BaseApiResponse>() {
                override fun onSuccess(baseApiResponse: BaseApiResponse) {
                    if (!baseApiResponse.isSuccess) AlertDialogFragment.showNetworkError(
                        (context as AppCompatActivity).supportFragmentManager
                    ) else {
                        chat.phones.remove(phone)
                        chat.blocked.add(phone)
                        val counters = chat.counters
                        counters.membersCount = counters.membersCount - 1
                        val chatUser = ChatUser(chat.id, phone, null)
                        AppDatabase.requireDatabase().chatDao.delete(chatUser)
                        CoroutineScope(
                            Dispatchers.IO.plus(UtilsV2.coroutineExceptionHandler)
                        ).launch {
                            // Runs in an IO coroutine after the phones and blocked changes have
                            // already been made on the callback thread, so this update saves both
                            // the removal and the block.
                            AppDatabase.requireDatabase().userDao.updateChat(chat)
                        }
                        changeListener?.onChanged()
                    }
                }

                override fun onError(e: Throwable) {
                    AlertDialogFragment.showNetworkError(
                        (context as AppCompatActivity).supportFragmentManager
                    )
                }
            })
    }

    /**
     * Changes the local chat before the server call. On failure a network error dialog appears,
     * and the local admin removal is undone.
     */
    private fun removeAdminFromChat(phoneNumber: String) {
        val wasAdmin = chat.admins.remove(phoneNumber)
        AppDatabase.requireDatabase().userDao.updateChat(chat)
        ServerApi.removeAdmin(chat, phoneNumber, object : JsonResponseHandler() {
            override fun onFailure(
                statusCode: Int,
                headers: Array<Header>,
                responseString: String,
                throwable: Throwable
            ) {
                super.onFailure(statusCode, headers, responseString, throwable)
                if (wasAdmin) {
                    chat.admins.add(phoneNumber)
                    AppDatabase.requireDatabase().userDao.updateChat(chat)
                }
                AlertDialogFragment.showNetworkError(
                    (context as AppCompatActivity).supportFragmentManager
                )
            }

            override fun onSuccess(statusCode: Int, headers: Array<Header>, response: JSONObject) {
                super.onSuccess(statusCode, headers, response)
            }
        })
    }

    /**
     * Called on every tick of the poll timer. Updates the "time to end" label of the tracked poll views.
     */
    private fun updatePollTimers(adapter: ChatInnerFastAdapter) {
        synchronized(adapter.pollViews) {
            for (pollContainer in adapter.pollViews) {
                try {
                    // Each container must carry its Poll as the tag of pollQuestionContainer. A
                    // missing view or tag makes the cast throw, the catch swallows it, and that
                    // container is skipped.
                    val questionView = pollContainer.findViewById<RelativeLayout?>(ViewIds.pollQuestionContainer)
                    val poll = questionView?.tag as Poll
                    val now = Calendar.getInstance()
                    // Example: an end time 90,500 ms from now passes the 1000 ms check and the
                    // label shows getTimeToEndDateFormatted(90500). At 1000 ms or less that
                    // container is skipped and later containers are still updated on this tick.
                    val millis = poll.endDateCal.getTimeInMillis() - now.getTimeInMillis()
                    if (millis > 1000) {
                        val timeEnds = pollContainer.findViewById<TextViewFontNunitoRegular?>(ViewIds.pollQuestionEnds) ?: continue
                        timeEnds.text = poll.getTimeToEndDateFormatted(millis)
                    } else {
                        continue
                    }
                } catch (ignored: Exception) {

                }
            }
        }
    }

    /**
     * name.substring(1) drops the first character of name, so name must not be empty or it throws.
     */
    fun openUserProfile(phone: String, name: String, userGender: Int) {
        ActivityNavigator.instance.openProfileFromUser(
            context as AppCompatActivity, phone, name.substring(1), userGender, "", false, 0, false, false, null
        )
    }

    /**
     * Calls the repository in an IO coroutine and switches to Main only when the result is
     * successful. Each phone leaves phones, is added to blocked once (duplicates are skipped), and
     * lowers membersCount by one; the chat is then saved, its row deleted and the listener
     * notified. Example: removing two phones from a count of 10 leaves 8 and fires onChanged
     * twice.
     */
    fun removeUsersFromGroup(phoneList: ArrayList<String>) {
        CoroutineScope(Dispatchers.IO.plus(UtilsV2.coroutineExceptionHandler)).launch {
            val res: BaseApiResponse = chatRepository.removeChatMembers(chat.id, phoneList)
            if (!res.isSuccess) {
                CoroutineScope(Dispatchers.Main).launch {
                    AlertDialogFragment.showNetworkError((context as AppCompatActivity).supportFragmentManager)
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {

                    phoneList.forEach { phoneNumber ->
                        chat.phones.remove(phoneNumber)
                        if (!chat.blocked.contains(phoneNumber)) {
                            chat.blocked.add(phoneNumber)
                        }
                        val counters = chat.counters
                        counters.membersCount = counters.membersCount - 1
                        AppDatabase.requireDatabase().userDao.updateChat(chat)
                        val chatUser = ChatUser(chat.id, phoneNumber, null)
                        AppDatabase.requireDatabase().chatDao.delete(chatUser)
                        changeListener?.onChanged()
                    }
                }

            }

        }
    }

    /**
     * Builds the popup from string keys. Info is always offered. Message is offered when the phone
     * is not the current user's. When the current user is admin or owner and the target is
     * neither, either unblock or remove-and-block is added, depending on chat.blocked. Example: an
     * admin tapping a blocked plain member gets info, message and unblock.
     */
    fun showContactOptions(phone: String, name: String, userGender: Int) {
        val me = Util.getMyUser()
        val buttons = ArrayList<GeneralPopupButton>()
        buttons.add(
            GeneralPopupButton(
                "group_details_contact_click_info_button",
                R.color.prof_text_color,
                true,
                20,
                false
            )
        )
        if (phone != me.phoneNumber) {
            buttons.add(
                GeneralPopupButton(
                    "group_details_contact_click_message_button",
                    R.color.prof_text_color,
                    true,
                    20,
                    false
                )
            )
            if (chat.isAdminOrOwner(me.phoneNumber) && !chat.isAdminOrOwner(phone)) {
                if (chat.blocked.contains(phone)) {
                    buttons.add(
                        GeneralPopupButton(
                            "lv_blocked_users_alert_unblock",
                            R.color.red,
                            true,
                            20,
                            false
                        )
                    )
                } else {
                    buttons.add(
                        GeneralPopupButton(
                            "group_sender_act_removenblock",
                            R.color.red,
                            true,
                            20,
                            false
                        )
                    )
                }
            }
        }

        val options = GeneralPopupDialog.create(
            buttons, "settings_delete_account_dialog_cancel_button")
        options.setListener(object : GeneralPopupDialog.ButtonClickListener {
            override fun onButtonClicked(key: String) {
                // Each branch returns after its action, and keys that match no branch do nothing.
                when (key) {
                    "group_details_contact_click_info_button" -> {
                        openUserProfile(phone, name, userGender)
                        return
                    }
                    "group_details_contact_click_remove_admin_button" -> {
                        removeAdminFromChat(phone)
                        return
                    }
                    "group_details_contact_click_message_button" -> {
                        // Hides the banner on the current ChatInnerActivity, if there is one,
                        // before navigating away.
                        val chatInnerActivity = ChatInnerActivity.instance
                        if (chatInnerActivity != null) chatInnerActivity!!.hideBanner()

                        openChat(phone, name)
                        return
                    }
                    "group_sender_act_removenblock" -> {
                        removeAndBlockUser(phone)
                        return
                    }
                    "group_details_contact_click_remove_button", "channel_info_owner_remove_member" -> {
                        val phoneList = ArrayList<String>()
                        phoneList.add(phone)
                        removeUsersFromGroup(phoneList)
                        return
                    }
                    "lv_blocked_users_alert_unblock" -> {
                        // UnblockUserAction, passed as the last argument, carries the local
                        // changes for the unblock.
                        UtilsV2.unblockUser(phone, chat.id, 2, NoOpAction, UnblockUserAction(phone))
                        return
                    }
                }
            }
        })

        // The cast requires context to be an AppCompatActivity.
        options.showSafely(
            (context as AppCompatActivity).supportFragmentManager
        )
    }

    /**
     * Opens the existing local chat for the phone. If none exists, it asks the server to create
     * one, and ChatFetchHandler opens it once the response arrives.
     */
    fun openChat(phone: String, name: String) {
        val phone2chat = AppDatabase.requireDatabase().userDao.getChatByPhone(phone)
        if (phone2chat != null) ActivityNavigator.instance.openChatInner(
            context as Activity, phone2chat.id, null, null, null, null, null
        )
        else {
            ServerApi.createChat(phone, name, ChatFetchHandler(name, phone, this, context))
        }
    }


    /**
     * Parses the "value" object of the response as a Chat, gives it the name the user tapped,
     * registers it as an individual chat for the phone, and opens it. Parse or navigation errors
     * are swallowed and printed only in debug builds.
     */
    class ChatFetchHandler(
        private val name: String,
        private val phone: String,
        private val adapter: ChatInnerFastAdapter,
        context: Context
    ) : JsonResponseHandler(context as Activity, true) {
        override fun onSuccess(
            statusCode: Int,
            headers: Array<Header>,
            json: JSONObject
        ) {
            super.onSuccess(statusCode, headers, json)
            try {
                val c = GsonHelper.getFullGsonSerializer().fromJson<Chat>(json.getJSONObject("value").toString(), Chat::class.java)

                c.name = name
                Util.addNewIndividualChat(c, phone)
                ActivityNavigator.instance
                    .openChatInner(adapter.context as Activity, c.id, null, null, null, null, null)
            } catch (ex: Exception) {
                if (Util.isDebug()) ex.printStackTrace()
            }
        }
    }

    /**
     * Calling it again is harmless while handler is set. The Timer fires on its own thread at once
     * and then every 1000 ms, and each tick posts pollTickRunnable to the main looper, so poll
     * views are only touched on the UI thread.
     */
    fun startPollTimer() {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
            timer = Timer()
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    handler?.post(pollTickRunnable)
                }
            }, 0, 1000)
        }
    }

    fun stopPollTimer() {
        // Cancelling stops future ticks, but a tick that was already posted to the main looper
        // still runs once.
        if (timer != null) timer!!.cancel()
        timer = null
        handler = null
    }

    /**
     * Initialised during construction, so it exists before any timer tick can post it.
     */
    private val pollTickRunnable = Runnable {
        updatePollTimers(this@ChatInnerFastAdapter)
    }

    companion object
}
