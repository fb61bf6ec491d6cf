/*
 * Shows one chat message at the top of the screen and, below it, three tabs that list who sent
 * truffles for it, split into all, tips and gifts, each with a running total. The message and the
 * chat owner come from the launching intent. initContent builds the message row and then
 * setupTabs, which attaches the pager to the tab bar. Sending a gift through the dialog opened by
 * dismissDialogForMessage adds its value to the message totals, then rewrites the tab labels and
 * tells every created page fragment to reload.
 */
package com.galvivan.live.gui.activities

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.mikepenz.fastadapter.FastAdapter
import listeners.GiftAnimationListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.chatinner.ChatInnerFastAdapter
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.models.Message
import com.galvivan.live.util.Util
import app.chat.DialogDismissListener
import gift.popup.GiftSendDialog
import app.api.AppComponentHolder
import com.mikepenz.fastadapter.adapters.ItemAdapter
import app.chat.message.MessageFastItem
import app.live.broadcast.AppPreferences
import app.reactions.MessageGiftsUsersFragment
import app.repositories.LiveRepository
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject

class MessageGiftsActivity : BaseActivity(), DialogDismissListener {
    lateinit var message: Message
    lateinit var chatOwner: String

    /**
     * Time this screen was last opened, as stored before this visit overwrote it; it is passed to
     * every page fragment.
     */
    private var lastOpenedTime: Long = 0

