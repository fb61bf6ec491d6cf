/*
 * Shows one chat message with a tab of the users who sent gifts for it, and lets the viewer send a
 * tip for that message. onCreate reads a Message parcelable and a chatOwner string from the
 * intent. Only when both are present does setupChat run. setupChat records the previous open time,
 * renders the message as a single list row, and then builds the pager. Each
 * MessageGiftsUsersFragment the pager creates is kept in fragments so that a successful tip can
 * refresh them all. dismissDialogForMessage depends on message having been set in onCreate.
 */
package com.galvivan.live.gui.activities

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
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
import app.live.broadcast.AppPreferences
import com.mikepenz.fastadapter.FastAdapter
import app.api.AppComponentHolder
import com.mikepenz.fastadapter.adapters.ItemAdapter
import app.chat.DialogDismissListener
import app.chat.message.MessageFastItem
import gift.popup.GiftSendDialog
import app.reactions.MessageGiftsUsersFragment
import app.resources2.ViewIds
import java.util.Calendar

class MessageUncoveredContentActivity : BaseActivity(), DialogDismissListener {
    /**
     * Holds the "lastOpenedScreen" value read just before setupChat overwrites it, so the
     * fragments receive the previous open time rather than the current one; it is 0 when nothing
     * was stored.
     */
    private var openedTime: Long = 0

    init {
        // Injection runs in the initializer, before onCreate, so injected members are available
        // from the first lifecycle call.
        AppComponentHolder.getComponent().inject(this)
    }

    /**
     * All three parameters are ignored and the message field is used instead, so calling this
     * before onCreate has assigned message throws UninitializedPropertyAccessException.
     */
    override fun dismissDialogForMessage(
        previousAttachDialogToDismiss: Dialog?,
        messageId: String?,
        originalMessageType: Int
    ) {
        val user =
            AppDatabase.getInstance().getNotificationDao().getUserByPhone(message.sender!!)
        // If the sender is not in the notification table, no dialog is shown and the call does
        // nothing.
        if (user != null) {
            val tipDialog = GiftSendDialog.newInstance(
                creditTrsArea = CreditTrsArea.GROUP,
                userGiftReceiver = user.userGiftReceiver,
                liveId = null,
                chatId = message.chatId,
                messageId = message.messageId,
                originalMessageType = -100,
                theme = 5,
                animationEndX = -1,
                animationEndY = -1,
                showTipButton = true,
                feature = "chat",
                tool = "paid_content",
                trackedOtherUser = user.generateLiveUser()
            )
            tipDialog.setGiftListener(object : GiftAnimationListener {
                override fun onAnimationEnd(
                    giftId: String?,
                    value: Double,
                    isJoker: Boolean
                ) {
                }

                override fun onSendSuccess(
                    giftId: String?,
                    value: Double,
                    isJoker: Boolean,
                    sendTipResponse: SendTipResponse?
                ) {
                    // Totals grow by the sent value; for example, a message at 10.0 that receives
                    // 5.0 ends at 15.0.
                    message.totalTrufflesSent += value
                    if (giftId.isNullOrEmpty()) {
                        message.totalTipsSent += value
                    } else {
                        message.totalGiftsSent += value
                    }
                    // Every fragment the pager has created is notified so that its list reflects
                    // the new totals.
                    fragments.forEach { it.notifyAdapterChanged() }
                }
            })
            tipDialog.showTipDialog(supportFragmentManager)
        }
    }

    /**
     * Assigned only in onCreate when the "message_object" extra exists, and read by setupChat, the
     * tab builder and the fragments.
     */
    lateinit var message: Message

    lateinit var chatOwner: String

