/*
 * Receives the messages of a live stream and the users who wrote them.
 */
package listeners;

import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage;
import com.galvivan.live.live_elements.entities.LiveUser;

import java.util.ArrayList;

public interface LiveMessagesListener {
    void onMessages(ArrayList<LiveChatMessage> liveChatMessages, ArrayList<LiveUser> liveUsers);
}
