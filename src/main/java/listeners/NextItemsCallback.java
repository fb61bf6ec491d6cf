/*
 * Receives the next page of feed items; null when none could be loaded.
 */
package listeners;

import com.galvivan.live.live_elements.entities.LiveItem;

import java.util.ArrayList;

public interface NextItemsCallback {
    void onItems(ArrayList<LiveItem> items);
}
