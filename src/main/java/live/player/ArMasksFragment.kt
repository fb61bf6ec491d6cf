/*
 * Shows a horizontal, center-zooming strip of AR mask effects and reports the mask at the snap
 * point to the hosting activity, which is cast to ArMasksIntegrator. EffectsViewModel supplies the
 * effect list and the selected effect as LiveData. The fragment submits the list to EffectsAdapter
 * and reacts whenever a selected effect is emitted. A snap applies an effect at once only if its
 * URI is not a network URL; otherwise the position is just remembered in snapPosition until the
 * view model emits that effect again. currentPosition holds the last applied mask and
 * pendingPosition the last confirmed one, and a revert scrolls back to the confirmed one before
 * masks are disabled.
 */
package live.player

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.LinearSnapHelper
import app.ads.LiveUtils
import app.databinding.FragmentArMasksBinding
import com.bumptech.glide.Glide
import app.effects2.EffectWrapper
import app.effects2.EffectsAdapter
import app.effects2.EffectsViewModel
import com.galvivan.live.live_elements.customviews.CenterZoomLayoutManager
import com.galvivan.live.live_elements.customviews.SnapTrigger
import com.galvivan.live.live_elements.interfaces.ArMasksIntegrator
import com.galvivan.live.live_elements.interfaces.SnapPositionListener
import com.galvivan.live.util.Util
import live.snap.SnapListeners
import tracing.ClickTracer
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * previouslySelectedMaskUri is sent to the activity again on every emission of the effect list,
 * not only the first.
 */
class ArMasksFragment() : Fragment() {
    // The URI goes into the arguments, so a fragment the manager recreates still has it.
    constructor(previouslySelectedMaskUri: String?) : this() {
        arguments = Bundle().apply { putString("previouslySelectedMaskUri", previouslySelectedMaskUri) }
    }

    private val previouslySelectedMaskUri: String? by lazy { arguments?.getString("previouslySelectedMaskUri") }

    private val viewModel: EffectsViewModel by viewModel()
    private lateinit var binding: FragmentArMasksBinding
    private var adapter: EffectsAdapter? = null
    /**
     * Position of the last mask passed to the activity from a snap. onConfigurationChanged jumps
     * back to it, and confirmSelection copies it into pendingPosition.
     */
    private var currentPosition = 0
    /**
     * Last snapped position of any kind, including network-URI effects that were not applied.
     * onEffectUpdated only applies an effect found at this index.
     */
    private var snapPosition = 0
    /**
     * Position saved by confirmSelection, which applyPendingPosition scrolls back to.
     */
    private var pendingPosition = 0
    /**
     * Set by applyPendingPosition so that the next applied snap disables masks once the scroll
     * back has landed.
     */
    private var isScrolling: Boolean = false
    /**
     * Null while the first item is snapped, because index 0 stands for no mask.
     */
    var selectedEffect: EffectWrapper? = null

