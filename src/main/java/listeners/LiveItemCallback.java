/*
 * Receives a live item after it was loaded or changed.
 */
package listeners;

import com.galvivan.live.live_elements.entities.LiveItem;

public interface LiveItemCallback {
    void onLiveItemChanged(LiveItem changedLiveItem);
}
