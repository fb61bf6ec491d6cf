/*
 * Shows the viewers of a live session in a full-screen dialog whose content sits in a sliding-up
 * panel. The panel listener re-centres the empty-case view and progress bar as the panel slides,
 * and dismisses the dialog whenever the panel reaches COLLAPSED. Because of that, the close
 * button, a background tap and a viewer tap all close the dialog by collapsing the panel. The live
 * id travels from newInstance, through the arguments bundle, to the view model's request.
 */
package app.profile

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.databinding.CurrentViewersDialogBinding
import app.inject.ViewersViewModel
import app.live.adapters.ViewersAdapter
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.galvivan.live.live_elements.activities.broadcast.LiveBroadcastActivity
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.paging.LoadState

class CurrentViewersDialog : DialogFragment() {
    lateinit var binding: CurrentViewersDialogBinding
    private lateinit var adapter: ViewersAdapter
    private lateinit var liveId: String
    /**
     * Only the empty-result branch clears this, so the empty-case view is revealed at most once.
     */
    private var initialLoad = true

    private fun setupPanelSlide() {
        // mHeight is the y of the screen dimensions. It is read once when the listener is
        // installed and reused on every slide event.
        val mHeight = Util.getScreenDimensions(requireContext()).y
        binding.slidingPanel.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelSlide(panel: View, slideOffset: Float) {
                val emptyCaseLayoutParams = binding.emptyCaseContainer.layoutParams as ConstraintLayout.LayoutParams
                val progressLayoutParams = binding.progressBar.layoutParams as ConstraintLayout.LayoutParams
                val set = ConstraintSet()
                set.clone(binding.topLayout)
                // Below 0.99 the views follow the panel. At 0.99 or above, their top margins are
                // set to 0 instead of the computed offset.
                if (slideOffset < 0.99f) {
                    set.clear(binding.emptyCaseContainer.id, ConstraintSet.BOTTOM)
                    set.clear(binding.progressBar.id, ConstraintSet.BOTTOM)
                    // Keeps the views centered in the visible part of the panel
                    val emptyCaseMargin = ((mHeight * slideOffset / 2).toInt() - emptyCaseLayoutParams.height / 2) + (mHeight - (mHeight * slideOffset).toInt())
                    // Uses the same formula as the margin above. With mHeight 2000, slideOffset
                    // 0.5 and a view height of 100 it gives (500 - 50) + (2000 - 1000) = 1450.
                    val progressMargin = ((mHeight * slideOffset / 2).toInt() - progressLayoutParams.height / 2) + (mHeight - (mHeight * slideOffset).toInt())
                    set.setMargin(binding.emptyCaseContainer.id, ConstraintSet.TOP, emptyCaseMargin)
                    set.setMargin(binding.progressBar.id, ConstraintSet.TOP, progressMargin)
                } else {
                    set.setMargin(binding.emptyCaseContainer.id, ConstraintSet.TOP, 0)
                    set.connect(binding.emptyCaseContainer.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
                    set.setMargin(binding.progressBar.id, ConstraintSet.TOP, 0)
                    set.connect(binding.progressBar.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
                }
                // Applied to topLayout only after both views' margins are set. The empty-case view
                // then requests a new layout pass.
                set.applyTo(binding.topLayout)
                binding.emptyCaseContainer.requestLayout()
            }

            // Only COLLAPSED reacts. It hides the empty-case view and dismisses without state
            // saving, so every path that collapses the panel also ends the dialog.
            override fun onPanelStateChanged(panel: View, previousState: SlidingUpPanelLayout.PanelState, newState: SlidingUpPanelLayout.PanelState) {
                when (newState) {
                    SlidingUpPanelLayout.PanelState.COLLAPSED -> {
                        binding.emptyCaseContainer.visibility = View.GONE
                        dismissAllowingStateLoss()
                    }
                    else -> {}
                }
            }
        })
    }

    private val viewModel: ViewersViewModel by viewModels()