    /**
     * Wires the adapter, observers, padding and snap handling. It runs from onViewCreated after
     * binding is inflated, since every step reads binding.
     */
    private fun setupEffectList() {
        binding.masksRecycler.layoutManager =
            CenterZoomLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val requestManager = Glide.with(this)
        adapter = EffectsAdapter(requestManager)
        binding.masksRecycler.adapter = adapter


        adapter?.setOnEffectClickListener(object : EffectsAdapter.OnEffectClickListener {
            override fun onEffectSelected(checkableEffect: EffectWrapper, position: Int) {
                selectedEffect = checkableEffect

                try {
                    // A failing scroll is only logged, and only in debug builds, so the selection
                    // below still reaches the view model.
                    binding.masksRecycler.smoothScrollToPosition(position)
                } catch (ex: Exception) {
                    if (Util.isDebug()) Log.e("crash", "${ex.message}")
                }
                viewModel.setSelectedEffect(checkableEffect)
            }

            override fun onEffectDownload(checkableEffect: EffectWrapper, position: Int) {
                viewModel.downloadEffect(checkableEffect)
            }
        })

        // Both observers use the view's lifecycle owner, so they end with the view that set them up.
        viewModel.effectWrappers.observe(
            viewLifecycleOwner,
            { checkableEffects -> onEffectsChanged(checkableEffects) })

        viewModel.selectedWrapper.observe(
            viewLifecycleOwner,
            { checkableEffect -> onEffectUpdated(checkableEffect) })

        viewModel.loadEffects()

        // Each side gets half the display width (portrait) or height (otherwise) minus 34 dp. For
        // a 1080 px wide portrait screen where dpToPx returns 102, left and right padding are both
        // 438 px.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.masksRecycler.setPadding(
                LiveUtils.getDisplaySize(requireContext())!!.x / 2 - LiveUtils.dpToPx(
                    34,
                    requireContext()
                ),
                0,
                LiveUtils.getDisplaySize(requireContext())!!.x / 2 - LiveUtils.dpToPx(
                    34,
                    requireContext()
                ),
                0
            )
        } else {
            binding.masksRecycler.setPadding(
                LiveUtils.getDisplaySize(requireContext())!!.y / 2 - LiveUtils.dpToPx(
                    34,
                    requireContext()
                ),
                0,
                LiveUtils.getDisplaySize(requireContext())!!.y / 2 - LiveUtils.dpToPx(
                    34,
                    requireContext()
                ), 0
            )
        }

        // Passed to SnapListeners.attach with the NOTIFY_ON_SCROLL_STATE_IDLE mode.
        val snapHelper = LinearSnapHelper()
        SnapListeners.attach(
            binding.masksRecycler,
            snapHelper,
            SnapTrigger.Mode.NOTIFY_ON_SCROLL_STATE_IDLE,
            object : SnapPositionListener {
                override fun onSnapPosition(position: Int) {
                    val adapter = binding.masksRecycler.adapter as ListAdapter<EffectWrapper, EffectsAdapter.EffectViewHolder>

                    // Reads the adapter's current list directly at the position given by the snap
                    // callback.
                    val effectWrapper: EffectWrapper =
                        adapter.currentList[position]

                    // Network-URI effects are not applied here and only update snapPosition below.
                    // onEffectUpdated applies one later if it is still snapped when the view model
                    // emits it.
                    if (!URLUtil.isNetworkUrl(effectWrapper.effect?.uri)) {
                        // Index 0 means no mask, so the activity receives null.
                        if (position == 0) {
                            selectedEffect = null
                            (requireActivity() as ArMasksIntegrator).onMaskSelected(null)
                        } else {
                            selectedEffect = effectWrapper
                            (requireActivity() as ArMasksIntegrator).onMaskSelected(
                                effectWrapper.effect?.uri
                            )
                        }

                        currentPosition = position
                        Log.d("ArMasksFragment", "onSnapPositionChange, position = $position")

                        // Completes a revert started by applyPendingPosition: masks are disabled
                        // once the scroll back lands on an applied effect.
                        if (isScrolling) {
                            isScrolling = false
                            (requireActivity() as ArMasksIntegrator).setMasksEnabled(false)
                        }
                    }
                    snapPosition = position
                }
            })
    }

    private fun onEffectsChanged(checkableEffects: List<EffectWrapper>) {
        // The safe cast below means a host that is not an ArMasksIntegrator is skipped here,
        // unlike the hard casts elsewhere.
        adapter?.submitList(checkableEffects)

        if (previouslySelectedMaskUri != null) {
            (requireActivity() as? ArMasksIntegrator)?.onMaskSelected(previouslySelectedMaskUri)
        }
    }

    /**
     * Matches by effect id, and indexOf returns the first equal element. For example, if the
     * emitted effect sits at index 3 and snapPosition is 3, it becomes selectedEffect, is set on
     * the view model again and its URI goes to the activity; at any other index nothing happens.
     */
    private fun onEffectUpdated(effectWrapper: EffectWrapper) {
        val adapter = binding.masksRecycler.adapter as ListAdapter<EffectWrapper, EffectsAdapter.EffectViewHolder>
        val listEffectWrapper = adapter.currentList
        for (wrapper in listEffectWrapper) {
            if (wrapper.effect!!.id == effectWrapper.effect!!.id) {
                val i = listEffectWrapper.indexOf(wrapper)
                if (snapPosition == i) {
                    selectedEffect = effectWrapper
                    viewModel.setSelectedEffect(effectWrapper)
                    (requireActivity() as ArMasksIntegrator).onMaskSelected(effectWrapper.effect?.uri)
                }

            }
        }
    }

    /**
     * If currentPosition is 4 and pendingPosition is 1, currentPosition becomes 1 and the list
     * scrolls there, and onSnapPosition disables masks when the scroll lands. If the two are
     * equal, masks are disabled at once.
     */
    fun applyPendingPosition() {
        if (currentPosition != pendingPosition) {
            currentPosition = pendingPosition
            isScrolling = true
            binding.masksRecycler.smoothScrollToPosition(currentPosition)

        } else
            (requireActivity() as ArMasksIntegrator).setMasksEnabled(false)
    }

    /**
     * Recomputes the same padding for the new orientation, then jumps to currentPosition without
     * animation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.masksRecycler.setPadding(
                LiveUtils.getDisplaySize(requireContext())!!.x / 2 - LiveUtils.dpToPx(
                    34,
                    requireContext()
                ),
                0,
                LiveUtils.getDisplaySize(requireContext())!!.x / 2 - LiveUtils.dpToPx(
                    34,
                    requireContext()
                ),
                0
            )
        } else {
            binding.masksRecycler.setPadding(
                LiveUtils.getDisplaySize(requireContext())!!.y / 2 - LiveUtils.dpToPx(
                    34,
                    requireContext()
                ),
                0,
                LiveUtils.getDisplaySize(requireContext())!!.y / 2 - LiveUtils.dpToPx(
                    34,
                    requireContext()
                ), 0
            )
        }

        binding.masksRecycler.scrollToPosition(currentPosition)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assigns binding before onViewCreated, which needs it for setupEffectList.
        binding = FragmentArMasksBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupEffectList()

        // closeAr reverts to the confirmed position, arReset scrolls to the first item,
        // arFlipCamera closes the masks and arDone confirms the selection.
        binding.closeAr.setOnClickListener { view: View ->
            onRevertClick(view)
        }
        binding.arReset.setOnClickListener { view: View -> onScrollToStartClick(view) }
        binding.arFlipCamera.setOnClickListener { view: View -> onCloseClick(view) }
        binding.arDone.setOnClickListener { view: View -> onConfirmClick(view) }
    }

    /**
     * Each click handler runs its action between ClickTracer.enter and exit. The finally block
     * makes exit run even if the action throws.
     */
    private fun onRevertClick(view: View) {
        ClickTracer.enter(view)
        try {
            revertToPending()
        } finally {
            ClickTracer.exit()
        }
    }

    private fun onScrollToStartClick(view: View) {
        ClickTracer.enter(view)
        try {
            scrollToStart()
        } finally {
            ClickTracer.exit()
        }
    }

    private fun onCloseClick(view: View) {
        ClickTracer.enter(view)
        try {
            closeMasks()
        } finally {
            ClickTracer.exit()
        }
    }

    private fun onConfirmClick(view: View) {
        ClickTracer.enter(view)
        try {
            confirmSelection()
        } finally {
            ClickTracer.exit()
        }
    }

    private fun revertToPending() {
        applyPendingPosition()
    }

    private fun scrollToStart() {
        // Smooth-scrolls to index 0, which applies no mask once onSnapPosition fires there.
        binding.masksRecycler.smoothScrollToPosition(0)
    }

    /**
     * Uses the nullable activity property with a plain cast, so this must run while the fragment
     * is attached.
     */
    private fun closeMasks() {
        (activity as ArMasksIntegrator).closeMasks()
    }

    /**
     * Makes the current mask the one a later revert returns to, then disables masks.
     */
    private fun confirmSelection() {
        pendingPosition = currentPosition
        val listener = requireActivity() as ArMasksIntegrator
        listener.setMasksEnabled(false)
    }
}
