/*
 * A full-screen dialog that lets the user pick at most one chat from a list loaded by
 * GroupsViewModel and reports the choice to a GroupSelectListener. The list sits in a sliding-up
 * panel. onViewCreated anchors it, and every way out (close button, background tap, Done)
 * collapses the panel, which triggers dismiss() in onPanelStateChanged. The chats list is shared:
 * the observer in setupRecyclerView refills it, and confirmSelection searches it for the share URL
 * of the adapter's selected id. The initial selection comes from the "chatShareId" argument that
 * newInstance stores.
 */
package jalrelor.dialogs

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
import androidx.fragment.app.viewModels
import app.chatlist.ChatAdapter
import app.databinding.DialogAutoMessageChannelBinding
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.galvivan.live.models.Chat
import com.galvivan.live.util.Util
import viewmodels.GroupsViewModel
import gui.chat.actions.ActivityNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AutoMessageGroupsDialog : DialogFragment() {
    lateinit var binding: DialogAutoMessageChannelBinding
    private val viewModel by viewModels<GroupsViewModel>()

    /**
     * This same list instance is handed to ChatAdapter, so any change here changes what the
     * adapter shows and must be followed by a notify call.
     */
    private val chats: ArrayList<Chat> = arrayListOf()

    interface GroupSelectListener {
        fun onGroupSelected(channelId: String?, chatLink: String?)
    }

    private var listener: GroupSelectListener? = null

    fun setListener(listener: GroupSelectListener?) {
        this.listener = listener
    }

    /**
     * If a chat is selected, this reports its id and shareUrl. If that id is not in chats, the id
     * is still reported with a null URL. With no selection it reports (null, null). It then
     * collapses the panel, which dismisses the dialog through the slide listener.
     */
    private fun confirmSelection(view: View) {
        val selectedItemId = (binding.channelsRecycler.adapter as? ChatAdapter)?.selectedItemId
        if(selectedItemId != null) {
            val selectedChat = chats.firstOrNull { it.id == selectedItemId }
            listener?.onGroupSelected(selectedItemId, selectedChat?.shareUrl)
        } else {
            listener?.onGroupSelected(null, null)
        }
        binding.slidingPanel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
    }

    private fun setupSlidingPanel() {
        // This is the screen height in pixels minus 115dp. It is used below as the full travel
        // height of the panel.
        val panelTopHeight = Util.getScreenDimensions(requireContext()).y - Util.dpToPx(115, requireContext())
        binding.slidingPanel.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener{
            override fun onPanelSlide(panel: View, slideOffset: Float) {
                // Move the empty-state view along with the panel while it slides
                (binding.emptyCaseContainer.layoutParams as ConstraintLayout.LayoutParams).also {
                    val set = ConstraintSet()
                    set.clone(binding.contentRoot)

                    // Below a slide offset of 0.99 the empty view is placed by a top margin only.
                    // Near full expansion it is pinned to the parent's bottom with a margin of 0.
                    if (slideOffset < 0.99f) {
                        set.clear(binding.emptyCaseContainer.id, ConstraintSet.BOTTOM)
                        // This places the empty view's centre at the middle of the visible panel
                        // area. The panel top is at H - H*offset, half the visible part is
                        // H*offset/2, and half the view's height is subtracted. Example: H=1000,
                        // offset=0.5, height=100 gives 250 - 50 + 500 = 700.
                        val top = (panelTopHeight * slideOffset / 2).toInt() - it.height / 2 + (panelTopHeight - (panelTopHeight * slideOffset).toInt())
                        set.setMargin(binding.emptyCaseContainer.id, ConstraintSet.TOP, top)
                    } else {
                        set.setMargin(binding.emptyCaseContainer.id, ConstraintSet.TOP, 0)
                        set.connect(binding.emptyCaseContainer.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    }

                    set.applyTo(binding.contentRoot)
                    binding.emptyCaseContainer.requestLayout()
                }
            }

            override fun onPanelStateChanged(panel: View, previousState: SlidingUpPanelLayout.PanelState, newState: SlidingUpPanelLayout.PanelState) {
                // Collapsing is the only path to dismiss(), so every close action just sets the
                // panel to COLLAPSED.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    binding.emptyCaseContainer.visibility = View.GONE
                    dismiss()
                }
            }
        })
    }

    private fun setupRecyclerView() {
        // This is the id preselected in the adapter. When the dialog opens it comes from the
        // argument and is null when none was given; on later calls the current selection is kept.
        val previousAdapter = binding.channelsRecycler.adapter as? ChatAdapter
        val selectedItemId = if (previousAdapter != null) previousAdapter.selectedItemId else arguments?.getString("chatShareId")
        val adapter = ChatAdapter(chats, selectedItemId)
        binding.channelsRecycler.adapter = adapter

        adapter.listener = object : ChatAdapter.OnChatClickListener {
            override fun onChatClick(chat: Chat, position: Int) {
                // Tapping the selected chat clears the selection, and tapping any other chat
                // replaces it, so at most one is selected. notifyDataSetChanged redraws both the
                // old and the new row.
                if(adapter.selectedItemId == chat.id) adapter.selectedItemId = null
                else adapter.selectedItemId = chat.id
                adapter.notifyDataSetChanged()
            }
        }


        viewModel.chats.observe(viewLifecycleOwner) { newChats ->
            CoroutineScope(Dispatchers.Main).launch {
                // oldSize is read before clear() so the removal notice covers every row that was
                // shown. The list is then refilled and announced as one insertion from position 0.
                val oldSize = chats.size
                chats.clear()
                adapter.notifyItemRangeRemoved(0, oldSize)
                chats.addAll(newChats)
                adapter.notifyItemRangeInserted(0, chats.size)

                // An empty result swaps the list for the empty-state view, which offers a create
                // button.
                if (newChats.isEmpty()) {
                    binding.emptyCaseContainer.visibility = View.VISIBLE
                    binding.channelsRecycler.visibility = View.GONE
                } else {
                    binding.emptyCaseContainer.visibility = View.GONE
                    binding.channelsRecycler.visibility = View.VISIBLE
                }
            }
        }
        viewModel.loadChats()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = app.databinding.DialogAutoMessageChannelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        setupRecyclerView()
    }

    override fun onStart() {
        super.onStart()
        // The window fills the screen with a transparent background and a light 0.2 dim, so the
        // panel layout draws everything visible.
        if (dialog != null) {
            val window = dialog?.window
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window?.attributes
            params?.dimAmount = 0.2f
            window?.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoroutineScope(Dispatchers.Main).launch {
            // The panel moves to ANCHORED 100 ms after the view is created, not right away.
            delay(100)
            binding.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED)
        }

        binding.closeBtn.setOnClickListener(this::collapsePanel)
        setupSlidingPanel()

        binding.emptyCreateBtn.setOnClickListener(this::showAdditionalOptions)
        binding.backgroundView.setOnClickListener(this::collapsePanel)
        binding.doneBtn.setOnClickListener(this::confirmSelection)
    }

    private fun collapsePanel(view: View) {
        binding.slidingPanel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
    }

    private fun showAdditionalOptions(view: View) {
        // This opens group creation from the empty state. The dialog itself is not dismissed here.
        ActivityNavigator.instance.openGroupCreate(requireActivity(), null, 2, true, false, null, false)
    }

    companion object Factory {
        /**
         * The id is stored under "chatShareId", the key setupRecyclerView reads for the initial
         * selection. It may be null.
         */
        fun newInstance(chatShareId: String?): AutoMessageGroupsDialog {
            val dialog = AutoMessageGroupsDialog()
            val args = Bundle()
            args.putString("chatShareId", chatShareId)
            dialog.arguments = args
            return dialog
        }
    }
}
