/*
 * Lets DiffUtil match messages by messageId and treat a matched pair as unchanged only when the
 * two are equal under ==.
 */
package app.live.adapters

import androidx.recyclerview.widget.DiffUtil

import com.galvivan.live.models.Message

object MessageDiffCallback: DiffUtil.ItemCallback<Message>() {

    override fun areItemsTheSame(
        oldItem: Message,
        newItem: Message
    ): Boolean = oldItem.messageId == newItem.messageId


    override fun areContentsTheSame(
        oldItem: Message,
        newItem: Message
    ): Boolean = oldItem == newItem
}
