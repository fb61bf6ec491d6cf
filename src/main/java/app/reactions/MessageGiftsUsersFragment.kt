/*
 * Shows a paged list of the users who sent truffles on one message. newInstance packs the screen
 * type, message and chat owner into arguments, and onViewCreated unpacks them. It builds the
 * recycler only when a chat owner is present, then calls configureRequest. That method fills the
 * shared view model request and starts collecting its users flow into the adapter.
 * notifyAdapterChanged lets the host reload the list later. configureRequest reads both lateinit
 * fields, so message and chatOwner must be set before it runs.
 */
package app.reactions

import app.live.adapters.GiftListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.inject.ChatOrMessageTrufflesPagerViewModel

class MessageGiftsUsersFragment : Fragment() {
    /**
     * Values 1 to 4 choose the request type in configureRequest; 1 matches the argument default.
     */
    private var screenType: Int = 1
    private lateinit var message: Message
    private lateinit var chatOwner: String

    private val viewModel: ChatOrMessageTrufflesPagerViewModel by viewModels()
    /**
     * Read once, when the fragment is constructed, and compared by phone number against the chat
     * owner.
     */
    private val currentUser: User = Util.getMyUser()

    /**
     * Configure viewModel request according to [screenType] and [message] data.
     */
    private fun configureRequest() {
        viewModel.request.chatId = message.chatId
        // Starting at page 0 makes every configuration list from the first page.
        viewModel.request.page = 0
        viewModel.request.messageId = message.messageId
        // getMy is true only when the current user's phone number equals chatOwner.
        viewModel.request.isGetMy = chatOwner == currentUser.phoneNumber

        // Include the current user unless they already sent truffles, the screen type is 4 or they own the chat.
        if (!message.didISendTruffles && screenType != 4 && currentUser.phoneNumber != chatOwner) {
            viewModel.request.addMyUser = true
        }

        // Screen types: 1 gifts and tips, 2 only tips, 3 only gifts, 4 by content.
        when (screenType) {
            4 -> viewModel.request.type = LiveAPIServices.GetTrufflesTrsType.BY_CONTENT
            2 -> viewModel.request.type = LiveAPIServices.GetTrufflesTrsType.ONLY_TIPS
            3 -> viewModel.request.type = LiveAPIServices.GetTrufflesTrsType.ONLY_GIFTS

            // For example, screen type 1 with uncoverCost 5 gives BY_CONTENT, while uncoverCost 0
            // gives GIFTS_AND_TIPS. Any screen type outside 1 to 4 leaves the type unchanged.
            1 -> viewModel.request.type = if (message.uncoverCost > 0)
                LiveAPIServices.GetTrufflesTrsType.BY_CONTENT
            else  LiveAPIServices.GetTrufflesTrsType.GIFTS_AND_TIPS
        }

        // Collection is bound to the view's lifecycleScope. collectLatest drops an unfinished
        // submission when newer paging data arrives. Data is ignored while the recycler has no
        // adapter.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.usersFlow.collectLatest {
                if (recycler.adapter != null)  (recycler.adapter!! as GiftListAdapter).submitData(it)
            }
        }
    }

    private fun setupRecycler() {
        context?.let {
            recycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The adapter needs the message's chatId, and the non-null assertion throws if it is
            // missing.
            recycler.adapter = GiftListAdapter(requireContext(), message.chatId!!)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_message_gifts_users,
            container,
            false
        )

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (arguments != null) {
            screenType =  requireArguments().getInt("screenType", 1)

            // Without a message argument nothing is configured and the list stays empty.
            if (!requireArguments().containsKey("message")) return
            message = requireArguments().getParcelable("message")!!

            // The recycler gets an adapter only when a chat owner is supplied.
            if (requireArguments().containsKey("chatOwner")) {
                chatOwner = requireArguments().getString("chatOwner", "")
                setupRecycler()
            }

            configureRequest()
        }
    }

    fun notifyAdapterChanged() {

        // The safe call on recycler avoids a crash when this runs without a view.
        if (recycler?.adapter != null)  (recycler.adapter as GiftListAdapter).refresh()
    }

    companion object {
        fun newInstance(
            screenType: Int,
            message: Message,
            chatOwner: String,
            lastOpenedMills: Long,
        ): MessageGiftsUsersFragment {
            val fragment = MessageGiftsUsersFragment()
            val args = Bundle()
            args.putInt("screenType", screenType)
            args.putParcelable("message", message)
            args.putLong("lastOpenedMills", lastOpenedMills)
            args.putString("chatOwner", chatOwner)
            fragment.arguments = args
            return fragment
        }
    }
}

// The views of fragment_message_gifts_users, looked up by id.
private val MessageGiftsUsersFragment.recycler get() = RecyclerView::class.java.cast(view?.findViewById<View>(R.id.recycler))
