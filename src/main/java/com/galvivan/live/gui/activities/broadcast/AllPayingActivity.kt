/*
 * Shows a paged list of the current user's payment relationships, switchable between payments
 * received and payments made. Selecting a filter item writes the mode into the adapter and into
 * the view model's shared request, then refreshes the adapter. A lifecycle-scoped collector feeds
 * every paging emission from the view model into that same adapter. A load-state listener toggles
 * the loader and the empty-case text. In received mode, a button opens or creates a broadcast chat
 * on an IO coroutine.
 */
package com.galvivan.live.gui.activities.broadcast

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.galvivan.live.R
import app.live.adapters.FollowersAdapter
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.fragments.FilterSelectorFragment
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import app.api.AppComponentHolder
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import gui.chat.actions.ActivityNavigator
import app.repositories.ChatRepository
import app.live.broadcast.AppModelManager
import app.ads.TranslatorHolder
import app.inject.FollowingPayingViewModel

class AllPayingActivity : BaseActivity() {

    /**
     * Its followingPayingRequest is the shared state that applyScreenMode rewrites before the
     * adapter reloads.
     */
    private val viewModel: FollowingPayingViewModel by viewModels()
    /**
     * Read once when the activity is constructed; setupRecycler dereferences it with !!, so a user
     * must be available by then.
     */
    private val currentUser: User? = Util.getMyUser()
    /**
     * Starts in received mode, matching the item that setupFilterSelector adds as selected.
     */
    private var filterMode = PAID_YOU_MODE

    /**
     * Injection runs in the initializer, so chatRepository is set before onCreate and before
     * sendMessageToAllPayers can use it.
     */
    init {
        AppComponentHolder.getComponent().inject(this)
    }
    @Inject
    lateinit var chatRepository: ChatRepository

    companion object {
        // Filter modes: payments made by the user and payments received by the user
        private const val YOU_PAID_MODE = 5
        private const val PAID_YOU_MODE = 6

        /**
         * Expose the private constants: getFollowersMode returns 5 (YOU_PAID_MODE) and
         * getPayingMode returns 6 (PAID_YOU_MODE).
         */
        fun getFollowersMode() = YOU_PAID_MODE

        fun getPayingMode() = PAID_YOU_MODE

    }

    /**
     * setupRecycler must install the adapter before observeFollowers submits data to it, because
     * both cast recycler.adapter to FollowersAdapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_paying)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        val layout = rootView
        applyLightStatusBar(layout, header)

        setupFilterSelector()
        setupRecycler()
        observeFollowers()
        updateMessageButton()

        back_button.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Util.hideKeyboard(this)
    }

    private fun setupFilterSelector() {
        // The layout must contain a FilterSelectorFragment under filterSelector, since the !!
        // below requires it.
        val selector = supportFragmentManager.findFragmentById(R.id.filterSelector) as FilterSelectorFragment?
        selector!!.apply {

            setSelectedMiddleBackground(R.drawable.filter_seleced_search_item_center)
            setSelectedStartBackground(R.drawable.filter_seleced_search_item_left)
            setSelectedEndBackground(R.drawable.filter_seleced_search_item_right)
            setBackground(R.drawable.filter_seleced_search_item_bg)
            setUnselectedTextColor(R.color.filter_selected_item)
            setTitleTextSize(13f)
            setContainerPadding(0)
            setItemPadding(2)

            // The last argument marks received mode as the initially selected item, consistent
            // with filterMode's starting value.
            addItem(PAID_YOU_MODE, AppModelManager.getInstance().getString("paid_you")
                , null, true)
            addItem(YOU_PAID_MODE, AppModelManager.getInstance().getString("you_paid"), null, false)

            setItemClickListener(object : FilterSelectorFragment.ItemClickListener {
                override fun onItemSelected(itemId: Int) {
                    // The request is rewritten before refresh, so the reload uses the new mode;
                    // for example, choosing 5 sets my to false and page to 0, and hides the
                    // message button.
                    filterMode = itemId
                    (this@AllPayingActivity.recycler.adapter as FollowersAdapter).clear()
                    (this@AllPayingActivity.recycler.adapter as FollowersAdapter).setMode(filterMode)
                    updateMessageButton()
                    applyScreenMode(filterMode)
                    (this@AllPayingActivity.recycler.adapter as FollowersAdapter).refresh()
                }
            })

        }
    }

    /**
     * my is true only for PAID_YOU_MODE, so 6 gives true and 5 gives false; resetting page to 0
     * makes paging start from the first page.
     */
    private fun applyScreenMode(screenMode: Int) {
        viewModel.followingPayingRequest.otherPhone = Util.getMyPhoneNumber()
        viewModel.followingPayingRequest.isMy = (screenMode == PAID_YOU_MODE)
        viewModel.followingPayingRequest.page = 0
    }

