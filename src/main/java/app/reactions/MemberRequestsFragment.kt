/*
 * Shows one tab of a chat's membership requests, pending ones when the position argument is 0 and
 * rejected ones otherwise, and lets the user approve, reject or delete the selected requests.
 * onViewCreated connects a MemberRequestsAdapter to the view model's member flow and LiveData. The
 * selection listener, onSelectAllChanged and skipToggle keep the select-all checkbox, the
 * adapter's selection and the action buttons in step. Every action ends in onStateChanged, which
 * sends the selected phone numbers with the new status, then updates the cached chat counters and
 * clears the selection on success. reloadMembers calls into the adapter, so it must run after the
 * adapter is created.
 */
package app.reactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.ChangeBounds
import app.api.AppComponentHolder
import app.databinding.FragmentMemberRequestBinding
import app.live.adapters.MemberRequestsAdapter
import app.live.adapters.SelectionListener
import app.live.broadcast.AppModelManager
import app.notifications.ui.ChatMembersViewModel
import app.resources2.ViewIds
import app.ads.TranslatorHolder
import com.galvivan.live.connectivity.apiservices.ChatApiService
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.broadcast.MemberRequestsActivity
import dialogs2.AlertDialogFragment
import dialogs2.TopInfoDropDown
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import javax.inject.Inject

class MemberRequestsFragment : Fragment() {

    companion object Factory {
        /**
         * Stores position and chatId in the arguments bundle under the keys that onViewCreated
         * reads back; a fragment built without this has no arguments, and the !! reads there
         * throw.
         */
        fun newInstance(position:Int, chatId: String): MemberRequestsFragment {
            val fr = MemberRequestsFragment()

            fr.arguments = Bundle().apply {
                putInt("position", position)
                putString("chatId", chatId)
            }
            return fr
        }}

    @Inject
    lateinit var chatApiService:ChatApiService
    private val viewModel: ChatMembersViewModel by viewModels()
    private var position = 0
    private var chatId = ""
    private lateinit var adapter: MemberRequestsAdapter
    // Set when the select-all checkbox is unchecked programmatically, so the current selection is kept
    private var skipToggle = false
    private lateinit var binding: FragmentMemberRequestBinding
    init {
        // Runs in the constructor, so chatApiService is filled before any view callback can reach
        // onStateChanged.
        AppComponentHolder.getInstance().inject(this)
    }
    private var searchQuery: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMemberRequestBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A position of 0 selects pending requests and any other value selects rejected ones, both
        // in reloadMembers and in onConfirmClicked.
        position = arguments?.getInt("position", 0)!!
        chatId = arguments?.getString("chatId", "")!!
        if(position == 1){
            binding.declineText.text = AppModelManager.getInstance().getText("remove_permanent")
        }
        adapter = MemberRequestsAdapter()

