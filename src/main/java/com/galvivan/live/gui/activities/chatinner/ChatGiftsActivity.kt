/*
 * Lists what was received in one chat inside a single RecyclerView, swapping between three paging
 * adapters as the filter dropdown changes. onCreate reads the chatId extra and loads the chat from
 * the local database, and loadChat builds the adapters. submitAdapter then copies the current
 * trsType and sort into the shared view model request, resets paging and attaches the chosen
 * adapter. Three coroutines feed each adapter from its own flow, and loading observers drive the
 * loader only while their adapter is attached. A counters response fills the filter options and
 * the "sent since last visit" line, and dismissDialogForMessage opens the gift dialog.
 */
package com.galvivan.live.gui.activities.chatinner

import app.live.adapters.ChatGiftsAdapter
import app.live.adapters.CreditTransactionAdapter2
import app.live.adapters.GiftListAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.ChangeBounds
import app.chat.DialogDismissListener
import com.galvivan.live.R
import com.galvivan.live.R.id.back_button
import com.galvivan.live.R.id.dropDownButton
import com.galvivan.live.R.id.dropDownLayout
import com.galvivan.live.R.id.filterDropDown
import com.galvivan.live.R.id.header
import com.galvivan.live.R.id.headerTitle
import com.galvivan.live.R.id.option1
import com.galvivan.live.R.id.option2
import com.galvivan.live.R.id.progressBar
import com.galvivan.live.R.id.recycler
import com.galvivan.live.R.id.rootView
import com.galvivan.live.R.id.selectedText
import com.galvivan.live.R.id.sentSinceLastVisit
import com.galvivan.live.R.id.sortByDropDown
import com.galvivan.live.R.id.totalSentContainer
import com.galvivan.live.connectivity.apiservices.LiveAPIServices.GetChatOrMessageTrufflesRequest
import com.galvivan.live.connectivity.apiservices.LiveAPIServices.GetTrufflesTrsType
import com.galvivan.live.customviews.CustomDropDown
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.models.Chat
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import dialogs2.AlertDialogFragment
import gift.popup.GiftSendDialog
import app.ads.LiveUtils
import app.ads.TipResultPresenter
import app.ads.TranslatorHolder
import java.util.Calendar
import java.util.LinkedHashMap
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listeners.GiftAnimationListener
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.inject.ChatOrMessageTrufflesPagerViewModel

/**
 * Implements DialogDismissListener through dismissDialogForMessage, which opens the gift-send
 * dialog for a message in this chat.
 */
