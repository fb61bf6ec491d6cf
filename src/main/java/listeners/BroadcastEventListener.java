/*
 * Implemented by the broadcast activity to hear its fragments' events.
 */
package listeners;

public interface BroadcastEventListener {
    void onCallToggle(boolean enabled);
}