    /**
     * True when lastOpenedTime came from the saved instance state of an earlier instance of this
     * visit.
     */
    private var lastOpenedRestored = false

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("lastOpenedTime", lastOpenedTime)
    }

    @Inject
    lateinit var dataSource: LiveRepository

    /**
     * Runs at construction, so dataSource is injected before onCreate.
     */
    init {
        AppComponentHolder.getComponent().inject(this)
    }

    /**
     * Shared by every bind delegate, so each view id is looked up with findViewById at most once.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Each delegate resolves on first access, which must come after setContentView or findViewById
     * finds nothing; later accesses return the cached view.
     */
    private fun <T : View> Activity.bind(id: Int): Lazy<T> {
        return lazy {
            viewCache[id] as? T ?: findViewById<T>(id).apply { viewCache[id] = this }
        }
    }

    /**
     * Every fragment the pager creates is appended here so a successful send can refresh all of
     * them.
     */
    private val fragments = ArrayList<MessageGiftsUsersFragment>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null && savedInstanceState.containsKey("lastOpenedTime")) {
            lastOpenedTime = savedInstanceState.getLong("lastOpenedTime")
            lastOpenedRestored = true
        }

        setContentView(R.layout.activity_message_gifts)
        val rootView = findViewById<ConstraintLayout>(com.galvivan.live.R.id.rootView)
        val header = findViewById<View>(com.galvivan.live.R.id.header)
        applyLightStatusBar(rootView, header)
        Util.setChatBg(this)
        // initContent runs only when both the message and the chat owner extras are present;
        // otherwise no list or tabs are built.
        if (intent.extras != null && intent.hasExtra("message_object")) {
            message = intent.getParcelableExtra<Message>("message_object")!!
            if (intent.hasExtra("chatOwner")) {
                chatOwner = intent.getStringExtra("chatOwner")!!
                initContent()
            }
        }

        backButton.setOnClickListener {
            onBackPressed()
        }

    }

    private val backButton by bind<ImageView>(com.galvivan.live.R.id.back_button)

    /**
     * Rewrites every tab's two labels from the current totals, then redraws the message row so it
     * shows the new figures.
     */
    private fun refreshTabs() {
        for (index in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(index)!!
            bindTabText(index,tab)
        }

        if (recyclerView != null && recyclerView.adapter != null) {
            (recyclerView.adapter as ChatInnerFastAdapter).notifyDataSetChanged()
        }
    }

    /**
     * Index 0 shows all truffles, 1 tips and 2 gifts. Totals come from the nested
     * peopleWhoSentTruffles object when it exists, else from the message itself. toInt truncates,
     * so 12.7 shows as "12". Any other index gets empty labels.
     */
    private fun bindTabText(index: Int, tab: TabLayout.Tab) {
        val line1: String
        val line2: String
        val peopleWhoSentTruffles=message.peopleWhoSentTruffles
        when (index) {
            0 -> {
                line1 = getLocalizedString("msg_trufs_all")
                line2 =
                    if (message.peopleWhoSentTruffles == null) String.format("%d %s", message.totalTrufflesSent.toInt(), getLocalizedString("truffles_key"))
                    else String.format("%d %s", peopleWhoSentTruffles?.totalTrufflesSent?.toInt()
                        ,getLocalizedString("truffles_key"))

            }
            1 -> {
                line1 = getLocalizedString("msg_trufs_tips")
                line2 =
                    if (message.peopleWhoSentTruffles == null) String.format("%d %s",message.totalTipsSent.toInt(), getLocalizedString("truffles_key"))
                    else String.format("%d %s", peopleWhoSentTruffles?.totalTipsSent?.toInt()
                        ,getLocalizedString("truffles_key"))
            }
            2 -> {
                line1 = getLocalizedString("msg_trufs_gifts")
                line2 =
                    if (message.peopleWhoSentTruffles == null) String.format("%d %s",message.totalGiftsSent.toInt(), getLocalizedString("truffles_key"))
                    else String.format("%d %s", peopleWhoSentTruffles?.totalGiftsSent?.toInt()
                        ,getLocalizedString("truffles_key"))
            }
            else -> {
                line1 = ""
                line2 = ""
            }
        }
        val tabHeader = tab.customView?.findViewById<TextView>(R.id.tabHeader)
        tabHeader?.text = line1
        val tabValue = tab.customView?.findViewById<TextView>(R.id.tabValue)
        tabValue?.text = line2
    }

    /**
     * The previous value is read before the current time is saved, so the fragments see the
     * earlier visit. Swapping the two steps would hand them this visit's own time.
     */
    private fun initContent() {
        if (!lastOpenedRestored) {
            lastOpenedTime = AppPreferences.getInstance().getLong("lastOpenedScreen", 0)
            AppPreferences.getInstance()
                .saveLivePosition("lastOpenedScreen", Calendar.getInstance().timeInMillis)
        }

        val itemAdapter = ItemAdapter<MessageFastItem>()
        //chat history
        val chatAdapter = ChatInnerFastAdapter(this, null).apply {
            this.setHasStableIds(true)
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        val list: List<ItemAdapter<MessageFastItem>> = ArrayList()
        (list as ArrayList<ItemAdapter<MessageFastItem>>).add(itemAdapter)
        // A composite adapter with one child list holds the single message row.
        val fastAdapter = FastAdapter<MessageFastItem>()
        fastAdapter.addAdapters(list)

        val chatDao = AppDatabase.getInstance().getUserDao()
        // Loads the chat synchronously from the local database; both chatId and the stored chat
        // must be non-null here.
        val chat = chatDao.getChatById(message.chatId!!)!!
        chatAdapter.chat = chat

        recyclerView.adapter = chatAdapter.setFastAdapter(fastAdapter)
        // Cleared so the message row is never drawn in its selected state on this screen.
        message.isSelected = false
        // The row's identifier is the message's creation time in milliseconds, so dateCreated must
        // be set.
        itemAdapter.add(
            MessageFastItem(
                message,
                chatAdapter
            ).withIdentifier(message.dateCreated?.timeInMillis!!)
        )

        setupTabs()
    }

    private val tabLayout by bind<TabLayout>(com.galvivan.live.R.id.tabLayout)
    private val recyclerView by bind<RecyclerView>(com.galvivan.live.R.id.recyclerView)

    /**
     * Gives the tab a two-line custom view. Only position 0 is coloured red up front, since later
     * colour changes come from the selection listener in setupTabs.
     */
    private fun configureTab(position: Int, tab: TabLayout.Tab) {
        tab.setCustomView(R.layout.message_gifts_tab)
        if (position == 0) {
            val tabHeader = tab.customView?.findViewById<TextView>(R.id.tabHeader)
            tabHeader?.setTextColor(ContextCompat.getColor(this, R.color.red_4))
            val tabValue = tab.customView?.findViewById<TextView>(R.id.tabValue)
            tabValue?.setTextColor(ContextCompat.getColor(this, R.color.red_4))
        }
        bindTabText(position,tab)
    }
    private fun setupTabs() {
        // Read before the adapter is attached and restored at the end of setupTabs.
        val currentSelected = viewpager.currentItem
        // The selected tab's labels turn red and the unselected tab's labels turn back to the
        // muted colour. Reselecting changes nothing.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {

                tab?.customView?.findViewById<TextView>(R.id.tabHeader)?.setTextColor(
                    ContextCompat.getColor(this@MessageGiftsActivity, R.color.red_4)
                )

                tab?.customView?.findViewById<TextView>(R.id.tabValue)?.setTextColor(
                    ContextCompat.getColor(this@MessageGiftsActivity, R.color.red_4)
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tabHeader)?.setTextColor(
                    ContextCompat.getColor(this@MessageGiftsActivity, R.color.prof_text_color_4)
                )

                tab?.customView?.findViewById<TextView>(R.id.tabValue)?.setTextColor(
                    ContextCompat.getColor(this@MessageGiftsActivity, R.color.prof_text_color_4)
                )

            }

        })

        viewpager.adapter = GiftsPagerAdapter()
        // The mediator calls configureTab once per page, which builds each tab's custom view and
        // fills its text.
        TabLayoutMediator(tabLayout, viewpager) { tab, position->
            configureTab(position, tab)
            viewpager.setCurrentItem(tab.position, false)

        }.attach()
        viewpager.setCurrentItem(currentSelected, false)
        // When the message has an uncover cost, the tips and gifts tabs stay in the layout but are
        // invisible. Their empty click listeners take the taps, so only the all tab stays usable.
        if(message.uncoverCost>0) {
            val tab1 = tabLayout.getTabAt(1)
            val tab2 = tabLayout.getTabAt(2)
            tab1?.view?.visibility = View.INVISIBLE
            tab2?.view?.visibility = View.INVISIBLE
            viewpager.isUserInputEnabled = false
            // Consume clicks on the hidden tabs
            tab1?.view?.setOnClickListener {
            }
            tab2?.view?.setOnClickListener {
            }
        }
    }

    private val viewpager by bind<ViewPager2>(com.galvivan.live.R.id.viewpager)
    /**
     * Always three pages. Positions 0, 1 and 2 become fragments of type 1, 2 and 3, and any other
     * position falls back to type 1. Each new fragment also goes into the fragments list.
     */
    inner class GiftsPagerAdapter : FragmentStateAdapter(this@MessageGiftsActivity) {

        override fun getItemCount(): Int {
            return 3
        }

        override fun createFragment(position: Int): Fragment {
            when (position) {
                0 -> {
                    return MessageGiftsUsersFragment.newInstance(1, message, chatOwner, lastOpenedTime).apply {
                        fragments.add(this)
                    }
                }
                1 -> {
                    return MessageGiftsUsersFragment.newInstance(2, message, chatOwner, lastOpenedTime).apply {
                        fragments.add(this)
                    }
                }
                2 -> {
                    return MessageGiftsUsersFragment.newInstance(3, message, chatOwner, lastOpenedTime).apply {
                        fragments.add(this)
                    }
                }
                else ->
                    return MessageGiftsUsersFragment.newInstance(
                        1, message,
                        chatOwner,
                        lastOpenedTime
                    ).apply {
                        fragments.add(this)
                    }
            }
        }

    }

    /**
     * Opens the gift dialog addressed to the message's sender, looked up in the local user table.
     * If no such user is stored, nothing is shown.
     */
    override fun dismissDialogForMessage(
        previousAttachDialogToDismiss: Dialog?,
        messageId: String?,
        originalMessageType: Int
    ) {
       val receiver= AppDatabase.getInstance().getNotificationDao().getUserByPhone(message.sender!!)
        receiver?.let {
            val tipDialog =
                GiftSendDialog.newInstance(
                    CreditTrsArea.GROUP,
                    receiver.userGiftReceiver,
                    null,
                    message.chatId,
                    message.messageId,
                    -100,
                    4,
                    -1,
                    -1,
                    showTipButton = true,
                    feature = "chat",
                    tool = "gift",
                    trackedOtherUser = receiver.generateLiveUser()
                )
            // Only a successful send changes this screen. The animation end is ignored.
            tipDialog.setGiftListener(object: GiftAnimationListener {
                override fun onAnimationEnd(giftId: String?, value: Double, isJoker: Boolean) {
                }

                // The value always goes into the truffle total, then into tips when there is no
                // gift id and into gifts otherwise, on the message and on its nested
                // peopleWhoSentTruffles totals that the tabs read. For example, a 50 tip with an
                // empty id raises totalTrufflesSent and totalTipsSent by 50 each, and
                // totalGiftsSent stays the same.
                override fun onSendSuccess(giftId: String?, value: Double, isJoker: Boolean, sendTipResponse: SendTipResponse?) {
                    val peopleWhoSentTruffles = message.peopleWhoSentTruffles
                    message.totalTrufflesSent+=value
                    peopleWhoSentTruffles?.let { it.totalTrufflesSent += value }
                    if(giftId.isNullOrEmpty()){
                        message.totalTipsSent+=value
                        peopleWhoSentTruffles?.let { it.totalTipsSent += value }
                    }else{
                        message.totalGiftsSent+=value
                        peopleWhoSentTruffles?.let { it.totalGiftsSent += value }
                    }
                    // Labels are rewritten before the fragments reload, and every fragment ever
                    // created reloads, not just the visible one.
                    refreshTabs()
                    (fragments + supportFragmentManager.fragments.filterIsInstance<MessageGiftsUsersFragment>()).distinct().forEach {
                        it.notifyAdapterChanged()
                    }

                }

            })
            tipDialog.showDialog(supportFragmentManager)
        }

    }
}