    private fun initAdapter() {
        adapter = ViewersAdapter()

        // The body is posted to the empty-case container, so it runs later on the main thread
        // through that view's message queue rather than inside the callback.
        adapter.addLoadStateListener { states ->
            binding.emptyCaseContainer.post {
                // While either state is LoadState.Loading, the callback leaves every view as it is, the
                // progress bar included.
                if (states.append is LoadState.Loading || states.refresh is LoadState.Loading) {
                    // Nothing to do while loading
                } else {
                    binding.progressBar.visibility = View.GONE
                    // noResults needs endOfPaginationReached to be true on both states and the adapter to hold no
                    // items. When items are present, the else-if branch hides the empty-case view
                    // instead.
                    val noResults = states.append.endOfPaginationReached && states.prepend.endOfPaginationReached && adapter.itemCount == 0
                    if (noResults) {
                        if (initialLoad) {
                            initialLoad = false
                            // The 50 ms delay postpones the change. The isAdded check skips it if
                            // the fragment has left its activity meanwhile.
                            CoroutineScope(Dispatchers.Main).launch {
                                delay(50L)
                                if (isAdded)
                                    binding.emptyCaseContainer.visibility = View.VISIBLE
                            }
                        }
                    } else if (adapter.itemCount > 0) {
                        binding.emptyCaseContainer.visibility = View.GONE
                        if (initialLoad)
                            CoroutineScope(Dispatchers.Main).launch {
                                delay(50L)
                                if (isAdded)
                                    binding.viewersRecycler.visibility = View.VISIBLE
                            }
                    }
                }
            }
        }
        // A tap first collapses the panel, which dismisses the dialog through the state listener.
        // It opens the user dialog only when the host is a LiveBroadcastActivity.
        adapter.listener = object : ViewersAdapter.OnViewerClickListener {
            override fun onViewerClick(user: User) {
                binding.slidingPanel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
                if (requireActivity() is LiveBroadcastActivity) {
                    val activity = requireActivity() as LiveBroadcastActivity
                    activity.showLiveUserDialog(user.generateLiveUser())
                }
            }
        }
        binding.viewersRecycler.adapter = adapter
    }

    private fun togglePanel(view: View) {
        // Header taps switch between ANCHORED and EXPANDED. In any other state the tap does
        // nothing.
        when (binding.slidingPanel.panelState) {
            SlidingUpPanelLayout.PanelState.ANCHORED -> binding.slidingPanel.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
            SlidingUpPanelLayout.PanelState.EXPANDED -> binding.slidingPanel.panelState = SlidingUpPanelLayout.PanelState.ANCHORED
            else -> {}
        }
    }

    /**
     * This and hidePanel both collapse the panel, so both end in the listener's dismissal.
     */
    private fun collapsePanel(view: View) {
        binding.slidingPanel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
    }

    private fun hidePanel(view: View) {
        binding.slidingPanel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
    }

    companion object {
        /**
         * The id is stored under "liveId", the key that onViewCreated reads back.
         */
        fun newInstance(liveId: String): CurrentViewersDialog {
            val args = Bundle()
            args.putString("liveId", liveId)
            val fragment = CurrentViewersDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private fun observeViewModel() {
        // The request's liveId is set before collection starts. collectLatest cancels an
        // unfinished adapter.submitData call when a newer value arrives, and the view lifecycle scope stops
        // collecting when the view is destroyed.
        viewModel.viewersRequest.liveId = liveId
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewers.collectLatest { adapter.submitData(it) }
        }
    }

    fun showOnce(manager: FragmentManager) {
        // With a fixed tag, a second call while a fragment with that tag is still in the manager
        // shows nothing.
        if (manager.findFragmentByTag("javaClass") == null) {
            this.show(manager, "javaClass")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CurrentViewersDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The window is sized to fill the screen, with a transparent background and a 0.2 dim behind
     * it. This runs in onStart because the dialog exists by then.
     */
    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog?.window
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val wlp = window?.attributes
            wlp?.dimAmount = 0.2f
            window?.attributes = wlp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument falls back to an empty string, which reaches the request unchanged.
        liveId = arguments?.getString("liveId") ?: ""

        setupPanelSlide()
        binding.closeButton.setOnClickListener { hidePanel(it) }

        // The panel moves to ANCHORED after 100 ms, once the listener above is installed, so the
        // opening slide goes through onPanelSlide.
        CoroutineScope(Dispatchers.Main).launch {
            delay(100L)
            binding.slidingPanel.panelState = SlidingUpPanelLayout.PanelState.ANCHORED
        }
        binding.header.setOnClickListener(this::togglePanel)
        binding.backgroundView.setOnClickListener(this::collapsePanel)

        // initAdapter must run before observeViewModel, because the collector calls into adapter,
        // a lateinit field that would throw if still unset.
        initAdapter()
        observeViewModel()
    }
}
