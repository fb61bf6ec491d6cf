/*
 * Shows a paged list of reaction comments for one live item, optionally narrowed to a single
 * original comment and a like type. newInstance packs the arguments, and onViewCreated unpacks
 * them. onViewCreated then installs the adapter before observeViewModel starts collecting pages,
 * because the collector casts the recycler's existing adapter. The filters live on the view
 * model's request object. onCommentUpdated rewrites the comment filter and refreshes the adapter
 * so the list reloads with it.
 */
package comments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.inject.CommentsViewModel
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.comments.Comment
import com.galvivan.live.comments.CommentWrapper
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.entities.LiveItem
import gui.chat.actions.ActivityNavigator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CommentReactionsFragment : Fragment() {
    private val viewModel: CommentsViewModel by viewModels()
    private lateinit var liveId: String
    private var commentId: String? = null
    private lateinit var broadcasterId: String

    /**
     * The default None leaves the request's like type unset, so reactions are not filtered by
     * type.
     */
    private var likeType: LiveItem.LikeType = LiveItem.LikeType.None

    companion object {
        fun newInstance(
            likeType: LiveItem.LikeType,
            liveId: String,
            commentId: String?,
            broadcasterId: String,
        ): CommentReactionsFragment {
            val fragment = CommentReactionsFragment()
            val args = Bundle()
            // The enum is stored as its int value and mapped back with fromInt when the view is
            // created.
            args.putInt("likeType", likeType.value)
            args.putString("commentId", commentId)
            args.putString("liveId", liveId)
            args.putString("broadcasterId", broadcasterId)
            fragment.arguments = args
            return fragment
        }
    }

    private fun observeViewModel() {
        viewModel.apply {
            request.liveId = liveId
            // "-1" and "null" stand for a missing comment id
            if (!commentId.isNullOrEmpty() && commentId != "-1" && commentId != "null")
                request.originalComment = commentId
            request.commentType = Comment.CommentType.Reaction
            // Only a real like type is written, so an unfiltered request keeps whatever like type
            // it already had.
            if (likeType != LiveItem.LikeType.None) request.likeType = likeType
        }


        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops the handling of an older page stream when a newer one arrives.
            viewModel.pagingData.collectLatest {
                val adapter = requireView().findViewById<RecyclerView>(ViewIds.recycler).adapter as CommentReactionAdapter
                adapter.submitData(it)
            }
        }

    }

    private fun setupRecyclerView() {
        val baseActivity = requireActivity() as BaseActivity
        val adapter = CommentReactionAdapter(baseActivity)
        requireView().findViewById<RecyclerView>(ViewIds.recycler).addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        // Tapping a user in a row opens that user's profile.
        adapter.onUserClick = { user ->
            ActivityNavigator.instance.openProfilePager(requireActivity() as AppCompatActivity, user, false, -1, false)
        }
        requireView().findViewById<RecyclerView>(ViewIds.recycler).adapter = adapter
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_comment_reaction, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {

            // A missing key falls back to None's value. An int that fromInt cannot map makes the
            // !! throw.
            likeType = LiveItem.LikeType.fromInt(requireArguments().getInt("likeType", LiveItem.LikeType.None.value))!!
            // liveId and broadcasterId must be supplied or the !! throws, while commentId may be
            // null.
            liveId = requireArguments().getString("liveId")!!
            commentId = requireArguments().getString("commentId")
            broadcasterId = requireArguments().getString("broadcasterId")!!


            // This order matters: the collector started in observeViewModel casts the adapter that
            // setupRecyclerView installs.
            setupRecyclerView()
            observeViewModel()

        }
    }


    fun onCommentUpdated(originalComment: CommentWrapper?) {
        // Skips everything when the fragment is not attached.
        if (!isAdded) return
        if (originalComment != null) {
            val commentId = originalComment.comment.id
            // Uses the same sentinel rule as observeViewModel. A null wrapper or an invalid id
            // clears the filter, so reactions are no longer limited to one comment.
            if (!commentId.isNullOrEmpty() && commentId != "null" && commentId != "-1") {
                viewModel.request.originalComment = commentId
            } else viewModel.request.originalComment = null
        } else viewModel.request.originalComment = null
        // The adapter is null until setupRecyclerView runs. Refreshing it reloads the pages with
        // the updated request.
        if (requireView().findViewById<RecyclerView>(ViewIds.recycler).adapter != null) {
            val adapter = requireView().findViewById<RecyclerView>(ViewIds.recycler).adapter as CommentReactionAdapter
            adapter.refresh()
        }

    }


}
