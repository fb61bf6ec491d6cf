/*
 * Turns one tip response into a fixed sequence of effects: broadcaster status, then broadcaster
 * level, sponsor, angel, and finally viewer level. Each effect is either applied at once through a
 * caller-supplied update lambda or queued on AnimationQueue. A queued effect carries a listener
 * from this package, and that listener applies the new value when its onSendSuccess fires. The
 * caller's LiveUser is the shared state: its relative-status flags are written before the matching
 * popup is queued.
 */
package app.ads

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import app.dialog.AnimationPopupConfig
import app.dialog.AnimationQueue
import com.galvivan.live.R
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.live_elements.entities.ViewerStatuses

/**
 * Queues the status, level, sponsor and angel animations that follow a sent tip,
 * or applies the new values directly where no animation is shown.
 */
object TipResultPresenter {

    fun showTipResult(
        myOwnLiveUser: LiveUser?,
        fragmentManager: FragmentManager?,
        context: Context?,
        updateBroadcasterStatus: ((Int) -> Unit)?,
        updateBroadcasterLevel: ((Int) -> Unit)?,
        updateViewerLevel: ((Int) -> Unit)?,
        updateSponsoredByFetcher: (() -> Unit)?,
        updateAngeledByFetcher: (() -> Unit)?,
        getStatusName: (Int) -> String,
        translate: (String) -> String,
        broadcastStatusFinalX: Int,
        broadcastStatusFinalY: Int,
        sendTipResponse: SendTipResponse?,
        broadcastLevelFinalX: Int,
        broadcastLevelFinalY: Int,
        viewerLevelFinalX: Int,
        viewerLevelFinalY: Int,
        otherUserName: String,
        area: CreditTrsArea
    ) {
        // Nothing happens unless the response, context and fragment manager are all non-null.
        if (sendTipResponse != null && context != null && fragmentManager != null) {
            // Creating ViewerStatuses here when it is missing is what lets the sponsor and angel
            // branches below write their flags through !!.
            if (myOwnLiveUser != null && myOwnLiveUser.viewerStatusesRelativeToOtherUser == null) myOwnLiveUser.viewerStatusesRelativeToOtherUser =
                ViewerStatuses()

            //we need to see the final status of broadcaster here and update
            if (sendTipResponse.broadcasterStatusUp > 0 && area !== CreditTrsArea.CHAT && area !== CreditTrsArea.GROUP && area !== CreditTrsArea.VIDEO_CHAT && area !== CreditTrsArea.AUDIO_CHAT) {
                // Profile, recorded and image areas show no animation; they apply status and level
                // directly. For example, old status 2 with statusUp 1 gives 3. Chat, group, video
                // chat and audio chat never reach this branch.
                if (area === CreditTrsArea.PROFILE || area === CreditTrsArea.RECORDED || area === CreditTrsArea.IMAGE) {
                    updateBroadcasterStatus?.invoke(sendTipResponse.oldBroadcasterStatus + sendTipResponse.broadcasterStatusUp)
                    updateBroadcasterLevel?.invoke(sendTipResponse.oldBroadcasterLevel + sendTipResponse.broadcasterLevelUp)
                } else {
                    // Old status 2 plus up 1 gives newStatus 3; getStatusName labels both the old
                    // and new values.
                    val newStatus =
                        sendTipResponse.oldBroadcasterStatus + sendTipResponse.broadcasterStatusUp
                    // The key is translated, the username placeholder is replaced, and the result
                    // is translated again. The context cast throws ClassCastException for a
                    // non-activity Context. StatusLevelCallback applies both status and level.
                    AnimationQueue.enqueueStatusUp(
                        sendTipResponse.oldBroadcasterStatus,
                        newStatus,
                        getStatusName(sendTipResponse.oldBroadcasterStatus),
                        getStatusName(newStatus),
                        broadcastStatusFinalX,
                        broadcastStatusFinalY,
                        false,
                        translate(translate("lv_broadcaster_gotstatus_up").replace("<\$username\$>", otherUserName)),
                        (context as AppCompatActivity),
                        StatusLevelCallback(
                            updateBroadcasterStatus,
                            newStatus,
                            updateBroadcasterLevel,
                            sendTipResponse
                        )
                    )
                }
            }
            if (sendTipResponse.broadcasterLevelUp > 0 && area !== CreditTrsArea.CHAT && area !== CreditTrsArea.GROUP && area !== CreditTrsArea.VIDEO_CHAT && area !== CreditTrsArea.AUDIO_CHAT) {
                val newLevel =
                    sendTipResponse.oldBroadcasterLevel + sendTipResponse.broadcasterLevelUp
                // The level runs only when status did not rise, because the status path already
                // applies the level. For example, statusUp 0 with old level 4 and up 2 gives 6.
                if (sendTipResponse.broadcasterStatusUp == 0) {
                    // if broadcaster status is updated, no need to update the level.
                    if (area === CreditTrsArea.PROFILE || area === CreditTrsArea.RECORDED || area === CreditTrsArea.IMAGE) {
                        updateBroadcasterLevel?.invoke(newLevel)
                    } else {
                        AnimationQueue.enqueueBroadcasterLevelUp(
                            (context as AppCompatActivity),
                            sendTipResponse.oldBroadcasterLevel,
                            newLevel,
                            broadcastLevelFinalX,
                            broadcastLevelFinalY,
                            translate(translate("lv_broadcaster_gotlevel_up").replace("<\$username\$>", otherUserName)),
                            false,
                            LevelCallback(updateBroadcasterLevel, newLevel)
                        )
                    }
                }
            }
            // Unlike the broadcaster branches, this one ignores the area. The flag is set before
            // queueing; the callback only invokes the refresh lambda.
            if (sendTipResponse.becameSponsor) {
                if (myOwnLiveUser != null) myOwnLiveUser.viewerStatusesRelativeToOtherUser!!.isSponsoringFetcher =
                    true
                AnimationQueue.enqueueTypedPopup(
                    AnimationPopupConfig.AnimationType.BECAME_SPONSOR,
                    R.string.awesome_heart,
                    translate("lv_status_became_sponsor_header"),
                    translate("lv_status_bacame_sponsor")
                        .replace("<\$username\$>", otherUserName),
                    translate("lv_become_patron_act"),
                    (context as AppCompatActivity),
                    SponsorCallback(updateSponsoredByFetcher), false
                )
            }
            // Same pattern as the sponsor branch, but here the header and body texts get no
            // username substitution.
            if (sendTipResponse.becameAngel) {
                if (myOwnLiveUser != null) myOwnLiveUser.viewerStatusesRelativeToOtherUser!!.isLiveAngelingFetcher =
                    true
                AnimationQueue.enqueueTypedPopup(
                    AnimationPopupConfig.AnimationType.BECAME_ANGEL,
                    R.string.awesome_leaf,
                    translate("lv_status_bacame_angel_header"),
                    translate("lv_status_bacame_angel"),
                    translate("lv_become_patron_act"),
                    (context as AppCompatActivity),
                    AngelCallback(updateAngeledByFetcher), false
                )
            }
            // The viewer level is queued in every area and never applied directly; for example,
            // old 7 plus up 1 queues level 8.
            if (sendTipResponse.viewerLevelUp > 0) {
                val newLevel = sendTipResponse.oldViewerLevel + sendTipResponse.viewerLevelUp
                AnimationQueue.enqueueViewerLevelUp(
                    (context as AppCompatActivity),
                    sendTipResponse.oldViewerLevel,
                    newLevel,
                    viewerLevelFinalX,
                    viewerLevelFinalY,
                    translate("lv_you_gotlevel_up"),
                    false,
                    ViewerLevelCallback(updateViewerLevel, newLevel)
                )
            }
        }
    }
}
