/*
 * Entry points that open the live player for a live id or for a list of items: the item is
 * fetched and checked by StreamPlayerManager, which opens LivePagerActivity or explains why it
 * does not. playStream may first close the calling screen; playLiveItem hands a ready list to the
 * pager from a fragment.
 */
package app.live.broadcast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.PlayStreamParams

object StreamPlayerLauncher {

    /**
     * [openUserProfileIfLiveNotAvailable] opens the profile of [otherUserId] (or the creator)
     * when the live can't be watched; [isLive] tells the pager to page through lives.
     */
    fun openStream(
        activity: AppCompatActivity,
        liveId: String?,
        playStreamParams: PlayStreamParams,
        openUserProfileIfLiveNotAvailable: Boolean = false,
        otherUserId: String? = null,
        fetchMoreLives: Boolean = false,
        isLive: Boolean = playStreamParams.isLive
    ) {
        liveId ?: return
        playStreamParams.isLive = isLive
        StreamPlayerManager.startPlayingStream(activity, liveId, playStreamParams, openUserProfileIfLiveNotAvailable, otherUserId, fetchMoreLives)
    }

    fun playStream(
        activity: AppCompatActivity,
        liveId: String,
        playStreamParams: PlayStreamParams,
        finishCurrent: Boolean = false,
        otherUserId: String? = null,
        fetchMoreLives: Boolean = false
    ) {
        StreamPlayerManager.startPlayingStream(activity, liveId, playStreamParams, false, otherUserId, fetchMoreLives)
        if (finishCurrent) activity.finish()
    }

    fun playLiveItem(fragment: Fragment, liveItems: ArrayList<LiveItem>, playStreamParams: PlayStreamParams) {
        StreamPlayerManager.startLivePagerFromFragment(fragment, liveItems, playStreamParams)
    }
}
