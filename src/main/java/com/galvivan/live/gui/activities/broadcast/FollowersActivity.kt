/*
 * Shows a paged list of followers or followed users, either for the signed-in user or for another
 * user read from preferences, with a two-item filter to switch between the two lists. onCreate
 * reads screenMode from the intent extras, picks the user, then builds the filter, the recycler
 * and the paging collection in that order. A filter click rewrites screenMode, updates the view
 * model's request fields and refreshes the adapter, so the next load uses the new mode. A
 * load-state listener switches between the loader, the empty-case text and the notify-when-live
 * row. The message-all button reuses a stored broadcast chat or creates one.
 */
package com.galvivan.live.gui.activities.broadcast

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.TrackingHelper
import app.api.AppComponentHolder
import app.api.JsonResponseHandler
import app.api.ServerApi
import com.galvivan.live.R
import app.live.adapters.FollowersAdapter
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.live_elements.fragments.FilterSelectorFragment
import com.galvivan.live.models.Settings
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import gui.chat.actions.ActivityNavigator
import app.repositories.ChatRepository
import tracing.ClickTracer
import app.ads.TranslatorHolder
import app.inject.SupportersViewModel

/**
 * screenMode is the one piece of state behind the filter selection, the adapter mode, the request
 * parameters, the empty-case text and which buttons are visible.
 */
class FollowersActivity : BaseActivity() {

    // Screen modes: the own lists (1, 2) and another user's lists (3, 4)
    companion object {
        /**
         * These values are also used as FilterSelectorFragment item ids, so a selected item id is
         * assigned straight to screenMode.
         */
        val MODE_MY_FOLLOWERS = 1
        val MODE_MY_FOLLOWING = 2
        val MODE_FOLLOWERS = 3
        val MODE_FOLLOWING = 4
    }

    /**
     * Set only when the intent has extras: the User stored under the "user" preference key for
     * modes 3 and 4, otherwise the signed-in user.
     */
    private lateinit var user: User

    /**
     * Copied into the request on every updateRequestParams call, but nothing in this class assigns
     * it, so it stays null.
     */
    private var searchTerm: String? = null

    @Inject
    lateinit var chatRepository: ChatRepository

    /**
     * Read once when the activity is built, and setupRecycler passes it to the adapter with !!, so
     * it must be non-null when onCreate runs.
     */
    private val myUser = Util.getMyUser()

    private var screenMode: Int = MODE_MY_FOLLOWERS

    private val viewModel: SupportersViewModel by viewModels()

    /**
     * Injection runs in the initializer, so chatRepository is filled before onCreate and before
     * any click can reach sendMessageToAllFollowers.
     */
    init {
        AppComponentHolder.getComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_followers)

        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        val rootView = findViewById<ConstraintLayout>(R.id.rootView)

        applyLightStatusBar(rootView, findViewById(R.id.header))
        if (intent.extras != null) {
            // getInt returns 0 when the key is missing. 0 matches neither own mode, so user comes
            // from preferences and the filter gets no items.
            screenMode = intent?.extras?.getInt("screenMode")!!
            user = if (screenMode != MODE_MY_FOLLOWERS && screenMode != MODE_MY_FOLLOWING) {
                AppPreferences.getInstance().getObject("user", User::class.java)
            } else {
                Util.getMyUser()
            }

            // The order matters: setupRecycler installs the FollowersAdapter that observeFollowers
            // later casts and submits to, and both read screenMode and user, which are set just
            // above.
            setupFilterSelector()
            setupRecycler()
            observeFollowers()
            setupNotifySwitch()
            updateMessageAllButton()
        }