class ChatGiftsActivity : BaseActivity(),
    DialogDismissListener {

    /**
     * Assigned only in loadChat, which does nothing without a chat; the flow collectors at the
     * end of onCreate read it only once loadChat has built it.
     */
    lateinit var adapterByPerson: GiftListAdapter
    /**
     * One adapter serves both the FOR_PREMIUM and GIFTS_AND_TIPS filters; setTransactionsType
     * switches it between them.
     */
    lateinit var adapterByTransactions: CreditTransactionAdapter2

    /**
     * Filled in onCreate from the chat table; stays null when no chatId extra arrives or no row
     * matches it.
     */
    var chat: Chat? = null
        private set
    /**
     * Holds the request that submitAdapter rewrites, the three paging flows and the loading
     * LiveData that the observers in onCreate watch.
     */
    private val viewModel: ChatOrMessageTrufflesPagerViewModel by viewModels()

    /**
     * Starts as Truffles, so the first submitAdapter call in onCreate asks for TOTAL sorted by
     * Truffles; every filter change sets it to DateCreated.
     */
    private var sort: GetChatOrMessageTrufflesRequest.Sort = GetChatOrMessageTrufflesRequest.Sort.Truffles
    var trsType: GetTrufflesTrsType = GetTrufflesTrsType.TOTAL
    /**
     * An empty string means the extra was missing, and onCreate then skips loading the chat and
     * clearing its counters.
     */
    private var chatId: String = ""

    /**
     * Assigned in loadChat with the other adapters; onSendSuccess refreshes it.
     */
    lateinit var adapterForContent: ChatGiftsAdapter

    // Shows or hides the sort options with an animated layout change
    private fun toggleSortDropDown() {
        // Uses ChangeBounds as the layout-change transition, slowed to 450 ms.
        val transition: Transition = ChangeBounds()
        transition.duration = 450
        val set = ConstraintSet()
        set.clone(findViewById<ConstraintLayout>(totalSentContainer))

        // isShown also checks the ancestors, so the dropdown opens whenever it or a parent is
        // hidden, and closes otherwise.
        val visibility: Int = if (!findViewById<LinearLayout>(sortByDropDown).isShown) View.VISIBLE else View.GONE

        set.setVisibility(findViewById<LinearLayout>(sortByDropDown).id, visibility)
        // beginDelayedTransition must come before applyTo so that the visibility change is
        // animated rather than applied at once.
        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(totalSentContainer), transition)
        set.applyTo(findViewById<ConstraintLayout>(totalSentContainer))
    }

    /**
     * The chosen label is the only record of the sort choice; onSortChanged reads it back from
     * selectedText, so these strings must match the ones it compares against.
     */
    private fun setupOptionClickListeners() {
        findViewById<TextViewFontNunitoRegular>(option1).setOnClickListener { v: View? ->
            findViewById<TextViewFontNunitoRegular>(selectedText).text = AppModelManager.getInstance().getString("lv_group_gifts_content_sort_0")
            onSortChanged()
        }

        findViewById<TextViewFontNunitoRegular>(option2).setOnClickListener { v: View? ->
            findViewById<TextViewFontNunitoRegular>(selectedText).text = AppModelManager.getInstance().getString("lv_group_gifts_content_sort_1")
            onSortChanged()
        }
    }

    /**
     * Text gravity, padding and size are set before the listener is attached, and the dropdown
     * expands with a 300 ms animation.
     */
    private fun setupFilterDropDown() {
        findViewById<CustomDropDown>(filterDropDown).textGravity = Gravity.START
        findViewById<CustomDropDown>(filterDropDown).textPaddingBottom = 10
        findViewById<CustomDropDown>(filterDropDown).textSize = 12f
        findViewById<CustomDropDown>(filterDropDown).onItemSelectedListener = (object : CustomDropDown.OnItemSelectedListener {
            // Shows the banner again only when the dropdown collapses on the TOTAL key; the other
            // filters keep it hidden.
            override fun onCollapsed(itemKey: String) {
                super.onCollapsed(itemKey)
                if (itemKey.equals("lv_group_gifts_content_filter_0"))
                    findViewById<TextViewFontNunitoRegular>(sentSinceLastVisit).visibility = View.VISIBLE
            }

            override fun onSelectionReset() {
                super.onSelectionReset()
                findViewById<TextViewFontNunitoRegular>(sentSinceLastVisit).visibility = View.GONE
            }

            // Every branch sets trsType and sort before it calls submitAdapter, because
            // submitAdapter copies both fields into the request; sort always falls back to
            // DateCreated here, whatever was picked before.
            override fun onItemSelected(itemKey: String) {
                when (itemKey) {
                    "lv_group_gifts_content_filter_0" -> {
                        trsType = GetTrufflesTrsType.TOTAL
                        // TOTAL is the only filter without the sort dropdown, so it uses the
                        // smaller 56 dp margin and hangs the recycler under the banner instead of
                        // under totalSentContainer.
                        setRecyclerTopMargin(56)
                        findViewById<LinearLayout>(dropDownLayout).visibility = View.GONE

                        val set = ConstraintSet()
                        set.clone(findViewById<ConstraintLayout>(rootView))
                        set.connect(
                            findViewById<RecyclerView>(recycler).id,
                            ConstraintSet.TOP,
                            findViewById<TextViewFontNunitoRegular>(sentSinceLastVisit).id,
                            ConstraintSet.BOTTOM,
                            Util.dpToPx(16, findViewById<ConstraintLayout>(totalSentContainer).context)
                        )
                        set.applyTo(findViewById<ConstraintLayout>(rootView))

                        findViewById<TextViewFontNunitoRegular>(sentSinceLastVisit).visibility = View.VISIBLE
                        sort = GetChatOrMessageTrufflesRequest.Sort.DateCreated
                        submitAdapter(adapterByPerson)
                    }

                    "lv_group_gifts_content_filter_1" -> {
                        trsType = GetTrufflesTrsType.BY_CONTENT
                        sort = GetChatOrMessageTrufflesRequest.Sort.DateCreated
                        // The 120 dp margin leaves room for dropDownLayout, which this branch
                        // makes visible.
                        setRecyclerTopMargin(120)
                        findViewById<LinearLayout>(dropDownLayout).visibility = View.VISIBLE
                        findViewById<TextViewFontNunitoRegular>(sentSinceLastVisit).visibility = View.GONE
                        val set = ConstraintSet()
                        set.clone(findViewById<ConstraintLayout>(rootView))
                        set.connect(
                            findViewById<RecyclerView>(recycler).id,
                            ConstraintSet.TOP,
                            findViewById<ConstraintLayout>(totalSentContainer).id,
                            ConstraintSet.BOTTOM,
                            Util.dpToPx(16, findViewById<ConstraintLayout>(totalSentContainer).context)
                        )
                        set.applyTo(findViewById<ConstraintLayout>(rootView))
                        submitAdapter(adapterForContent)
                    }

                    "lv_group_gifts_content_filter_2" -> {
                        trsType = GetTrufflesTrsType.FOR_PREMIUM
                        // Needs adapterByTransactions to exist already, so it depends on loadChat
                        // having built it.
                        adapterByTransactions.setTransactionsType(trsType)
                        sort = GetChatOrMessageTrufflesRequest.Sort.DateCreated
                        setRecyclerTopMargin(120)
                        findViewById<LinearLayout>(dropDownLayout).visibility = View.VISIBLE
                        findViewById<TextViewFontNunitoRegular>(sentSinceLastVisit).visibility = View.GONE

                        val set = ConstraintSet()
                        set.clone(findViewById<ConstraintLayout>(rootView))
                        set.connect(
                            findViewById<RecyclerView>(recycler).id,
                            ConstraintSet.TOP,
                            findViewById<ConstraintLayout>(totalSentContainer).id,
                            ConstraintSet.BOTTOM,
                            Util.dpToPx(16, findViewById<ConstraintLayout>(totalSentContainer).context)
                        )
                        set.applyTo(findViewById<ConstraintLayout>(rootView))

                        submitAdapter(adapterByTransactions)
                    }

                    "lv_group_gifts_content_filter_3" -> {
                        trsType = GetTrufflesTrsType.GIFTS_AND_TIPS
                        adapterByTransactions.setTransactionsType(trsType)
                        sort = GetChatOrMessageTrufflesRequest.Sort.DateCreated
                        setRecyclerTopMargin(120)
                        findViewById<TextViewFontNunitoRegular>(sentSinceLastVisit).visibility = View.GONE
                        findViewById<LinearLayout>(dropDownLayout).visibility = View.VISIBLE

                        val set = ConstraintSet()
                        set.clone(findViewById<ConstraintLayout>(rootView))
                        set.connect(
                            findViewById<RecyclerView>(recycler).id,
                            ConstraintSet.TOP,
                            findViewById<ConstraintLayout>(totalSentContainer).id,
                            ConstraintSet.BOTTOM,
                            Util.dpToPx(16, findViewById<ConstraintLayout>(totalSentContainer).context)
                        )
                        set.applyTo(findViewById<ConstraintLayout>(rootView))
                        submitAdapter(adapterByTransactions)
                    }
                }
            }
        })
        findViewById<CustomDropDown>(filterDropDown).animateExpandable(300)
    }

    /**
     * Converts the dp value with Util.dpToPx and sets it as the top margin only. Assigning the
     * params back makes the view lay out again.
     */
    private fun setRecyclerTopMargin(dpValue: Int) {
        val layoutParams = findViewById<RecyclerView>(recycler).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(0, Util.dpToPx(dpValue, findViewById<RecyclerView>(recycler).context), 0, 0)
        findViewById<RecyclerView>(recycler).layoutParams = layoutParams
    }

    /**
     * Does nothing when chat is null, which leaves every adapter uninitialised. The chatId
     * parameter shadows the field of the same name.
     */
    private fun loadChat(chatId: String) {
        if (chat != null) {
            if (chat!!.isChannel) {
                findViewById<TextViewFontNunitoBold>(R.id.headerTitle).text = getLocalizedString("lv_channel_gifts_content_ttl")
            } else {
                findViewById<TextViewFontNunitoBold>(R.id.headerTitle).text = getLocalizedString("lv_group_gifts_content_ttl")
            }

            // The previous timestamp is read before the current time overwrites it, so
            // ChatGiftsAdapter gets the time of the earlier visit, or 0 on the first one.
            val lastOpened = AppPreferences.getInstance().getLong("lastOpenedChatGiftsActivity", 0L)
            AppPreferences.getInstance().saveLivePosition("lastOpenedChatGiftsActivity", java.util.Calendar.getInstance().timeInMillis)

            findViewById<RecyclerView>(recycler).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            adapterForContent = ChatGiftsAdapter(chat, lastOpened, this, supportFragmentManager)
            adapterByPerson = GiftListAdapter(this, chatId)
            adapterByTransactions = CreditTransactionAdapter2(this, viewModel.users, chat!!)

            // adapterByPerson is attached first because it matches the TOTAL filter the screen
            // opens with; onCreate then submits whatever adapter is attached here.
            findViewById<RecyclerView>(recycler).adapter = adapterByPerson
            setupOptionClickListeners()
        }
    }

    /**
     * Looks up the chat owner in the local user table and stops if it is absent. If that user
     * cannot receive, an alert is shown and nothing is sent. Otherwise a GiftSendDialog is built
     * for the GROUP area.
     * Its anchor sits at half the screen width minus 20 dp and at the screen height minus 130 dp:
     * if dpToPx(20) gives 60 on a screen 1080 pixels wide, x is 480.
     */
    override fun dismissDialogForMessage(previousAttachDialogToDismiss: Dialog?, messageId: String?, originalMessageType: Int) {
        val originalEntityArea = CreditTrsArea.GROUP
        val chatOwner = AppDatabase.requireDatabase().notificationDao.getUserByPhone(chat?.owner.orEmpty()) ?: return
        if (chatOwner != null && !chatOwner.canReceiveTruffles()) {
            AlertDialogFragment.showMonetizationOff(supportFragmentManager, chatOwner.name, UtilsV2.replaceGender(chatOwner.gender))
            return
        }

        val giftDialog = GiftSendDialog.newInstance(
            originalEntityArea,
            chatOwner!!.userGiftReceiver,
        null,
            chatId,
            messageId,
            originalMessageType,
            4,
            Util.getScreenDimensions(this).x / 2 - Util.dpToPx(20, this),
            Util.getScreenDimensions(this).y - Util.dpToPx(130, this),
            false, true, "chat", "gift", chatOwner.generateLiveUser()
        )
        // onAnimationEnd has nothing to do; all the work happens in onSendSuccess.
        giftDialog.setGiftListener(object : GiftAnimationListener {
            override fun onAnimationEnd(giftId: String?, value: Double, isJoker: Boolean) {
                // empty
            }

            // Refreshes the content list so the new gift shows, then shows the result. The first
            // lambda maps every key to an empty string, and the second looks keys up in
            // AppModelManager.
            override fun onSendSuccess(giftId: String?, value: Double, isJoker: Boolean, sendTipResponse: SendTipResponse?) {
                adapterForContent.refresh()
                TipResultPresenter.showTipResult(
                    null, supportFragmentManager, previousAttachDialogToDismiss?.context,
                    null,
                    null,
                    null,
                    null,
                    null,
                    {
                      s -> ""
                    },
                    {
                        s -> AppModelManager.getInstance().getString(s)
                    },
                    0, 0, sendTipResponse, 0, 0, -1, -1, chatOwner.name, originalEntityArea
                )
            }
        })
        giftDialog.showTipDialog(supportFragmentManager)
    }

    /**
     * postValue delivers the loading flag later on the main thread, so the recycler is hidden and
     * scrolled to the top at once. The request is then rewritten with the chat, the current
     * trsType and sort, and page 0, matched by setPageIndex(0). The adapter is refreshed before it
     * is attached, and the loading observers show the list again.
     */
    fun submitAdapter(adapter: PagingDataAdapter<*, *>) {
        viewModel.loadingLiveData.postValue(true)
        findViewById<RecyclerView>(recycler).visibility = View.INVISIBLE
        findViewById<RecyclerView>(recycler).scrollToPosition(0)
        viewModel.request.isGetMy = false
        viewModel.request.type = trsType
        viewModel.request.page = 0
        viewModel.request.chatId = chatId
        viewModel.request.sort = sort
        viewModel.setPageIndex(0)
        adapter.refresh()
        findViewById<RecyclerView>(recycler).adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_gifts)
        // Applies the light status bar using the root and header views.
        applyLightStatusBar(findViewById<ConstraintLayout>(rootView), findViewById(header))
        if (intent.extras != null && intent.extras!!.containsKey("chatId"))
            chatId = intent.getStringExtra("chatId")!!

        setupFilterDropDown()

        findViewById<ImageView>(back_button).setOnClickListener { view: View? -> onBackPressed() }

        findViewById<LinearLayout>(dropDownButton).setOnClickListener { view: View? -> toggleSortDropDown() }

        // The chat and counters load only when a chatId came in; the zeroing below clears the new
        // count both on the in-memory chat and in the database row.
        if (chatId != "") {
            val dataBase = AppDatabase.requireDatabase()
            chat = dataBase.userDao.getChatById(chatId)

            loadChat(chatId)
            viewModel.getChatTrufflesCounters(chatId)

            chat?.newTruffles = 0.0

            dataBase.userDao.updateNewTruffles(0.0, chatId)
        }
        // Submits the adapter loadChat attached, which is adapterByPerson at start, so the first
        // request is for the TOTAL type. A chat missing from the local database has no adapter.
        (findViewById<RecyclerView>(recycler).adapter as? PagingDataAdapter<*, *>)?.let { submitAdapter(it) }

        // Rebuilds the filter options on each counters response. LinkedHashMap keeps insertion
        // order, so the options appear as filter_0 to filter_3. Totals are truncated with toInt,
        // so a total of 0.7 becomes "0" and its option is left out. The premium option is added
        // only when the chat owner equals this device's phone number.
        viewModel.responseLiveData.observe(this) { it ->
            if (it == null) return@observe
            val elementsType2 = LinkedHashMap<String, String>()
            if (String.format("%s", it.value?.totalTruffles?.toInt()) != "0" )
                elementsType2["lv_group_gifts_content_filter_0"] = it.value?.totalTruffles?.toInt().toString()
            if (it.value?.totalContent?.toInt().toString() != "0" )
                elementsType2["lv_group_gifts_content_filter_1"] = it.value?.totalContent?.toInt().toString()
            if (it.value?.totalPremium?.toInt().toString() != "0" && chat?.owner == Util.getMyPhoneNumber())
                elementsType2["lv_group_gifts_content_filter_2"] = it.value?.totalPremium?.toInt().toString()
            if (it.value?.totalGiftsTips?.toInt().toString() != "0" )
                elementsType2["lv_group_gifts_content_filter_3"] = it.value?.totalGiftsTips?.toInt().toString()

            findViewById<CustomDropDown>(filterDropDown).setElementsType2(elementsType2)
            findViewById<CustomDropDown>(filterDropDown).setOnClickListener { view: View? ->
                findViewById<TextViewFontNunitoRegular>(sentSinceLastVisit).visibility = View.GONE
            }
            findViewById<TextViewFontNunitoRegular>(sentSinceLastVisit).visibility = View.VISIBLE
            // The key uses the chatId of ChatInnerActivity.instance, not this activity's field.
            AppPreferences.getInstance().setDouble("new_truffles_for_chat_" + ChatInnerActivity.instance?.chatId, 0.0)
            if (it.value?.totalTruffles != null) {
                // The count since the last visit is the new total minus the stored one. If 120 was
                // stored and 150 arrives, the text shows 30 between the <$ and $> markers, which
                // applyMarkupSpans styles, and 150 is saved. With nothing stored the default 0
                // makes the whole total count as new, and a second response in the same visit
                // shows 0.
                val lastTruffles = AppPreferences.getInstance().getDouble("CHAT_GIFTS_ACTIVITY_LAST_TRUFFLES_" + chat?.id, 0.0)
                val difference = it.value?.totalTruffles!! - lastTruffles
                findViewById<TextViewFontNunitoRegular>(sentSinceLastVisit).text = TranslatorHolder.translator("group_truffles_sent") + " <$" + difference.toInt() + "$>"
                LiveUtils.applyMarkupSpans(findViewById<TextViewFontNunitoRegular>(sentSinceLastVisit))
                AppPreferences.getInstance().setDouble("CHAT_GIFTS_ACTIVITY_LAST_TRUFFLES_" + chat?.id, it.value?.totalTruffles!!)
            }
            else {
                findViewById<TextViewFontNunitoRegular>(sentSinceLastVisit).text = TranslatorHolder.translator("group_truffles_sent") + " <$" + "0$>"
                LiveUtils.applyMarkupSpans(findViewById<TextViewFontNunitoRegular>(sentSinceLastVisit))
            }
        }

        // Reacts only while ChatGiftsAdapter is attached. The list is shown again only if the
        // loader was visible, so a false flag without an earlier true changes nothing.
        viewModel.messageLoadingLiveData.observe(this) { it ->
            if (findViewById<RecyclerView>(recycler).adapter is ChatGiftsAdapter) {
                if (it == true) {
                    findViewById<WaveLoader>(progressBar).visibility = View.VISIBLE
                    findViewById<RecyclerView>(recycler).visibility = View.INVISIBLE
                }
                else if (findViewById<WaveLoader>(progressBar).visibility == View.VISIBLE) {
                    findViewById<WaveLoader>(progressBar).visibility = View.GONE
                    findViewById<RecyclerView>(recycler).visibility = View.VISIBLE
                }
            }
        }

        // Same pattern for the transactions' loading flag, applied only while
        // CreditTransactionAdapter2 is attached.
        viewModel.loadingLiveData.observe(this) { it ->
            if (findViewById<RecyclerView>(recycler).adapter is CreditTransactionAdapter2) {
                if (it == true) {
                    findViewById<WaveLoader>(progressBar).visibility = View.VISIBLE
                    findViewById<RecyclerView>(recycler).visibility = View.INVISIBLE
                }
                else if (findViewById<WaveLoader>(progressBar).visibility == View.VISIBLE) {
                    findViewById<WaveLoader>(progressBar).visibility = View.GONE
                    findViewById<RecyclerView>(recycler).visibility = View.VISIBLE
                }
            }
        }

        // Same pattern for the paying users' loading flag, applied only while GiftListAdapter is
        // attached.
        viewModel.userLoadingLiveData.observe(this) { it ->
            if (findViewById<RecyclerView>(recycler).adapter is GiftListAdapter) {
                if (it == true) {
                    findViewById<WaveLoader>(progressBar).visibility = View.VISIBLE
                    findViewById<RecyclerView>(recycler).visibility = View.INVISIBLE
                }
                else if (findViewById<WaveLoader>(progressBar).visibility == View.VISIBLE) {
                    findViewById<WaveLoader>(progressBar).visibility = View.GONE
                    findViewById<RecyclerView>(recycler).visibility = View.VISIBLE
                }
            }
        }

        // All three collectors run for the life of the activity, whichever adapter is attached, so
        // switching filters needs no new collection. collectLatest cancels a pending submitData
        // when newer PagingData arrives.
        lifecycleScope.launch {
            viewModel.usersFlow.collectLatest {
                if (::adapterByPerson.isInitialized) adapterByPerson.submitData(it)
            }
        }

        lifecycleScope.launch {
            viewModel.messagesFlow.collectLatest {
                if (::adapterForContent.isInitialized) adapterForContent.submitData(it)
            }
        }

        lifecycleScope.launch {
            viewModel.creditTransactionsFlow.collectLatest {
                if (::adapterByTransactions.isInitialized) adapterByTransactions.submitData(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Saves the current Calendar under a key ending in chatId; with no extra the key is the
        // bare prefix.
        AppPreferences.getInstance().saveObject("lastVisitedChatGifts" + chatId, Calendar.getInstance())
    }

    /**
     * Only the sort_1 label maps to Truffles, and any other text gives DateCreated. The attached
     * adapter is resubmitted with the unchanged trsType, and the sort dropdown is toggled
     * afterwards.
     */
    private fun onSortChanged() {
        sort =
            if (findViewById<TextViewFontNunitoRegular>(selectedText).text == AppModelManager.getInstance().getString("lv_group_gifts_content_sort_1")) {
                GetChatOrMessageTrufflesRequest.Sort.Truffles
            } else GetChatOrMessageTrufflesRequest.Sort.DateCreated
        submitAdapter(findViewById<RecyclerView>(recycler).adapter as PagingDataAdapter<*, *>)
        toggleSortDropDown()
    }
}
