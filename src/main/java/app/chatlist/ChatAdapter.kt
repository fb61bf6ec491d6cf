/*
 * Shows a fixed list of chats as rows, each with a name, an image and a check mark on the row
 * whose id equals selectedItemId. Clicks go to the optional listener with the chat and its
 * position. The adapter itself never changes the selection.
 */
package app.chatlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ShareToChatRowBinding
import com.bumptech.glide.Glide
import com.galvivan.live.models.Chat
import com.galvivan.live.util.extensions.fixMediaPath

class ChatAdapter(
    private val items: ArrayList<Chat>,
    var selectedItemId: String?
) : RecyclerView.Adapter<ChatAdapter.ChatViewHolder>() {
    interface OnChatClickListener {
        fun onChatClick(selectedChat: Chat, position: Int)
    }

    /**
     * While this is null, row clicks do nothing because the call goes through a safe call.
     */
    var listener: OnChatClickListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val model = items[position]

        holder.bind(model)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val binding = ShareToChatRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChatViewHolder(binding)
    }

    inner class ChatViewHolder(private val binding: ShareToChatRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(model: Chat) {
            binding.apply {
                name.text = model.name
                Glide.with(root.context)
                    .load(model.picture?.fixMediaPath())
                    .into(binding.image)
                // The check is made only when a row binds, so changing selectedItemId shows on
                // screen only after the rows are bound again.
                if (model.id == selectedItemId) {
                    checkMark.visibility = View.VISIBLE
                } else {

                    checkMark.visibility = View.GONE
                }
                root.setOnClickListener {
                    // absoluteAdapterPosition is read when the click happens, not when the row
                    // binds, so it reflects the row's position at click time.
                    listener?.onChatClick(model, absoluteAdapterPosition)
                }
            }

        }
    }
}
