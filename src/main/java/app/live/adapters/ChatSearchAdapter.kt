/*
 * Shows chats in a RecyclerView, narrows them by name on request and passes a tapped chat to
 * onPressed. Each row shows the chat name and a list of the other participants' names, looked up
 * from the local database by phone.
 */
package app.live.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Chat
import com.galvivan.live.util.Util
import java.util.Locale

class ChatSearchAdapter(
    private var listsList: List<Chat>,
    private val onPressed: (Chat) -> Unit
) : RecyclerView.Adapter<ChatSearchAdapter.ChatViewHolder>() {

    /**
     * Starts as the full list; filter replaces it.
     */
    private var filteredChats: List<Chat> = listsList

    private fun onItemClick(
        chat: Chat, view: View) {
        onPressed(chat)
    }

    /**
     * Always filters the full list, so each query starts fresh. Matching is a case-insensitive
     * substring search in the default locale. Chats with no name never match, and an empty query
     * keeps every named chat; for example "ann" matches "Anna" and "Joanne".
     */
    fun filter(query: String) {
        val filtered = listsList.filter { chat ->
            chat.name?.lowercase(Locale.getDefault())
                ?.contains(query.lowercase(Locale.getDefault())) == true
        }

        filteredChats = filtered
        notifyDataSetChanged()
    }

    /**
     * Skips the user's own phone and phones with no stored entry, building " Ann, Bob," and then
     * trimming the trailing comma to "Ann, Bob". With no names the result is empty.
     */
    private fun joinRecipientNames(chat: Chat): String {

        return StringBuilder().also { sb ->

            chat.phones.forEach { phone ->
                if (phone != Util.getMyUser().phoneNumber) {
                    AppDatabase
                        .getInstance()
                        .notificationDao
                        .getUserByPhone(phone)
                        ?.let { notification ->
                            sb.append(" ${notification.name},")
                        }

                }
            }
        }

            .toString()

            //remove final comma
            .let { names ->
                if (names.trim().endsWith(",")) names.trim().removeSuffix(",") else names
            }
    }

    class ChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.recipient_contact_row_name)
        val stateText: TextView = itemView.findViewById(R.id.recipient_contact_row_state_text)
    }

    override fun getItemCount(): Int = filteredChats.size

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val chat = filteredChats[position]

        // Rows whose chat has no id are cleared and get no click listener or text.
        if (chat.id != null) {

            holder.itemView.setOnClickListener { view ->
                onItemClick(chat, view)
            }

            chat.name?.let {
                holder.nameText.text = it
            }

            holder.stateText.visibility = View
                .VISIBLE

            holder.stateText.text = joinRecipientNames(chat)
        } else {
            holder.itemView.setOnClickListener(null)
            holder.nameText.text = ""
            holder.stateText.text = ""
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChatViewHolder {
        return ChatViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_add_message_list_row, parent, false
            )
        )
    }
}
