/*
 * Binds chat background items into grid cells that show an image plus chosen, default, add and
 * edit markers. Position 0 is the custom-photo slot: if a file exists at the SdCardManager custom
 * path, that image is loaded and the item is marked editable; otherwise its bundled drawable is
 * shown and it is marked for adding. Other positions resolve bgUrl as a resource name. The chosen
 * marker comes from an object stored under "chosen_chat_background". Binding mutates the item
 * flags that the click handlers read later to pick a ChatBgClickListener callback.
 */
package chatbg

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.live.broadcast.AppPreferences
import app.live.broadcast.SdCardManager
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.customviews.SquareImageView
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.models.ChatBgItem
import tracing.ClickTracer
import com.nostra13.universalimageloader.core.ImageLoader
import java.io.File

/**
 * The list passed in is kept by reference, so flag changes made during binding land on the
 * caller's items.
 */
class ChatBackgroundAdapter(
    context: Context,
    bgList: ArrayList<ChatBgItem>,
    onItemClicked: ChatBgClickListener
) :
    RecyclerView.Adapter<ChatBackgroundAdapter.ChatBgViewHolder>() {

    private var chatBackgrounds: ArrayList<ChatBgItem> = ArrayList()
    private var context: Context
    private var listener: ChatBgClickListener


    /**
     * The image click calls onAddPhotoClicked when the item's isAddPhoto is set, and
     * onBackgroundSelected otherwise; only the edit icon calls onEditPhotoClicked.
     */
    interface ChatBgClickListener {
        fun onBackgroundSelected(chatBgItem: ChatBgItem)
        fun onAddPhotoClicked(chatBgItem: ChatBgItem)
        fun onEditPhotoClicked(chatBgItem: ChatBgItem)
    }

    init {
        chatBackgrounds = bgList
        this.context = context
        listener = onItemClicked
    }

    /**
     * The inflated layout must contain every ViewIds view looked up here.
     */
    class ChatBgViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var bgImage: SquareImageView = view.findViewById(ViewIds.bgImage)
            private set
        val chosenIcon: ImageView = view.findViewById(ViewIds.chosenBg)
        val addIcon: ImageView = view.findViewById(ViewIds.addBg)
        val defaultLabel: TextViewFontNunitoRegular = view.findViewById(ViewIds.defaultBg)
        val editIcon: ImageView = view.findViewById(ViewIds.editBg)

    }


    override fun onBindViewHolder(holder: ChatBgViewHolder, position: Int) {

        var item = chatBackgrounds[position]

        // Read on every bind; the stored object must itself have isChosen set and share the
        // itemId. This step only turns the flag on.
        var lastSelected = AppPreferences.getInstance()
            .getObject("chosen_chat_background", ChatBgItem::class.java)
        if (lastSelected != null && lastSelected.isChosen && lastSelected.itemId == item.itemId) {
            item.isChosen = true
        }

        if (position == 0) {
            val customFileDirectory = File(
                SdCardManager.getInstance(context).customChatBgPath
            )
            if (customFileDirectory.exists()) {
                ImageLoader.getInstance().displayImage(
                    ("file://" + SdCardManager.getInstance(
                        context
                    )
                        .customChatBgPath),
                    holder.bgImage
                );
                item.isEditPhoto = true
            }else{
                item.isAddPhoto = true
                item.isEditPhoto = false
                item.isChosen = false
                // With a null type, bgUrl must carry the type in its name, for example
                // "drawable/name"; getIdentifier returns 0 when nothing matches.
                val drawableResourceId = context.resources.getIdentifier(
                    item.bgUrl,
                    null,
                    context.packageName
                )
                val drawable = ContextCompat.getDrawable(context, drawableResourceId)
                holder.bgImage.setImageDrawable(drawable)
            }
        } else {
            val drawableResourceId = context.resources.getIdentifier(
                item.bgUrl,
                null,
                context.packageName
            )
            val drawable = ContextCompat.getDrawable(context, drawableResourceId)
            holder.bgImage.setImageDrawable(drawable)
        }

        if(item.isDefault){
            holder.defaultLabel.visibility = View.VISIBLE
        }else{
            holder.defaultLabel.visibility = View.GONE
        }
        if (item.isChosen) {
            holder.chosenIcon.visibility = View.VISIBLE
        } else {
            holder.chosenIcon.visibility = View.GONE
        }
        // The edit icon wins whenever isEditPhoto is set; the add icon shows only for add items
        // that are not editable.
        if (item.isAddPhoto && !item.isEditPhoto) {
            holder.addIcon.visibility = View.VISIBLE
            holder.editIcon.visibility = View.GONE
        } else if (item.isEditPhoto) {
            holder.addIcon.visibility = View.GONE
            holder.editIcon.visibility = View.VISIBLE
        } else {
            holder.addIcon.visibility = View.GONE
            holder.editIcon.visibility = View.GONE
        }

        // The handler captures this item, so its flags are read at click time, not at bind time.
        holder.bgImage.setOnClickListener {
            ClickTracer.onClickEnter(it)
            // try/finally makes onClickExit run even if the listener throws, keeping ClickTracer
            // enter and exit paired.
            try {
                if (item.isAddPhoto) {
                    listener.onAddPhotoClicked(item)
                } else {
                    listener.onBackgroundSelected(item)
                }
            } finally {
                ClickTracer.onClickExit()
            }
        }
        holder.editIcon.setOnClickListener {
            ClickTracer.onClickEnter(it)
            try {
                listener.onEditPhotoClicked(item)
            } finally {
                ClickTracer.onClickExit()
            }
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatBgViewHolder {
        val v =
            LayoutInflater.from(context).inflate(R.layout.chat_bg_grid_item, parent, false)
        return ChatBgViewHolder(v)
    }

    override fun getItemCount(): Int {
        // Counts the shared list, so the caller must notify the adapter after changing it.
        return chatBackgrounds.size
    }

}
