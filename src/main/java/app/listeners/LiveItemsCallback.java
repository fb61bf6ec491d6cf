/*
 * Receives the live items of a feed page.
 */
package app.listeners;

import com.galvivan.live.live_elements.entities.LiveItem;

import java.util.ArrayList;

public interface LiveItemsCallback {
    void onLiveItemsLoaded(ArrayList<LiveItem> liveItems);
}