    private fun observeFollowers() {
        // The request is configured before collection starts, so the first page already matches
        // the initial mode.
        applyScreenMode(filterMode)
        lifecycleScope.launch {
            // collectLatest cancels the submit of an older PagingData as soon as a newer one is
            // emitted.
            viewModel.followingPagingFlow.collectLatest {
                (recycler.adapter as FollowersAdapter).submitData(it)
            }
        }
    }

    private fun setupRecycler() {
        with(recycler) {
            layoutManager = LinearLayoutManager(this@AllPayingActivity, LinearLayoutManager.VERTICAL, false)
            val followersAdapter = FollowersAdapter(filterMode, this@AllPayingActivity, currentUser!!)
            adapter = followersAdapter

            followersAdapter.addLoadStateListener {
                // Posting through loader runs these view changes on the UI thread.
                loader.post {
                    // The loader shows while either the initial refresh or a following append is
                    // in progress.
                    val isRefreshing = it.refresh is LoadState.Loading || it.append is LoadState.Loading
                    if (isRefreshing) {
                        loader.visibility = View.VISIBLE
                        emptyCaseText.visibility = View.GONE
                    } else {
                        loader.visibility = View.GONE
                        // The empty text appears only once the list has reached its end with no
                        // items; a single item hides it.
                        if (it.append.endOfPaginationReached && followersAdapter.itemCount == 0) {
                            updateEmptyCaseText()
                        } else {
                            emptyCaseText.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * The message depends on the current mode; any other mode value leaves the builder, and so the
     * text, empty.
     */
    private fun updateEmptyCaseText() {
        emptyCaseText.visibility = View.VISIBLE

        val sp = SpannableStringBuilder()
        if (filterMode == YOU_PAID_MODE) {
            sp.append(AppModelManager.getInstance().getString("i_have_no_followers"))
        } else if (filterMode == PAID_YOU_MODE) {
            sp.append(AppModelManager.getInstance().getString("i_am_not_follower"))
        }

        emptyCaseText.text = sp
    }

    /**
     * Received mode shows the button and binds its click listener; any other mode only hides it.
     */
    private fun updateMessageButton() {
        if (filterMode == PAID_YOU_MODE)  {
            messageAllPayersBtn.visibility = View.VISIBLE
            messageAllPayersBtn.setOnClickListener {
                sendMessageToAllPayers()
            }
        } else messageAllPayersBtn.visibility = View.GONE
    }

    // Opens the stored broadcast chat, creating and storing it first when there is none
    private fun sendMessageToAllPayers() {
        // The database work and the navigator calls run on the IO dispatcher, and exceptionHandler
        // receives any failure.
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val chat = AppDatabase.getDatabase().getUserDao().getCurrentChat()
            if (chat != null) {
                ActivityNavigator.getInstance()
                    .openChatInner(this@AllPayingActivity, chat.id, null, null, null, null, null)
            } else {
                val name =
                    TranslatorHolder.getTranslator().invoke("paying_list_my")
                // A null value from createBroadcast means nothing is stored and no chat opens.
                val broadCastChat = chatRepository.createBroadcast(name, ArrayList(), false, true)
                    .value
                if ((broadCastChat != null)) {
                    // The new chat is stored before it is opened.
                    AppDatabase.getDatabase().getUserDao().insertChat(broadCastChat)
                    ActivityNavigator.getInstance()
                        .openChatInner(this@AllPayingActivity, broadCastChat.id, null, null, null, null, null)
                }
            }
        }
    }
}

// The views of activity_all_paying, looked up by id.
private val AllPayingActivity.back_button get() = android.widget.ImageView::class.java.cast(findViewById<View>(R.id.back_button))
private val AllPayingActivity.emptyCaseText get() = android.widget.TextView::class.java.cast(findViewById<View>(R.id.emptyCaseText))
private val AllPayingActivity.header get() = View::class.java.cast(findViewById<View>(R.id.header))
private val AllPayingActivity.loader get() = android.widget.ProgressBar::class.java.cast(findViewById<View>(R.id.loader))
private val AllPayingActivity.messageAllPayersBtn get() = android.widget.TextView::class.java.cast(findViewById<View>(R.id.messageAllPayersBtn))
private val AllPayingActivity.recycler get() = androidx.recyclerview.widget.RecyclerView::class.java.cast(findViewById<View>(R.id.recycler))
private val AllPayingActivity.rootView get() = androidx.constraintlayout.widget.ConstraintLayout::class.java.cast(findViewById<View>(R.id.rootView))
