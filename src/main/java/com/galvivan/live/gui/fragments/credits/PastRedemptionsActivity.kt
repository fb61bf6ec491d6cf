/*
 * Shows a paged list of approved credit redemptions, with a back button that closes the screen.
 * onCreate sets the layout, styles the status bar, builds the list and then starts observing data.
 * Pages from the view model's transactions flow are passed to the PastRedemptionsAdapter found on
 * the RecyclerView, so the adapter must be attached before collection begins.
 */
package com.galvivan.live.gui.fragments.credits

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvivan.live.R
import app.live.adapters.PastRedemptionsAdapter
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.broadcast.CreditTransaction
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.resources2.ViewIds
import app.inject.CreditTransactionsViewModel

class PastRedemptionsActivity : BaseActivity() {

    private val viewModel: CreditTransactionsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call below, or those lookups find no
        // views.
        setContentView(R.layout.activity_past_redemptions)
        val rootView = findViewById<ConstraintLayout>(ViewIds.rootView)
        applyLightStatusBar(rootView, findViewById<View>(ViewIds.header))
        initializeViews()
        bindListeners()
    }

    private fun initializeViews() {
        // setupRecycler runs first because the collector skips any page that arrives while the
        // RecyclerView has no adapter.
        setupRecycler()
        observeData()
    }

    private fun bindListeners() {
        findViewById<ImageView>(ViewIds.back_button).setOnClickListener { v: View ->
            this@PastRedemptionsActivity.closeScreen(
                v
            )
        }
    }

    private fun setupRecycler() {
        findViewById<RecyclerView>(ViewIds.recycler).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        findViewById<RecyclerView>(ViewIds.recycler).addItemDecoration(divider)
        findViewById<RecyclerView>(ViewIds.recycler).isNestedScrollingEnabled = true
        findViewById<RecyclerView>(ViewIds.recycler).adapter = PastRedemptionsAdapter()
    }

    private fun observeData() {
        // The redemption type is written into the view model's request object before the flow is
        // collected.
        viewModel.request.type = CreditTransaction.CreditTrsTypes.REDEEM_APPROVED
        lifecycleScope.launch {
            // collectLatest cancels work on an older PagingData as soon as a newer one arrives, so
            // submitData only feeds the latest stream. The coroutine belongs to lifecycleScope and
            // stops when the activity is destroyed.
            viewModel.transactions.collectLatest { data: PagingData<CreditTransaction> ->
                if (findViewById<RecyclerView>(ViewIds.recycler).adapter != null) {
                    (findViewById<RecyclerView>(ViewIds.recycler).adapter as PastRedemptionsAdapter).submitData(
                        data
                    )
                }
            }
        }
    }

    private fun closeScreen(v: View) {
        finish()
    }
}
