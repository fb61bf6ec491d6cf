/*
 * Shows a RecyclerView list of comment wrappers, each row presenting the commenter's username,
 * name, avatar and a follow toggle. onCreateViewHolder inflates each row, and ViewHolder.bind
 * fills it: it reads the current user from Util, sends taps on the name, username and image to
 * onUserClick, and shows the follow button only for other users. A follow tap first flips the
 * local follow state and redraws the label through updateFollowButton. It then saves the user and
 * passes the change to UtilsV2 along with the injected repository.
 */
package comments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.makeramen.roundedimageview.RoundedImageView
import com.galvivan.live.R
import com.galvivan.live.comments.CommentWrapper
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2

import app.ads.TranslatorHolder
import app.api.AppComponentHolder
import app.repositories.LiveRepository
import app.resources2.ViewIds

import androidx.paging.PagingDataAdapter

import javax.inject.Inject

class CommentReactionAdapter(val activity: BaseActivity) :
    PagingDataAdapter<CommentWrapper, CommentReactionAdapter.ViewHolder>(DiffCallback) {

    @Inject
    lateinit var liveRepository: LiveRepository

    init {
        // Injection runs at construction, so the lateinit liveRepository is set before any follow
        // tap hands it to UtilsV2.
        AppComponentHolder.instance.getComponent().inject(this)
    }

    /**
     * Receives the commenter's id when the username, name or avatar is tapped; while null, those
     * taps do nothing.
     */
    var onUserClick: ((String) -> Unit)? = null


    /**
     * The label comes from myUser's follow state: unfollow text if phoneNumber is already
     * followed, otherwise follow text, both looked up through the translator.
     */
    private fun updateFollowButton(itemView: View, phoneNumber: String, myUser: User) {
        if (myUser.isFollowingOtherUser(phoneNumber)) {
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.followBtn).setText(
                TranslatorHolder.translator.invoke("unfollow_user_btn")
            )
        } else {
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.followBtn).setText(
                TranslatorHolder.translator.invoke("follow_user_btn")
            )
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The item is asserted non-null, so a null entry in the submitted list throws here.
        val model = getItem(position)!!
        holder.bind(model)
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(commentWrapper: CommentWrapper) {

            val myUser = Util.getMyUser()

            updateFollowButton(itemView, commentWrapper.userDetails.phoneNumber, myUser)

            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.username).text =
                commentWrapper.userDetails.userName

            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.name).text =
                commentWrapper.userDetails.name

            Util.setUserImage(
                commentWrapper.userDetails,
                itemView.findViewById<RoundedImageView>(ViewIds.userImage),
                null,
                Util.dpToPx(40, itemView.context),
                false
            )


            // The three listeners below behave the same way: each one ignores users with status 99
            // and otherwise passes the id, which must be non-null.
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.username).setOnClickListener {
                if (commentWrapper.userDetails.status != 99) {
                    onUserClick?.invoke(commentWrapper.userDetails.id!!)
                }
            }

            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.name).setOnClickListener {
                if (commentWrapper.userDetails.status != 99) {
                    onUserClick?.invoke(commentWrapper.userDetails.id!!)
                }
            }

            itemView.findViewById<RoundedImageView>(ViewIds.userImage).setOnClickListener {
                if (commentWrapper.userDetails.status != 99) {
                    onUserClick?.invoke(commentWrapper.userDetails.id!!)
                }
            }

            // The button shows only for other users whose status is not 99; the viewer's own
            // comment, matched by phone number, hides it.
            if (commentWrapper.userDetails.phoneNumber != myUser.phoneNumber && commentWrapper.userDetails.status != 99) {
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.followBtn).visibility = View.VISIBLE

                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.followBtn).setOnClickListener {
                    // The user is reloaded on each tap, so a follow made on another row since this
                    // row was bound is counted.
                    val myUser = Util.getMyUser()

                    // A flag shared through UtilsV2 blocks new follow taps on any row while it is
                    // set, and it is set just below.
                    if (UtilsV2.isFollowUserTriggered) {
                        return@setOnClickListener
                    }

                    val followed: Boolean

                    UtilsV2.setFollowUserTriggered(true)
                    // The toggle inverts the current state: an already followed user is unfollowed
                    // and followed becomes false; otherwise followed becomes true.
                    if (myUser.isFollowingOtherUser(commentWrapper.userDetails.phoneNumber)) {
                        followed = false
                        myUser.followOtherUser(
                            commentWrapper.userDetails.phoneNumber,
                            false
                        )

                    } else {
                        followed = true
                        myUser.followOtherUser(
                            commentWrapper.userDetails.phoneNumber,
                            true
                        )

                    }

                    // The label changes before the request is handed off, so the row shows the new
                    // state at once.
                    updateFollowButton(
                        itemView,
                        commentWrapper.userDetails.phoneNumber,
                        myUser
                    )

                    // The updated user is stored before UtilsV2 sends the change, so later binds
                    // read the new follow state.
                    Util.setMyUser(myUser)
                    UtilsV2.followOtherUser(
                        commentWrapper.userDetails.phoneNumber,
                        followed,
                        activity,
                        liveRepository
                    )

                }
            } else {
                // The button is hidden explicitly because a recycled view may still show it from
                // an earlier row.
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.followBtn).visibility = View.GONE
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.comment_reaction_row, parent, false)
        return ViewHolder(view)
    }

    object DiffCallback : DiffUtil.ItemCallback<CommentWrapper>() {
        override fun areContentsTheSame(
            oldItem: CommentWrapper,
            newItem: CommentWrapper
        ): Boolean {
            // Once two rows are matched by comment id, whole-wrapper equality decides whether the
            // row is redrawn.
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: CommentWrapper,
            newItem: CommentWrapper
        ): Boolean {
            // Rows with the same comment id count as the same item, so a changed comment keeps its
            // row and is only rebound.
            return oldItem.comment.id == newItem.comment.id
        }
    }
}
