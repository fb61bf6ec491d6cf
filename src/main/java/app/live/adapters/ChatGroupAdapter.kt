/*
 * Shows chat groups as selectable rows and lets the user mark one of them as the default live
 * group. Each bind fills in the title, the description, the check mark and the picture, then lays
 * the group's hashtags out in a single row that is cut short with a "+N more" label when it
 * overflows. The tag container's width is measured once, on the first row that gets laid out, and
 * kept in tagsWidth for every row bound after it. A click flips the isLiveGroupDefault flags in
 * the shared groups list, asks RecyclerView to rebind the rows that changed and reports the choice
 * to the listener.
 */
package app.live.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.api.ServerApi
import app.resources2.ViewIds
import com.galvivan.live.util.extensions.fixMediaPath
import com.bumptech.glide.Glide
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView
import com.galvivan.live.R
import com.galvivan.live.R.id as ResourceIds
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.models.Chat
import com.galvivan.live.models.HashTag

class ChatGroupAdapter(
    private val groups: ArrayList<Chat>,
    private val context: Context?
) : RecyclerView.Adapter<ChatGroupAdapter.ChatGroupViewHolder>() {

    /**
     * Receives the chosen chat's id, or an empty string when the user unselects the current
     * default row.
     */
    var listener: ChatSelectListener? = null
    /**
     * Usable width for the tag row, shared by all holders; zero means no container has been
     * measured yet.
     */
    private var tagsWidth = 0

    override fun getItemCount(): Int {
        return groups.size
    }

    override fun getItemId(position: Int): Long {
        // The id is just the position, so it follows the slot rather than the chat that sits in
        // it.
        return position.toLong()
    }

    override fun onBindViewHolder(holder: ChatGroupViewHolder, position: Int) {
        val groupData = groups[position]
        holder.bind(groupData)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) : ChatGroupViewHolder {
        val layoutId = R.layout.default_live_row
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(layoutId, parent, false)
        return ChatGroupViewHolder(view)
    }

    /**
     * Builds the horizontal, wrap-content row that fillTags fills with tag views and then measures
     * to detect overflow.
     */
    private fun createTagRow(context: Context): LinearLayout {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = params
        }
    }

    inner class ChatGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(chat: Chat) {
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.title).text = chat.name
            // Prefers the "hashTagDescription" value from the chat's dictionary and falls back to
            // chat.description only when that lookup returns null.
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.description).text =
                if (chat.dictionaryPull("hashTagDescription") == null) chat.description
                else chat.dictionaryPull("hashTagDescription")

            if (chat.isLiveGroupDefault) {
                itemView.findViewById<ImageView>(ViewIds.checkMark).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(ViewIds.checkMark).visibility = View.GONE
            }

            var picture = chat.picture
            // Treats null, the literal text "null" and an empty string as "no picture"; fixMediaPath
            // puts ServerApi.webUrl in front of a path not starting with "http" and asks for a size
            // of 200.
            picture = if (picture != null && picture != "null" && picture != "") {
                picture.fixMediaPath(200)
            } else null
            if (picture != null) {
                val picImage = itemView.findViewById<PorterShapeImageView>(ViewIds.image)
                // The view's tag holds the URL it last loaded, so rebinding the same chat skips a
                // new Glide request; clearing the tag in the no-picture branch makes the next real
                // URL load again.
                if (picImage.tag != picture) {
                    picImage.tag = picture
                    Glide.with(picImage.context).load(picture).into(picImage)
                }
            } else {
                val picImage = itemView.findViewById<PorterShapeImageView>(ViewIds.image)
                picImage.tag = null
                picImage.setImageResource(R.drawable.no_group_image1)
            }
            if (tagsWidth == 0) {
                // The container width is only known after the first layout pass
                val tagsContainer = itemView.findViewById<LinearLayout>(ViewIds.tagsContainer)
                val vto: ViewTreeObserver = tagsContainer.getViewTreeObserver()
                // Until the width is known, every bind of this kind adds its own listener; the
                // listener removes itself once the container reports a positive measured width and
                // then fills the tags.
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val tagsContainer = itemView.findViewById<LinearLayout>(ViewIds.tagsContainer)
                        if (tagsContainer.measuredWidth > 0) {
                            tagsWidth = tagsContainer.measuredWidth
                            tagsContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            fillTags(tagsContainer, chat, itemView.context)
                        }
                    }
                })
            } else {
                fillTags(itemView.findViewById<LinearLayout>(ViewIds.tagsContainer), chat, itemView.context)
            }
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.membersCount).text = "${chat.counters.membersCount}"
            // Tapping the default row clears it and reports an empty id; tapping any other row
            // first resets the other flags, then marks this chat, redraws it and reports its id.
            itemView.setOnClickListener {
                if (chat.isLiveGroupDefault) {
                    chat.isLiveGroupDefault = false
                    listener?.onChatSelected("")
                    notifyItemChanged(absoluteAdapterPosition)
                } else {
                    clearDefaultFlags()
                    chat.isLiveGroupDefault = true
                    notifyItemChanged(absoluteAdapterPosition)
                    listener?.onChatSelected(chat.id)
                }
            }
        }
    }

    interface ChatSelectListener {
        fun onChatSelected( chatId : String? )
    }

    /**
     * Adds tag views one at a time and re-measures the row unconstrained after each one, stopping
     * at the first tag that pushes the row past tagsWidth.
     */
    @SuppressLint("SetTextI18n", "ClickableViewAccessibility", "InflateParams")
    private fun fillTags(tagsContainer: LinearLayout, chat: Chat, context: Context) {
        val tags: ArrayList<*>? = chat.getTags(false)
        // Clears tags left over from whatever chat this recycled row showed before.
        tagsContainer.removeAllViews()
        val tagRow = createTagRow(context)

        if (tags != null) {
            for (i in tags.indices) {
                val hashTag = tags[i] as HashTag
                val inflater = context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater

                @SuppressLint("InflateParams")
                val layout = inflater.inflate(R.layout.hashtag_unit, null)

                val editDescription = layout.findViewById<TextView>(ResourceIds.editDescription)
                editDescription.visibility = View.GONE

                val tvName = layout.findViewById<TextView>(ResourceIds.tvName)
                tvName.textSize = 16F
                tvName.text = "#${hashTag.text}"
                tvName.setTextColor(ContextCompat.getColor(context, R.color.searcg_group_tag))
                tvName.setBackgroundColor(Color.parseColor("#00000000"))
                tvName.setPadding(5, 0, 0, 0)
                tvName.tag = hashTag
                tagRow.addView(layout)
                tagRow.measure(0, 0)
                // The tag that overflowed is removed and replaced by a label counting the
                // remaining tags; if the row is still too wide, the tag just before the label is
                // dropped as well.
                if (tagRow.measuredWidth > tagsWidth) {
                    // The row overflows: drop the last tag(s) and show a "+N more" label instead
                    tagsContainer.addView(tagRow)
                    tagRow.removeView(layout)

                    val tv = TextView(context)
                    tv.setLines(1)
                    tv.text = "+ ${tags.size - i} more"
                    val tvParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                    tvParams.setMargins(5, 0, 0, 0)
                    tv.layoutParams = tvParams
                    tv.gravity = Gravity.CENTER_VERTICAL
                    tv.setTextColor(ContextCompat.getColor(context, R.color.searcg_group_tag))
                    tv.textSize = 15f
                    tagRow.addView(tv)
                    tagRow.measure(0, 0)
                    if (tagRow.measuredWidth > tagsWidth && tagRow.childCount > 1) {
                        tagRow.removeViewAt(tagRow.childCount-2)
                        tv.text = "+ ${tags.size - i + 1} more"
                    }
                    break
                }
            }
        }
        // Removes anything added during the loop, so the container always ends up holding exactly
        // this one row.
        tagsContainer.removeAllViews()
        tagsContainer.addView(tagRow)
    }

    /**
     * Resets the flag on each row it visits that carries it and notifies those positions so their
     * check marks are redrawn; the click handler calls it before setting the new default.
     */
    private fun clearDefaultFlags() {
        val len = groups.size
        for(i in 0 until len) {
            val chat = groups[i]
            if (chat.isLiveGroupDefault) {
                chat.isLiveGroupDefault = false
                notifyItemChanged(i)
            }
        }
    }
}
