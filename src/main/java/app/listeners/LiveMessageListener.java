/*
 * Receives each message that arrives on a live stream's channel.
 */
package app.listeners;

import com.galvivan.live.live_elements.entities.LiveMessage;

public interface LiveMessageListener {
    void onMessage(LiveMessage liveMessage);
}
