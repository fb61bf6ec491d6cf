/*
 * Result of a request for one live item: the item, or a failure.
 */
package callbacks;

import com.galvivan.live.live_elements.entities.LiveItem;

public interface StartLiveCallback {
    void onSuccess(LiveItem liveItem);

    void onError();
}
