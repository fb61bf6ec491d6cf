/*
 * Holds the ArrayList<LiveItem> type so Gson can build that list from JSON.
 */
package app.contacts

import com.google.gson.reflect.TypeToken
import com.galvivan.live.live_elements.entities.LiveItem

class LiveItemListTypeToken : TypeToken<ArrayList<LiveItem>>()
