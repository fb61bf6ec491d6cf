/*
 * Keeps an in-memory map of gifts keyed by gift id, filled first from the gift list cached in
 * AppPreferences and then from the server. loadGifts starts both steps; the server fetch runs in an IO
 * coroutine that saves the fresh list to AppPreferences, indexes it into the map and then calls
 * GiftDownloadManager.downloadGifts. Readers get the live map or a filtered, sorted copy per
 * category.
 */
package app.live.broadcast

import android.content.Context
import app.api.ServerApi
import app.dialog.GiftDownloadManager
import app.repositories.BaseRepository
import com.galvivan.live.live_elements.entities.Gift
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class GiftsManager {

    /**
     * A LinkedHashMap iterates in insertion order, and re-putting an existing id replaces the gift
     * but keeps its original position. Callers get the map itself, not a copy, so they see later
     * indexing.
     */
    val gifts: LinkedHashMap<String, Gift> = LinkedHashMap()

    /**
     * Only prints the stack trace, so a thrown exception ends that fetch without a retry; only the
     * unsuccessful-response branch relaunches.
     */
    class GiftsExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }

    }

    private fun getGiftsFromServer(context: Context) {
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val response = BaseRepository().getAppGifts()
            if (response.isSuccess) {
                val giftsFromResponse = response.value

                // The list is saved before indexing so that the next loadGifts on an empty map can
                // index it from the cache.
                AppPreferences.getInstance().saveGifts(giftsFromResponse)

                // The map is not cleared first, so cached gifts absent from the server response
                // stay in it.
                withContext(Dispatchers.Main) {
                    indexGifts(giftsFromResponse)
                }

                GiftDownloadManager.downloadGifts(context)
            } else {
                // Keeps asking the server until it answers successfully
                getGiftsFromServer(context)
            }
        }
    }

    /**
     * A null list is ignored, and a gift with a null giftId throws at the non-null assertion.
     */
    private fun indexGifts(giftsFromResponse: ArrayList<Gift>?) {
        if (giftsFromResponse != null) {
            for (gift in giftsFromResponse) {
                gifts[gift.giftId!!] = gift

                // Relative image paths are resolved against the CDN
                gift.image?.let {
                    if (!it.startsWith("http")) {
                        gift.image = ServerApi.cdnUrl + gift.image
                    }
                }
            }
        }
    }

    fun clear() {
        gifts.clear()
    }

    class GiftSortComparator : Comparator<Gift> {
        override fun compare(gift1: Gift, gift2: Gift): Int {
            // compareValues ranks a null sortId below any value, so such gifts come first.
            return compareValues(gift1.sortId, gift2.sortId)
        }
    }

    /**
     * Reads the shared instance's map. For category 3, a gift with category [1, 3] and status 0 is
     * kept, while one with status -1 or a null category is dropped.
     */
    fun getGiftsByCategory(category: Int): ArrayList<Gift> {
        return ArrayList(
                instance.gifts.values
                        .filter {
                            it.category?.contains(category) == true &&
                                    it.status != -1
                        }
                        .sortedWith(GiftSortComparator())
        )
    }

    companion object {
        @Volatile
        private var sInstance: GiftsManager? = null
        @JvmStatic
        val instance: GiftsManager
            @JvmName("instance") get() {
                if (sInstance == null) {
                    synchronized(GiftsManager::class.java) {
                        if (sInstance == null) {
                            sInstance = GiftsManager()
                        }
                    }
                }
                return sInstance!!
            }

        @JvmStatic
        fun getInstance(): GiftsManager = instance
    }

    private val exceptionHandler: CoroutineExceptionHandler = GiftsExceptionHandler(CoroutineExceptionHandler.Key)

    fun loadGifts(context: Context) {
        // If the cache was empty and the first fetch has not answered yet, a second call starts
        // another fetch.
        if (gifts.isEmpty()) {
            indexGifts(AppPreferences.getInstance().getGifts())

            getGiftsFromServer(context)
        }
    }
}
