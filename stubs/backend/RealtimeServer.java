/*
 * Stand-in for the realtime (PubNub) network, which can't be had: what the backend stand-in
 * publishes on a channel. For now it only keeps the messages per channel; the PubNub-protocol
 * server that delivers them to subscribed clients comes with the realtime issue.
 */
package backend;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RealtimeServer {
    private final Map<String, List<JsonElement>> published = new ConcurrentHashMap<>();

    /** Publishes a message on a channel, as the real server does when a user acts. */
    public void publish(String channel, JsonElement message) {
        List<JsonElement> list = published.computeIfAbsent(channel, c -> new ArrayList<>());
        synchronized (list) {
            list.add(message);
        }
    }

    /** The messages published on a channel so far. */
    public List<JsonElement> published(String channel) {
        List<JsonElement> list = published.getOrDefault(channel, new ArrayList<>());
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }
}
