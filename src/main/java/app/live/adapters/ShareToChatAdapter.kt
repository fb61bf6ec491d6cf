/*
 * Lists users, groups and chats as share targets, each with a check mark that a tap toggles.
 * Selection lives in selectedList and selectedDisabledList, which are the caller's own lists, so
 * taps change them directly and the caller reads the result from there. Every bind repaints the
 * check mark, the disabled overlay and the click handler from those lists, so a recycled row shows
 * the state of its new item. Clicks pass through onItemSelected, which updates selectedList and
 * redraws the mark before notifying listener. User rows near the end also ask loadMoreListener for
 * more items.
 */
package app.live.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.ads.LiveUtils
import app.chat.Sharable
import app.resources2.ViewIds

import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import com.galvivan.live.R
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Group
import com.galvivan.live.models.User
import com.galvivan.live.util.Util

import tracing.ClickTracer

class ShareToChatAdapter(
    private val items: ArrayList<Sharable>,
                         val selectedList: ArrayList<Sharable>,
                         val selectedDisabledList: ArrayList<Sharable>,
                         private val checkCreditsSpentOnME: Boolean
) :
    RecyclerView.Adapter<ShareToChatAdapter.ShareViewHolder>() {

    /**
     * Optional; when null, taps still toggle selection but no one is notified.
     */
    var listener: OnSharableClickListener? = null
    private var myUser: User
    /**
     * Called only from user rows, in bindUser.
     */
    var loadMoreListener: OnLoadMoreListener? = null

    /**
     * Read-only view of the constructor flag that decides whether user rows may show the coin
     * icon.
     */
    val isCreditsCheckEnabled: Boolean
        get()  {
            return checkCreditsSpentOnME
        }

    init {
        myUser = Util.getMyUser()
    }

    interface OnSharableClickListener {
        fun onItemClick(sharable: Sharable, position: Int)
    }

    interface OnLoadMoreListener {
        fun onLoadMore(position: Int)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Items that are neither User nor Group are cast to Chat, so any other Sharable type throws
     * ClassCastException here.
     */
    override fun onBindViewHolder(holder: ShareViewHolder, position: Int) {
        when(val item = items[position]) {
            is User -> holder.bindUser(item)
            is Group -> holder.bindGroup(item)
            else -> holder.bindChat(item as Chat)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.share_to_chat_row, parent, false)
        return ShareViewHolder(view)
    }

    /**
     * Replaces any earlier listener on the reused row; the position handed on is the one captured
     * when the row was bound.
     */
    private fun setClickListener(
        itemView: View,
        sharable: Sharable,
        absoluteAdapterPosition: Int
    ) {
        // Click handling runs between the tracer's enter and exit hooks
        itemView.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                onItemSelected(sharable, itemView, absoluteAdapterPosition, view)
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }

    /**
     * A second tap on a row undoes the first; e.g. tapping an unselected chat adds it and shows
     * the check mark, and tapping again removes it and hides the mark.
     */
    private fun onItemSelected(
        sharable: Sharable,
        itemView: View,
        absoluteAdapterPosition: Int,
        view: View?
    ) {
        // Disabled items ignore taps entirely: there is no toggle, no redraw and no listener call.
        if (selectedDisabledList.contains(sharable)) return
        if(selectedList.contains(sharable)) {
            selectedList.remove(sharable)
        }
        else {
            selectedList.add(sharable)
        }
        // The mark is redrawn before the listener runs, so the listener already sees the updated
        // selectedList.
        refreshCheckMark(itemView, sharable)
        listener?.onItemClick(sharable, absoluteAdapterPosition)
    }

    /**
     * INVISIBLE rather than GONE keeps the check mark's space, so the row layout doesn't shift
     * when it is toggled.
     */
    private fun refreshCheckMark(itemView: View, sharable: Sharable) {
        if(selectedList.contains(sharable))
            itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.checkMark).visibility =
                View.VISIBLE
        else
            itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.checkMark).visibility =
                View.INVISIBLE
    }

    inner class ShareViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindChat(chat: Chat) {
            if(selectedList.contains(chat)) itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.checkMark).visibility =
                View.VISIBLE
            else itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.checkMark).visibility =
                View.INVISIBLE
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.name).text = chat.name
            // List chats always show a fixed drawable; other chats load their picture, with a
            // placeholder, only when a picture is set.
            if (chat.isList()) {
                Picasso.get().load(R.drawable.no_list_image)
                    .into(itemView.findViewById<RoundedImageView>(ViewIds.image))
            } else if (!chat.picture.isNullOrEmpty()) {
                Picasso.get().load(Util.fixImageUrl(chat.picture))
                    .placeholder(R.drawable.image_placeholder)
                    .into(itemView.findViewById<RoundedImageView>(ViewIds.image))
            } else {
                Picasso.get().cancelRequest(itemView.findViewById<RoundedImageView>(ViewIds.image))
                itemView.findViewById<RoundedImageView>(ViewIds.image).setImageDrawable(null)
            }
            // Disabled items keep their check mark but gray it out and cover the row with an
            // overlay; enabled ones get a red mark and no overlay.
            if (selectedDisabledList.contains(chat)) {
                itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.checkMark).setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.gray_4)
                )
                itemView.findViewById<View>(ViewIds.disabledOverlay).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.checkMark).setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.red)
                )
                itemView.findViewById<View>(ViewIds.disabledOverlay).visibility = View.GONE
            }
            setClickListener(itemView, chat, absoluteAdapterPosition)
        }

        fun bindGroup(group: Group) {
            if(selectedList.contains(group)) itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.checkMark).visibility =
                View.VISIBLE
            else itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.checkMark).visibility =
                View.INVISIBLE
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.name).text = group.name
            // The group picture URL gets "?w=100" appended after Util.fixImageUrl; with no
            // picture, nothing is loaded.
            if (!group.picture.isNullOrEmpty())
                Picasso.get()
                    .load(Util.fixImageUrl(group.picture) + "?w=100")
                    .into(itemView.findViewById<RoundedImageView>(ViewIds.image))
            else {
                Picasso.get().cancelRequest(itemView.findViewById<RoundedImageView>(ViewIds.image))
                itemView.findViewById<RoundedImageView>(ViewIds.image).setImageDrawable(null)
            }

            if (selectedDisabledList.contains(group)) {
                itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.checkMark).setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.gray_4)
                )
                itemView.findViewById<View>(ViewIds.disabledOverlay).visibility = View.VISIBLE
            }else{
                itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.checkMark).setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.red)
                )
                itemView.findViewById<View>(ViewIds.disabledOverlay).visibility = View.GONE
            }
            setClickListener(itemView, group, absoluteAdapterPosition)
        }

        /**
         * Unlike chat and group rows, user rows also show a coin icon and trigger paging.
         */
        fun bindUser(user: User) {
            refreshCheckMark(itemView, user)
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.name).text =
                LiveUtils.buildNameSpannable(
                    context = itemView.context,
                    name = user.name,
                    isContact = user.isContact,
                    -1,
                    -1
                )
            Util.setUserImage(
                user,
                itemView.findViewById<RoundedImageView>(ViewIds.image),
                null, Util.dpToPx(50, itemView.context),
                false
            )
            // The coin icon shows only when the adapter was built with the credits check on and
            // this user's creditSpentOnMe is above zero; a value of exactly 0.0 hides it.
            if (isCreditsCheckEnabled && user.additional.creditSpentOnMe > 0.0)
                itemView.findViewById<ImageView>(ViewIds.coinsIcn).visibility = View.VISIBLE
            else
                itemView.findViewById<ImageView>(ViewIds.coinsIcn).visibility = View.GONE

            if (selectedDisabledList.contains(user)) {
                itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.checkMark).setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.gray_4)
                )
                itemView.findViewById<View>(ViewIds.disabledOverlay).visibility = View.VISIBLE
            }else{
                itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.checkMark).setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.red)
                )
                itemView.findViewById<View>(ViewIds.disabledOverlay).visibility = View.GONE
            }
                setClickListener(itemView, user, absoluteAdapterPosition)

            // Ask for more items when the fourth-to-last row is bound
            if (absoluteAdapterPosition == itemCount - 4)
                // With 20 items this fires when position 16 is bound, and again whenever that row
                // is rebound while the count is still 20; chat and group rows never trigger it.
                loadMoreListener?.onLoadMore(absoluteAdapterPosition)
        }
    }
}