        adapter.onSelect = object : SelectionListener{
            override fun onSelectionChanged(isAllSelected: Boolean) {
                // Unchecking here fires onSelectAllChanged(false), and skipToggle makes it keep
                // the remaining selection instead of clearing it; for example, deselecting one of
                // five selected users keeps the other four.
                if (!isAllSelected && binding.checkboxConfirmed.isChecked) {
                    skipToggle = true
                    requireView().findViewById<AppCompatCheckBox>(ViewIds.checkboxConfirmed).isChecked = false
                }
                if(isAllSelected && !binding.checkboxConfirmed.isChecked){
                    requireView().findViewById<AppCompatCheckBox>(ViewIds.checkboxConfirmed).isChecked = true
                }
                // Runs after the checkbox change above, whose own call hid the buttons, so they
                // come back whenever at least one user is still selected.
                updateSelectionVisibility(adapter.getSelectedUsers().isNotEmpty())
            }
        }
        binding.recyclerView.adapter = adapter
        reloadMembers()
        // Items from the flow go to adapter.submitData, while the LiveData below sets adapter.users and
        // enables select-all only for a non-empty list.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.membersFlow.collectLatest {
                adapter.submitData(it)
            }
        }

        val data = viewModel.members
        data.observe(viewLifecycleOwner){ list ->

            requireView().findViewById<AppCompatCheckBox>(ViewIds.checkboxConfirmed).isEnabled = list.isNotEmpty()
            adapter.setUsers(list)
        }

        binding.approveUsers.setOnClickListener(this::onApproveClicked)
        binding.rejectUsers.setOnClickListener(this::onConfirmClicked)
        binding.checkboxConfirmed.setOnCheckedChangeListener(this::onSelectAllChanged)


    }

    private fun onSelectAllChanged(button:CompoundButton, allSelect:Boolean){
        if(allSelect){
            adapter.selectAll()
        } else{
            if(!skipToggle){
                adapter.deselectAll()
            }else{
                skipToggle = false
            }

        }
        // Shows the buttons only while select-all is checked; an uncheck made through skipToggle
        // hides them here, and the selection listener then shows them again.
        updateSelectionVisibility (allSelect)
    }

    private fun updateSelectionVisibility (buttonsShown:Boolean){

        // Clones the current constraints, changes only buttonsLayout's visibility (0 is
        // View.VISIBLE) and applies the set under a 450 ms delayed transition so the change
        // animates.
        val transition: Transition = ChangeBounds()
        transition.duration = 450
        val set = ConstraintSet()
        set.clone(binding.root)

        if (buttonsShown) {
            set.setVisibility(binding.buttonsLayout.id, 0)
        } else {
            set.setVisibility(binding.buttonsLayout.id, ConstraintSet.GONE)
        }
        TransitionManager.beginDelayedTransition(binding.root, transition)
        set.applyTo(binding.root)
    }
    private fun onApproveClicked(v: View) {
        AlertDialogFragment.showApproveMember(requireActivity().supportFragmentManager){
            onStateChanged(ChatApiService.ApprovalRequestStatus.Approved)
        }
    }
    private fun onConfirmClicked(v: View) {
        // For pending requests the decline asks for confirmation and then rejects; for rejected
        // ones it deletes them at once.
        if (position == 0){
            AlertDialogFragment.showDeclineMember(requireActivity().supportFragmentManager){
                onStateChanged(ChatApiService.ApprovalRequestStatus.Rejected)
            }
        }
        else{
            onStateChanged(ChatApiService.ApprovalRequestStatus.Deleted)
        }
    }
    fun approve(){
        onStateChanged(ChatApiService.ApprovalRequestStatus.Approved)
    }
    fun reject(){
        onStateChanged(ChatApiService.ApprovalRequestStatus.Rejected)
    }
    fun delete(){
        onStateChanged(ChatApiService.ApprovalRequestStatus.Deleted)
    }
    fun onStateChanged(status: ChatApiService.ApprovalRequestStatus) {

        val handler = (requireActivity() as BaseActivity).exceptionHandler
        // Dispatchers.Main posts this block, so the statements after launch run first and the
        // selection is read afterwards; that is why the checkbox is unchecked with skipToggle set
        // rather than through deselectAll.
        CoroutineScope(Dispatchers.Main + handler).launch {
            val response = chatApiService.updateApprovalRequests(
                request = ChatApiService.UpdateApprovalRequest(
                    chatId,
                    phones = ArrayList(adapter.getSelectedUsers().map {
                        it.phoneNumber
                    }),
                    status
                )
            )
            if (!response.isSuccess){
                AlertDialogFragment.showNetworkError(requireActivity().supportFragmentManager)
            }
            else{
                if (requireActivity() is MemberRequestsActivity){
                    (requireActivity() as MemberRequestsActivity).requestsHandled++
                }
                // Adds the number of approved users to the cached chat's membersCount; for example,
                // 3 selected with a count of 10 gives 13. Nothing changes for other statuses or when
                // the chat or its counters are missing.
                if (status == ChatApiService.ApprovalRequestStatus.Approved) AppDatabase.requireDatabase().getUserDao().getChatById(chatId)?.let {
                    it.counters?.let { counters ->
                        counters.membersCount = counters.membersCount + adapter.getSelectedUsers().size
                        AppDatabase.requireDatabase().getUserDao().updateChat(it)
                    }
                }
                adapter.resetSelectedUsers()
            }
        }
        // These run right away, before the server answers, so the message appears and the buttons
        // hide even if the request later fails.
        showStatusSnackbar(status)
        skipToggle = binding.checkboxConfirmed.isChecked
        requireView().findViewById<AppCompatCheckBox>(ViewIds.checkboxConfirmed).isChecked = false
        updateSelectionVisibility(false)
    }
    private fun showStatusSnackbar(status: ChatApiService.ApprovalRequestStatus) {
        var message = ""
        // Only Rejected and Approved have a message; Deleted returns without showing anything.
        when (status) {
            ChatApiService.ApprovalRequestStatus.Rejected -> message = TranslatorHolder.getTranslator()("reject_member_info")
            ChatApiService.ApprovalRequestStatus.Approved -> message = TranslatorHolder.getTranslator()("approve_member_info")
            else -> return
        }
        val infoDropDown = TopInfoDropDown.factory.newInstance(
            message,
            null,
            null,
            null,
            null,
            true,
            3000
        )
        infoDropDown.show(parentFragmentManager)
    }

    fun reloadMembers() {
        // Both branches ask for the first 30 members from offset 0 with the current search query;
        // only the approval status differs.
        if (position == 0){
            viewModel.getMembersRequest = ChatApiService.GetChatMembersRequest(
                chatId,
                page = 0,
                amount = 30,
                name = searchQuery,
                filter = ChatApiService.GetGroupMembersFilter.ALL,
                approvalStatus = ChatApiService.ApprovalRequestStatus.Pending
            )
        }
        else{
            viewModel.getMembersRequest = ChatApiService.GetChatMembersRequest(
                chatId,
                page = 0,
                amount = 30,
                name = searchQuery,
                filter = ChatApiService.GetGroupMembersFilter.ALL,
                approvalStatus = ChatApiService.ApprovalRequestStatus.Rejected
            )
        }
        viewModel.resetMembers()
        adapter.refresh()

    }
    fun setSearchQuery(query: String?) {
        // The query is only stored here and takes effect on the next reloadMembers call.
        searchQuery = query
    }
}
