/*
 * Shows the paying users of one live item that arrives as a parcelable intent extra, in a paged
 * list. onCreate reads the item, builds the adapter, then starts observing, and this order
 * matters: the collector looks the adapter up on the RecyclerView and casts it. The view model's
 * request object gets the item's id before the users flow is requested, and each PagingData the
 * flow emits goes to the adapter. A load-state listener switches between the loader, the list and
 * an empty state, and the empty state's button shares the live item as the current user.
 */
package com.galvivan.live.gui.activities.broadcast

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import com.galvivan.live.R
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.customviews.KeyTextView
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import app.ads.TranslatorHolder
import app.api.AppComponentHolder
import app.inject.CreditTransactionsViewModel
import app.live.adapters.PayingUsersAdapter
import app.resources2.ViewIds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PayingUsersLiveItemActivity : BaseActivity() {

    private lateinit var liveItem: LiveItem

    /**
     * Resolved lazily by viewModels(), so the view model is first created when observePayingPeople
     * calls getViewModel() from onCreate.
     */
    private val viewModel: CreditTransactionsViewModel by viewModels()

    /**
     * Runs when the object is constructed, before onCreate, so injected members are set before any
     * lifecycle code uses them.
     */
    init {
        AppComponentHolder.getComponent().inject(this)
    }

    @JvmName("getViewModelExplicit")
    private fun getViewModel(): CreditTransactionsViewModel {
        return viewModel
    }

    private fun observePayingPeople() {

        // Called first so the request object already holds this item's id when getUsers is called.
        attachLiveId()

        lifecycleScope.launch {
            val user: Flow<PagingData<User>> =
                getViewModel().users

            // collectLatest cancels the block still running for an older PagingData, so a
            // suspended submitData is dropped when a newer page stream arrives.
            user.collectLatest {
                // The cast only succeeds because setupAdapter has already installed a
                // PayingUsersAdapter on this RecyclerView.
                val payingAdapter = findViewById<RecyclerView>(ViewIds.recycler).adapter as PayingUsersAdapter
                payingAdapter.submitData(it)
            }
        }
    }

    private fun attachLiveId() {
        val liveRequest = getViewModel().liveRequest
        liveRequest.liveId = liveItem.id
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paying_users_for_liveitem)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        // With no extras or no "liveItem" entry, the !! throws, so the activity cannot open
        // without an item.
        liveItem = intent?.extras?.let {
            // API 33 added the typed getParcelable overload, and older versions fall back to the
            // untyped one.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("liveItem", LiveItem::class.java)
            } else {
                it.getParcelable<LiveItem>("liveItem")
            }
        }!!

        findViewById<ConstraintLayout>(ViewIds.rootView).apply {
            applyLightStatusBar(this, this@PayingUsersLiveItemActivity.findViewById(ViewIds.header))
        }

        setupAdapter()
        observePayingPeople()

        findViewById<ImageView>(ViewIds.back_button).setOnClickListener {
            onBackClicked(it)
        }
    }

    private fun onShareClicked(view: View) {
        shareLiveItem(view)
    }

    private fun showEmptyState() {
        findViewById<View>(ViewIds.emptyCase).findViewById<KeyTextView>(ViewIds.emptyTtl).text =
            TranslatorHolder.getTranslator()("paying_users_empty_header")
        findViewById<View>(ViewIds.emptyCase).findViewById<KeyTextView>(ViewIds.emptyBody).text =
            TranslatorHolder.getTranslator()("paying_users_empty_text")
        // Reuses the empty-state image as a share icon, so the empty layout's button becomes a
        // share action.
        findViewById<View>(ViewIds.emptyCase).findViewById<AppCompatImageView>(ViewIds.filterButton)
            .setImageResource(R.drawable.ic_share)
        findViewById<View>(ViewIds.emptyCase).findViewById<LinearLayoutCompat>(ViewIds.emptyButton)
            .setOnClickListener{ onShareClicked(it) }
        findViewById<View>(ViewIds.emptyCase).findViewById<KeyTextView>(ViewIds.textButton).text =
            TranslatorHolder.getTranslator()("share_stream")
        findViewById<View>(ViewIds.emptyCase).visibility = View.VISIBLE
    }

    private fun shareLiveItem(view: View) {
        val liveUser = Util.getMyUser()
        // Only name and id are given; the other LiveUser fields keep their defaults
        liveItem.liveUser = LiveUser(liveUser.name, liveUser.id)
        liveItem.shareItem(this)
    }

    private fun setupAdapter() {
        val adapter = PayingUsersAdapter()
        findViewById<RecyclerView>(ViewIds.recycler).adapter = adapter

        adapter.addLoadStateListener { loadState ->
            val loader = findViewById<WaveLoader>(ViewIds.loader)
            loader.run {
                // Posting defers the visibility changes to a later main-thread pass instead of
                // applying them inside the listener callback.
                post {
                    // Either a first load or an append in progress counts as loading. For example,
                    // refresh NotLoading with append Loading still shows the loader.
                    val isLoading: Boolean = when {
                        loadState.refresh is LoadState.Loading -> true
                        loadState.append is LoadState.Loading -> true
                        else -> false
                    }

                    if (isLoading) {
                        visibility = View.VISIBLE
                        this@PayingUsersLiveItemActivity.findViewById<View>(ViewIds.emptyCase).visibility = View.GONE
                    } else {
                        visibility = View.GONE
                        // The empty state appears only after the list has reached its end with
                        // zero items. A finished load that has rows, or one that has not
                        // reached the end, hides it instead.
                        if (loadState.append.endOfPaginationReached && adapter.itemCount == 0) {
                            showEmptyState()
                        } else {
                            this@PayingUsersLiveItemActivity.findViewById<View>(ViewIds.emptyCase).visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    private fun onBackClicked(view: View) {
        finishActivity(view)
    }

    private fun finishActivity(view: View) {
        this@PayingUsersLiveItemActivity.finish()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Hides any keyboard still open when the screen is destroyed.
        Util.hideKeyboard(this)
    }
}
