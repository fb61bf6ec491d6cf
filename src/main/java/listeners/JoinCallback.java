/*
 * Result of joining a live stream: the joined item, or the server's error code.
 */
package listeners;

import com.galvivan.live.live_elements.entities.LiveItem;

public interface JoinCallback {
    void onSuccess(LiveItem liveItem);

    void onError(int errorCode);
}
