/*
 * Renders comments and their nested replies into rows that all use one comment layout, and passes
 * every user action out through optional callbacks. Rows are diffed first by comment id and then
 * by wrapper equality. Binding a top-level row fills its name, text, time, avatar and likes. It
 * then builds each loaded reply by running the same binding on a freshly inflated copy of the
 * layout. Expanding replies takes two steps: a tap on the reply count sets a flag on the wrapper
 * and asks the host to load replies, and the next bind consumes that flag.
 */
package comments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.ads.translator

import com.makeramen.roundedimageview.RoundedImageView
import com.galvivan.live.R
import com.galvivan.live.comments.CommentWrapper
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.customviews.TextViewFontNunitoSemiBold
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2

import net.cachapa.expandablelayout.ExpandableLayout

import androidx.paging.PagingDataAdapter

import app.resources2.ViewIds

/**
 * The LiveItem passed in is read only for its creator, which is compared with each commenter's
 * phone to mark the broadcaster's own comments.
 */
class CommentAdapter(private val liveItem: LiveItem) : PagingDataAdapter<CommentWrapper, CommentAdapter.CommentViewHolder>(
    CommentDiffCallback
) {
    /**
     * Every callback starts null and is called with a safe call, so a tap whose listener is unset
     * does nothing. Each setter below replaces any earlier listener.
     */
    private var likeListener: ((String, LiveItem.LikeType)->Unit)? = null
    private var replyExpandListener: ((CommentWrapper, Int)->Unit)? = null
    private var firstItemListener: ((CommentWrapper)->Unit)? = null
    private var showRepliesListener: ((CommentWrapper, Int)->Unit)? = null
    private var showMoreListener: ((CommentWrapper)->Unit)? = null
    private var phoneClickListener: ((String)->Unit)? = null
    private var commentListener: ((CommentWrapper, LiveItem.LikeType)->Unit)? = null
    private var longClickListener: ((CommentWrapper, Int)->Unit)? = null
    private var retry: (()->Unit)? = null

    object CommentDiffCallback : DiffUtil.ItemCallback<CommentWrapper>() {
        /**
         * Identity is the comment id alone, so a toggled like or newly loaded replies keep the
         * same row and only trigger a content comparison.
         */
        override fun areItemsTheSame(oldItem: CommentWrapper, newItem: CommentWrapper): Boolean {
            return oldItem.comment.id == newItem.comment.id
        }

        override fun areContentsTheSame(oldItem: CommentWrapper, newItem: CommentWrapper): Boolean {
            // Which fields count here is decided by CommentWrapper's own equals.
            return oldItem == newItem
        }
    }

    inner class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Passes the holder's absolute position at bind time, and the click lambdas capture it
         * until the row is bound again.
         */
        fun bind(commentWrapper: CommentWrapper) {
            bindCommentView(commentWrapper, itemView, absoluteAdapterPosition)
        }

    }


    /**
     * Binds one comment into any view inflated from the comment layout. List rows and the reply
     * views nested inside them both use it, so replies report their parent's position to the same
     * listeners.
     */
    private fun bindCommentView(commentWrapper: CommentWrapper, itemView: View, absoluteAdapterPosition: Int) {
        itemView.findViewById<TextViewFontNunitoBold>(ViewIds.userName).setText(commentWrapper.userDetails.name)
        itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.commentText)
                .setText(commentWrapper.comment.text)

        // Runs after the text is set, so the 5-line limit with translated more/less toggles
        // applies to this comment's text.
        UtilsV2.makeTextViewResizable(
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.commentText),
                5,
                translator("lv_comment_text_more"),
                translator("lv_comment_text_less")
        )
        itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.timeText)
                .setText(DateUtil.getFormattedDateForRecordedBroadcast(commentWrapper.comment.createdAt))

        // status 99 marks a deleted user
        itemView.findViewById<TextViewFontNunitoBold>(ViewIds.userName).setOnClickListener {
            // Otherwise the host receives the commenter's phone number; the avatar tap below
            // behaves the same way.
            if(commentWrapper.userDetails.status == 99) return@setOnClickListener
            phoneClickListener?.invoke(commentWrapper.userDetails.phoneNumber)
        }

        itemView.findViewById<RoundedImageView>(ViewIds.userImage).setOnClickListener {
            if(commentWrapper.userDetails.status == 99) return@setOnClickListener
            phoneClickListener?.invoke(commentWrapper.userDetails.phoneNumber)
        }

        // An avatar is loaded at 40 dp only for users who are not deleted; deleted users get the
        // fixed placeholder drawable.
        if (commentWrapper.userDetails.status != 99)
            Util.setUserImage(commentWrapper.userDetails, itemView.findViewById<RoundedImageView>(ViewIds.userImage), null, Util.dpToPx(40, itemView.context), false)
        else itemView.findViewById<RoundedImageView>(ViewIds.userImage).setImageResource(R.drawable.deleted_user)

        // The cam badge shows only when the commenter's phone equals the creator. Every other case
        // hides it, which also resets a recycled view that last showed a creator comment.
        if(commentWrapper.comment.commenterPhone == liveItem.creator) {
            itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.cam).visibility = View.VISIBLE
        } else {
            if(commentWrapper.userDetails.privacy?.showMyViewerLevel != true) {
                itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.cam).visibility = View.GONE
            } else {
                itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.cam).visibility = View.GONE
            }
        }

        bindLikes(itemView, commentWrapper)

        if (commentWrapper.comment.repliesCount > 0) {
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.numReplies).visibility = View.VISIBLE
            // The count replaces the <$num$> placeholder in the translated template; for 3 replies
            // the template shows 3 there.
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.numReplies).text = translator("lv_comment_replies_cnt")
                    .replace("<\$num\$>", commentWrapper.comment.repliesCount.toString())
            // A load is requested only while no replies are held. A null list is first swapped for
            // an empty one, the expand flag is set for bindReplies, and the host gets the wrapper
            // and position. Once replies are present, further taps do nothing.
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.numReplies).setOnClickListener {
                if (commentWrapper.replies == null) commentWrapper.replies = arrayListOf()
                if(commentWrapper.replies!!.isEmpty()) {
                    commentWrapper.expandRepliesView = true
                    replyExpandListener?.invoke(commentWrapper, absoluteAdapterPosition)
                }
            }

            bindReplies(commentWrapper, itemView, absoluteAdapterPosition)
        } else {
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.numReplies).visibility = View.GONE
            // Rows are recycled, so the handler from an earlier comment must be cleared here.
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.numReplies).setOnClickListener(null)
            itemView.findViewById<View>(ViewIds.repliesContainer).visibility = View.GONE
        }

        // Replies hide their own reply controls and nested container. They then get different
        // constraints: the comment container ends 16 dp from the parent end (0 is the parent id in
        // ConstraintSet), and the avatar is indented by 55 dp.
        if(commentWrapper.isReply()) {
            itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.replyArrow).visibility = View.GONE
            itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.replyText).visibility = View.GONE
            itemView.findViewById<View>(ViewIds.repliesContainerExpandable).visibility = View.GONE

            // Cloning copies the layout's current constraints, so only the two changes below are
            // applied.
            val set = ConstraintSet()
            set.clone(itemView.findViewById<ConstraintLayout>(ViewIds.rootLayout))

            set.connect(itemView.findViewById<View>(ViewIds.commentContainer).id, ConstraintSet.END, 0, ConstraintSet.END, Util.dpToPx(16, itemView.context))
            set.setMargin(itemView.findViewById<RoundedImageView>(ViewIds.userImage).id, ConstraintSet.START, Util.dpToPx(55, itemView.context))

            set.applyTo(itemView.findViewById<ConstraintLayout>(ViewIds.rootLayout))
        } else {
            itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.replyArrow).visibility = View.VISIBLE
            itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.replyText).visibility = View.VISIBLE
            itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.replyArrow).setOnClickListener {
                showRepliesListener?.invoke(commentWrapper, absoluteAdapterPosition)
            }
            itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.replyText).setOnClickListener {
                showRepliesListener?.invoke(commentWrapper, absoluteAdapterPosition)
            }
            // This fires on every bind at position 0, not once.
            if(absoluteAdapterPosition == 0)
                firstItemListener?.invoke(commentWrapper)
        }

        // The more button and a long press both report to longClickListener. Returning true
        // consumes the long press, so no plain click follows it.
        itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.moreBtn).setOnClickListener {
            longClickListener?.invoke(commentWrapper, absoluteAdapterPosition)
        }

        itemView.setOnLongClickListener {
            longClickListener?.invoke(commentWrapper, absoluteAdapterPosition)
            true
        }

        // A plain tap anywhere on the row calls the retry callback.
        itemView.setOnClickListener {
            retry?.invoke()
        }
    }

    /**
     * The count shows only when it is above zero. The icon is full for Like and grey for None; any
     * other reaction leaves the icon as it was.
     */
    private fun bindLikes(itemView: View, commentWrapper: CommentWrapper) {
        if(commentWrapper.comment.likesCount > 0) {
            itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.fireCount).visibility = View.VISIBLE
            itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.fireCount).text = commentWrapper.comment.likesCount.toString()
        } else itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.fireCount).visibility = View.GONE

        when(commentWrapper.myReactionToComment) {
            LiveItem.LikeType.Like -> {
                itemView.findViewById<ImageView>(ViewIds.fireIcon).setImageResource(R.drawable.ic_fire_full)
            }
            LiveItem.LikeType.None -> {
                itemView.findViewById<ImageView>(ViewIds.fireIcon).setImageResource(R.drawable.ic_fire_full_grey)
            }
            else -> {}
        }

        // The wrapper toggles itself first, then the listener gets the updated reaction. The row
        // is redrawn at once, without waiting for a list update, and rebinding reattaches this
        // handler.
        itemView.findViewById<ImageView>(ViewIds.fireIcon).setOnClickListener {
            commentWrapper.likeClicked()
            likeListener?.invoke(commentWrapper.comment.id, commentWrapper.myReactionToComment)
            bindLikes(itemView, commentWrapper)
        }
        // A tap on the count goes to the reaction listener with Like, separate from toggling.
        itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.fireCount).setOnClickListener {
            commentListener?.invoke(commentWrapper, LiveItem.LikeType.Like)
        }
    }

    private fun bindReplies(commentWrapper: CommentWrapper, itemView: View, absoluteAdapterPosition: Int) {
        if(commentWrapper.replies == null || commentWrapper.replies!!.isEmpty()) {
            itemView.findViewById<View>(ViewIds.repliesContainer).visibility = View.GONE
        } else {
            // Clears the replies and any show-more button left by an earlier bind of this recycled
            // row before adding them again.
            itemView.findViewById<LinearLayout>(ViewIds.repliesContainer).removeAllViews()
            itemView.findViewById<View>(ViewIds.repliesContainer).visibility = View.VISIBLE

            for(reply in commentWrapper.replies!!) {
                // Each reply gets its own layout and is attached only through addView, because
                // attachToRoot is false. It is bound recursively with the parent's position.
                val currentReplyLayout = LayoutInflater.from(itemView.context).inflate(R.layout.comment_layout,
                    itemView.findViewById<LinearLayout>(ViewIds.repliesContainer), false) as ConstraintLayout
                bindCommentView(reply, currentReplyLayout, absoluteAdapterPosition)
                itemView.findViewById<LinearLayout>(ViewIds.repliesContainer).addView(currentReplyLayout)
            }

            // The flag is consumed once. The first bind with loaded replies after a count tap
            // passes true to expand (animated), and later binds pass false (at once).
            if(commentWrapper.expandRepliesView) {
                commentWrapper.expandRepliesView = false
                itemView.findViewById<ExpandableLayout>(ViewIds.repliesContainerExpandable).expand(true)
            } else {
                itemView.findViewById<ExpandableLayout>(ViewIds.repliesContainerExpandable).expand(false)
            }

            // Appended after the replies, so the button always comes last.
            if(commentWrapper.showShowMore) addShowMoreButton(itemView, commentWrapper)
        }
    }

    private fun addShowMoreButton(itemView: View, commentWrapper: CommentWrapper) {
        // Built in code rather than inflated: bold, 13sp, with the translated label.
        val button = TextViewFontNunitoBold(itemView.context).apply {
            text = translator("lv_show_more_replies_to_comment")
            setTextColor(ContextCompat.getColor(itemView.context, R.color.prof_text_color_4))
            textSize = 13f
        }
        // LinearLayout params are used because the container is a LinearLayout; the WRAP_CONTENT
        // constants hold the same value in both classes.
        val marginParams = LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        marginParams.topMargin = Util.dpToPx(5, itemView.context)
        itemView.findViewById<LinearLayout>(ViewIds.repliesContainer).addView(button, marginParams)
        // The button removes itself before notifying the host, so it cannot fire twice while more
        // replies load. A later bind adds it again if showShowMore is still true.
        button.setOnClickListener {
            itemView.findViewById<LinearLayout>(ViewIds.repliesContainer).removeView(button)
            showMoreListener?.invoke(commentWrapper)
        }
    }

    /**
     * Top-level rows and replies share this layout, which is why bindCommentView hides the reply
     * controls on replies.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.comment_layout, parent, false)
        return CommentViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        // If getItem yields null, the holder keeps whatever it last showed.
        getItem(position)?.let { holder.bind(it) }
    }

    /**
     * Called when the like count is tapped, not when the fire icon is toggled.
     */
    fun setReactionListener(listener: (CommentWrapper, LiveItem.LikeType)->Unit) {
        commentListener = listener
    }

    fun setFirstItemListener(listener: (CommentWrapper)->Unit) {
        firstItemListener = listener
    }

    fun setRetryListener(listener: () -> Unit) {
        retry = listener
    }

    fun setReplyExpandListener(listener: (CommentWrapper, Int)->Unit) {
        replyExpandListener = listener
    }

    fun setLongClickListener(listener: (CommentWrapper, Int)->Unit) {
        longClickListener = listener
    }

    /**
     * Receives the comment id and the reaction after the wrapper's own toggle.
     */
    fun setLikeListener(listener: (String, LiveItem.LikeType)->Unit) {
        likeListener = listener
    }

    fun setShowRepliesListener(listener: (CommentWrapper, Int)->Unit)  {
        showRepliesListener = listener
    }

    /**
     * Called after the show-more button has removed itself.
     */
    fun setShowMoreListener(listener: (CommentWrapper)->Unit)  {
        showMoreListener = listener
    }

    fun setPhoneClickListener(listener: (String)->Unit) {
        phoneClickListener = listener
    }
}
