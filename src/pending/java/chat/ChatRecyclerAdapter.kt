/*
 * Adapter for live chat rows; applyTranslation writes the first translation text onto the
 * adapter's own copy of a message and redraws that row.
 */
package chat

import androidx.recyclerview.widget.RecyclerView
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.translation.network.AzureTranslateAPIService

class ChatRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

     // Puts the first returned translation on the matching message and refreshes its row
     private fun applyTranslation(transResponses: ArrayList<AzureTranslateAPIService.TranslateResponse>, liveChatMessage: LiveChatMessage) {
        // Checks each step down to the first response's first translation text, so the non-null
        // assertions below hold.
        if (transResponses.isNotEmpty() && transResponses[0].translations != null && transResponses[0].translations?.isNotEmpty() == true && transResponses[0].translations?.get(0)?.text != null) {
            var responseLiveChatMessage: LiveChatMessage? = null
            // Matched by id, not reference, so the passed message may be a different instance; the
            // first match wins, and no match changes nothing.
            for (i in messages) {
                if (i.id == liveChatMessage.id) {
                    responseLiveChatMessage = i
                    break
                }
            }
            if (responseLiveChatMessage != null) {
                responseLiveChatMessage.translation = transResponses[0].translations!![0].text!!
                notifyItemChanged(messages.indexOf(responseLiveChatMessage))
            }
        }
    }

    }