        findViewById<ImageView>(R.id.back_button).setOnClickListener { onBackClick(it) }
        trackPageViewed()
    }


    /**
     * Called by the load-state listener when a finished refresh leaves the list empty. It hides
     * the notify row and picks a translated message for the mode, putting user.name in place of
     * the $username$ placeholder for another user's lists.
     */
    private fun showEmptyCaseText() {
        val text = findViewById<TextViewFontNunitoRegular>(R.id.emptyCaseText)
        text.visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.notifyWhenLiveWrapper).visibility = View.GONE
        val sb = SpannableStringBuilder()
        when (screenMode) {
            MODE_MY_FOLLOWERS -> sb.append(AppModelManager.getInstance().translate("i_have_no_followers"))
            MODE_MY_FOLLOWING -> sb.append(AppModelManager.getInstance().translate("i_am_not_follower"))
            MODE_FOLLOWERS -> sb.append(
                AppModelManager.getInstance().translate("user_has_no_followers")
                    .replace("\$username\$", user.name)
            )
            MODE_FOLLOWING -> sb.append(
                AppModelManager.getInstance().translate("user_is_not_follower")
                    .replace("\$username\$", user.name)
            )
        }
        // A screenMode outside 1 to 4 matches no branch and leaves the text empty.
        text.text = sb
    }

    /**
     * Runs again after each filter change, so the button is shown only while the user's own
     * followers are listed.
     */
    private fun updateMessageAllButton() {
        if (screenMode == MODE_MY_FOLLOWERS) {
            val messageAllFollowersBtn = findViewById<FrameLayout>(R.id.messageAllFollowersBtn)
            messageAllFollowersBtn.visibility = View.VISIBLE
            messageAllFollowersBtn.setOnClickListener { onMessageAllClick(it) }
        } else {
            findViewById<FrameLayout>(R.id.messageAllFollowersBtn).visibility = View.GONE
        }
    }

    // Click handlers are wrapped so the tracer sees the start and end of each click
    private fun onMessageAllClick(v: View) {
        // end runs in finally, so the trace is closed even when the handler throws.
        ClickTracer.begin(v)
        try {
            onMessageAllClicked(v)
        } finally {
            ClickTracer.end()
        }
    }

    private fun onBackClick(v: View) {
        ClickTracer.begin(v)
        try {
            onBackClicked(v)
        } finally {
            ClickTracer.end()
        }
    }

    /**
     * The settings object is read once in setupNotifySwitch and captured by the listener, so every
     * click changes the same instance.
     */
    private fun onNotifyClick(settings: Settings, v: View) {
        ClickTracer.begin(v)
        try {
            onNotifySwitchClicked(settings, v)
        } finally {
            ClickTracer.end()
        }
    }



    private fun onMessageAllClicked(v: View) {
        sendMessageToAllFollowers()
    }


    private fun onBackClicked(v: View) {
        onBackPressed()
    }

    /**
     * The request fields are written before collecting starts. collectLatest cancels an unfinished
     * submitData when the flow emits new PagingData.
     */
    private fun observeFollowers() {
        updateRequestParams()
        lifecycleScope.launch {
            viewModel.supportersPagingFlow.collectLatest { pagingData ->
                val adapter = findViewById<RecyclerView>(R.id.recycler).adapter as FollowersAdapter
                adapter.submitData(pagingData)
            }
        }
    }

    /**
     * Runs on the IO dispatcher. If userDao.myChat finds a stored chat, that chat is opened. If
     * not, a broadcast chat is created with the translated "followers_list_my" name, saved to the
     * database and then opened.
     */
    private fun sendMessageToAllFollowers() {
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            var chat =
                AppDatabase.getInstance().userDao.myChat
            if (chat != null) {
                ActivityNavigator.getInstance()
                    .openChatInner(this@FollowersActivity, chat.id, null, null, null, null, null)
            } else {
                // No broadcast chat yet: create one and store it locally
                val chatName = TranslatorHolder.getTranslator().invoke("followers_list_my")

                val chatResponse = chatRepository.createBroadcast(
                    chatName,
                    ArrayList(),
                    true,
                    false
                )

                // When the response has no value, the coroutine ends without saving or opening
                // anything.
                chat = chatResponse.value ?: return@launch




                // Saving before opening lets the next click find the chat through myChat and take
                // the first branch.
                AppDatabase.getInstance().userDao.insertChat(chat)


                ActivityNavigator.getInstance()
                    .openChatInner(this@FollowersActivity, chat.id, null, null, null, null, null)
            }
        }
    }

    /**
     * The switch is checked only when notifyWhenLive is exactly 1, and any other stored value
     * shows it unchecked.
     */
    private fun setupNotifySwitch() {
        val settings = AppDatabase.getInstance().paymentDao.orCreateSettings
        val notifySwitch = findViewById<SwitchCompat>(R.id.notifySwitch)
        notifySwitch.isChecked = settings.notifyWhenLive == 1
        notifySwitch.setOnClickListener { onNotifyClick(settings, it) }
    }

    /**
     * A SwitchCompat toggles before its click listener runs, so isChecked already holds the new
     * state. The list's rows are bound again (they show nothing of the settings), then the change
     * goes to the local database and the server, and the server's response is not used.
     */
    private fun onNotifySwitchClicked(settings: Settings, v: View) {
        if (findViewById<SwitchCompat>(R.id.notifySwitch).isChecked) {
            settings.notifyWhenLive = 1
        } else {
            settings.notifyWhenLive = 0
        }

        val adapter = findViewById<RecyclerView>(R.id.recycler).adapter
        if (adapter != null) {
            adapter.notifyDataSetChanged()
        }
        AppDatabase.getInstance().paymentDao.updateSettings(settings)
        ServerApi.updatePushNotifications(settings, object : JsonResponseHandler() {})
    }


    /**
     * Styles the selector, then adds two items for either the own lists or the other user's lists.
     * The item matching the current screenMode is marked selected.
     */
    private fun setupFilterSelector() {
        val fragment = supportFragmentManager.findFragmentById(R.id.filterSelector) as FilterSelectorFragment

        fragment.setSelectedMiddleBackground(R.drawable.filter_seleced_search_item_center)
        fragment.setSelectedStartBackground(R.drawable.filter_seleced_search_item_left)
        fragment.setSelectedEndBackground(R.drawable.filter_seleced_search_item_right)
        fragment.setBackground(R.drawable.filter_seleced_search_item_bg)
        fragment.setUnselectedTextColor(R.color.filter_selected_item)
        fragment.setTitleTextSize(13f)
        fragment.setContainerPadding(0)
        fragment.setItemPadding(2)

        // Only the two modes of the current group are offered, so filter clicks never move between
        // own lists and another user's lists.
        if (screenMode == MODE_MY_FOLLOWERS || screenMode == MODE_MY_FOLLOWING) {
            fragment.addItem(
                MODE_MY_FOLLOWERS,
                AppModelManager.getInstance().translate("followers_list_my"),
                null,
                screenMode == MODE_MY_FOLLOWERS
            )

            fragment.addItem(
                MODE_MY_FOLLOWING,
                AppModelManager.getInstance().translate("following_list_my"),
                null,
                screenMode == MODE_MY_FOLLOWING
            )
        } else if (screenMode == MODE_FOLLOWERS || screenMode == MODE_FOLLOWING) {
            fragment.addItem(
                MODE_FOLLOWERS,
                AppModelManager.getInstance().translate("followers_list"),
                null,
                screenMode == MODE_FOLLOWERS
            )

            fragment.addItem(
                MODE_FOLLOWING,
                AppModelManager.getInstance().translate("following_list"),
                null,
                screenMode == MODE_FOLLOWING
            )
        }

        fragment.setItemClickListener(object : FilterSelectorFragment.ItemClickListener {
            // The adapter is cleared and given the new mode, and the request fields are updated
            // before refresh(), so the reload asks for the newly selected list.
            override fun onItemSelected(itemId: Int) {
                screenMode = itemId
                updateMessageAllButton()
                val recycler = findViewById<RecyclerView>(R.id.recycler)
                (recycler.adapter as FollowersAdapter).clear()
                (recycler.adapter as FollowersAdapter).setMode(screenMode)
                updateRequestParams()
                (recycler.adapter as FollowersAdapter).refresh()
            }
        })
    }

    private fun setupRecycler() {
        val recycler = findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter gets the starting screenMode here, and later filter clicks change it through
        // setMode.
        val adapter = FollowersAdapter(screenMode, this, myUser!!)
        recycler.adapter = adapter
        adapter.addLoadStateListener { loadStates ->
            findViewById<WaveLoader>(R.id.loader).post {
                // A load running on either end, the first page or a later page, shows the loader
                // and hides any earlier empty-case text.
                if (loadStates.refresh is LoadState.Loading || loadStates.append is LoadState.Loading) {
                    findViewById<WaveLoader>(R.id.loader).visibility = View.VISIBLE
                    findViewById<TextViewFontNunitoRegular>(R.id.emptyCaseText).visibility = View.GONE
                } else {
                    findViewById<WaveLoader>(R.id.loader).visibility = View.GONE
                    // The empty text appears only when the list has reached the end of the data
                    // and the adapter has no items, for example when the first page comes back
                    // empty.
                    if (loadStates.append.endOfPaginationReached && adapter.itemCount == 0) {
                        showEmptyCaseText()
                    } else {
                        findViewById<TextViewFontNunitoRegular>(R.id.emptyCaseText).visibility =
                            View.GONE
                        // The notify-when-live row is shown only when the user's own following
                        // list has items.
                        if (screenMode == MODE_MY_FOLLOWING) {
                            findViewById<ConstraintLayout>(R.id.notifyWhenLiveWrapper).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<ConstraintLayout>(R.id.notifyWhenLiveWrapper).visibility =
                                View.GONE
                        }
                    }
                }
            }
        }
    }


    /**
     * Changes the view model's supportersRequest in place. requestType is always FOLLOWERS, and
     * otherPhone is taken from user. my is true for modes 1 and 3 and false for 2 and 4, so
     * choosing mode 2 sets my to false.
     */
    private fun updateRequestParams() {
        viewModel.supportersRequest.requestType =
            UserSupportersAPIService.RequestType.FOLLOWERS
        viewModel.supportersRequest.otherPhone = user.phoneNumber
        viewModel.supportersRequest.isMy =
            (screenMode == MODE_MY_FOLLOWERS || screenMode == MODE_FOLLOWERS)
        viewModel.supportersRequest.searchTerm = this@FollowersActivity.searchTerm
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the keyboard when the screen goes away, so it does not stay open over the screen
        // shown next.
        Util.hideKeyboard(this@FollowersActivity)
    }

    private fun trackPageViewed() {
        // Sends the page-view event with the tracking data of whichever user's lists are shown.
        TrackingHelper.trackEvent("Profile List Page Viewed", user.getTargetTrackingData(this))
    }




}