    /**
     * Appended to by createFragment, so each fragment the pager creates or recreates adds one
     * entry.
     */
    private val fragments = ArrayList<MessageGiftsUsersFragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_uncovered_content)

        val root = findViewById<ConstraintLayout>(ViewIds.rootView)
        val header = findViewById<View>(ViewIds.header)
        applyLightStatusBar(root, header)

        Util.setChatBg(this)

        // When either extra is missing, setupChat never runs and the screen shows only its header
        // and back button.
        if (intent.extras != null) {
            if (intent.hasExtra("message_object")) {
                // The force-unwrap and the cast throw if the extra is null or is not a Message.
                message = intent.getParcelableExtra<Parcelable>("message_object")!! as Message
                if (intent.hasExtra("chatOwner")) {
                    chatOwner = intent.getStringExtra("chatOwner")!!
                    setupChat()
                }
            }
        }

        findViewById<ImageView>(ViewIds.back_button).setOnClickListener { onBackPressed() }
    }

    private fun setupChat() {
        // Keep the previous opening time and store the current one
        openedTime = AppPreferences.getInstance().getLong("lastOpenedScreen", 0)
        AppPreferences.getInstance()
            .saveLivePosition("lastOpenedScreen", Calendar.getInstance().timeInMillis)


        // The single ChatAdapter section is wrapped in a CompositeAdapter, which
        // ChatInnerFastAdapter then feeds into the RecyclerView.
        val listItem = ItemAdapter<MessageFastItem>()
        val fastAdapter = ChatInnerFastAdapter(this, null)
        fastAdapter.setHasStableIds(true)
        findViewById<RecyclerView>(ViewIds.recyclerView).setLayoutManager(LinearLayoutManager(this))

        val listItems: MutableList<ItemAdapter<MessageFastItem>> = ArrayList()
        listItems.add(listItem)
        val dragAdapter = FastAdapter<MessageFastItem>()
        dragAdapter.addAdapters(listItems)

        // Both force-unwraps throw if the message has no chatId or if no chat with that id is
        // stored.
        val chat = AppDatabase.getInstance().getUserDao().getChatById(message.chatId!!)!!
        fastAdapter.chat = chat
        findViewById<RecyclerView>(ViewIds.recyclerView).setAdapter(fastAdapter.setFastAdapter(dragAdapter))

        // Cleared so that the row is drawn unselected even if the message arrived selected.
        message.isSelected = false
        // With stable ids enabled, the row identifier is the creation time in milliseconds, and a
        // null dateCreated throws here.
        listItem.add(MessageFastItem(message, fastAdapter).withIdentifier(message.dateCreated?.timeInMillis!!))

        // Runs last because the fragments need message, chatOwner and openedTime, which are
        // already set at this point.
        setupViewPager()
    }

    /**
     * Only position 0 gets text; the truffle total is truncated by toInt, so 12.9 is shown as "12"
     * followed by the localized truffles label.
     */
    private fun updateTabContent(position: Int, tab: TabLayout.Tab) {
        tab.setCustomView(R.layout.message_gifts_tab)
        val tabTitle: String
        val tabSubTitle: String
        if (position == 0) {
            tabTitle = getLocalizedString("msg_trufs_all")
            tabSubTitle = message.totalTrufflesSent.toInt()
                .toString() + " " + getLocalizedString("truffles_key")
            tab.customView?.findViewById<TextView>(R.id.tabHeader)?.setTextColor(
                ContextCompat.getColor(this@MessageUncoveredContentActivity, R.color.red_4)
            )
            tab.customView?.findViewById<TextView>(R.id.tabValue)?.setTextColor(
                ContextCompat.getColor(this@MessageUncoveredContentActivity, R.color.red_4)
            )
        } else {
            tabTitle = ""
            tabSubTitle = ""
        }

        tab.customView?.findViewById<TextView>(R.id.tabHeader)?.text = tabTitle
        tab.customView?.findViewById<TextView>(R.id.tabValue)?.text = tabSubTitle
    }


    private fun setupViewPager() {
        findViewById<ViewPager2>(ViewIds.viewpager).adapter = TabPagerAdapter()
        // On attach, the mediator calls this lambda once for every page position to fill in its
        // tab.
        TabLayoutMediator(findViewById<TabLayout>(ViewIds.tabLayout), findViewById<ViewPager2>(ViewIds.viewpager)) { tab: TabLayout.Tab, position: Int ->
            updateTabContent(position, tab)
            // Passing false makes the pager jump to the page without a smooth-scroll animation.
            findViewById<ViewPager2>(ViewIds.viewpager).setCurrentItem(tab.position, false)
        }.attach()
    }

    inner class TabPagerAdapter : FragmentStateAdapter(this@MessageUncoveredContentActivity) {
        override fun getItemCount(): Int {
            return 1
        }

        /**
         * Every fragment is built with the same arguments: the constant 4, the message, the chat
         * owner and the earlier open time.
         */
        override fun createFragment(position: Int): Fragment {
            val fragment: MessageGiftsUsersFragment
            if (position == 0) {
                fragment = MessageGiftsUsersFragment.newInstance(
                    4,
                    message,
                    chatOwner,
                    openedTime
                )
                fragments.add(fragment)
            } else  {
                fragment = MessageGiftsUsersFragment.newInstance(
                    4,
                    message,
                    chatOwner,
                    openedTime
                )
                fragments.add(fragment)
            }
            return fragment
        }
    }
}
