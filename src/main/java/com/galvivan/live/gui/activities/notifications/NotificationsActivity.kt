/*
 * Shows the user's notifications as a paged list and zeroes one badge count when the screen opens.
 * onCreate first builds the adapter, then collects the view model's paging flow into it, then
 * resets the list so loading starts from the top. A load-state listener switches between the
 * loader, the empty-state warning and the recycler. The adapter's listener calls back here to show
 * progress, open a chat or show the empty state. setupAdapter must run before observeNotifications
 * and resetList, because both use the lateinit adapter.
 */
package com.galvivan.live.gui.activities.notifications

import gui.chat.actions.openChatWithHistory
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewWithKey
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.models.Chat
import com.galvivan.live.models.ProfileBadges
import com.galvivan.live.util.Util
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.notifications.ui.NotificationsAdapter
import app.notifications.ui.NotificationsViewModel
import app.resources2.ViewIds
import tracing.ClickTracer

class NotificationsActivity : BaseActivity() {
    private val viewModel: NotificationsViewModel by viewModels()
    private lateinit var adapter: NotificationsAdapter

    private fun resetList() {
        findViewById<TextViewWithKey>(ViewIds.warningText).setVisibility(View.GONE)
        findViewById<RecyclerView>(ViewIds.notificationsRecycler).scrollToPosition(0)

        // The flag on the shared request is cleared before refresh, so the reload runs with it
        // off.
        viewModel.notificationsRequest.onlyNew = false
        adapter.refresh()
    }

    private fun observeNotifications() {
        lifecycleScope.launch {
            // collectLatest drops work on an older PagingData when a newer one arrives. The
            // lifecycleScope stops collection when the activity is destroyed.
            viewModel.notificationsFlow.collectLatest { pagingData ->
                adapter.submitData(pagingData)
            }
        }
    }

    private fun setupAdapter() {
        adapter = NotificationsAdapter(
            viewModel.notifications, viewModel.sourceNames, viewModel.apiService,
        )
        val recycler = findViewById<RecyclerView>(ViewIds.notificationsRecycler)
        recycler.adapter = adapter
        adapter.setListener(object : NotificationsAdapter.ActionListener {
            override fun setProgressVisibility(v: Int) {
                findViewById<View>(ViewIds.loader).visibility = v
            }

            override fun openChat(chat: Chat) {
                // The chat is stored in the local database before the chat screen is opened.
                AppDatabase.getDatabase().userDao.insertChat(chat)
                openChatWithHistory(chat, null, null, null)
            }

            override fun onListEmpty() {
                showEmptyState()
            }
        })

        adapter.addLoadStateListener { loadStates ->
            findViewById<WaveLoader>(ViewIds.loader).post {
                // Loading in either refresh or append shows the loader. For example, refresh
                // NotLoading with append Loading still counts as refreshing.
                val isRefreshing = loadStates.refresh is LoadState.Loading || loadStates.append is LoadState.Loading
                val itemCount = adapter.itemCount

                if (isRefreshing) {
                    findViewById<View>(ViewIds.loader).visibility = View.VISIBLE
                } else {
                    findViewById<WaveLoader>(ViewIds.loader).visibility = View.GONE

                    // An empty list after loading ends shows the same empty state that onListEmpty
                    // triggers.
                    if (itemCount == 0) {
                        showEmptyState()
                    } else {
                        findViewById<TextViewWithKey>(ViewIds.warningText).visibility = View.GONE
                        findViewById<RecyclerView>(ViewIds.notificationsRecycler).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)

        val user = Util.getMyUser()

        // Opening this screen clears the notification badge counter
        user.badges!!.run {
            user.badges = ProfileBadges(
                contactYourAudience!!,
                creditTransactions!!,
                notificationBadges!!,
                0,
                hiddenOrNewLives!!,
                allBadges!!
            )
        }
        Util.setMyUser(user)

        // The profile reloads only when MainActivity.instance and its profileFragment both
        // exist.
        MainActivity.instance?.profileFragment?.refreshAll()

        setupAdapter()
        observeNotifications()
        resetList()

        findViewById<TextViewWithKey>(ViewIds.closeBtn)!!.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            // finally keeps onClickEnter and onClickExit paired even if goBack throws.
            try {
                goBack(view)
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }

    fun showEmptyState() {
        findViewById<TextViewWithKey>(ViewIds.warningText).visibility = View.VISIBLE
        findViewById<RecyclerView>(ViewIds.notificationsRecycler).visibility = View.GONE
    }

    private fun goBack(view: View) {
        onBackPressed()
    }

    /**
     * Hands RESULT_OK with extra "open" set to "live_following" back to the caller, then closes
     * this screen.
     */
    fun openLiveFollowing() {
        val intent = Intent()
        intent.putExtra("open", "live_following")
        setResult(RESULT_OK, intent)
        finish()
    }
}
