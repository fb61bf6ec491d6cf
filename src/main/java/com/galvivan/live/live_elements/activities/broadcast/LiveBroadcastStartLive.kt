/*
 * After a live starts, stores a snapshot of the broadcast settings for the invite helper, messages
 * the invited users, reports success and starts a service that is given the live's id.
 */
package com.galvivan.live.live_elements.activities.broadcast

import android.content.Intent
import callbacks.StartLiveCallback
import com.galvivan.live.services.LiveBroadcastActivityKilledService
import inviteusers.InvitedUsersModel
import inviteusers.InviteUsersHelper

fun LiveBroadcastActivity.onLiveStarted(callback: StartLiveCallback?) {
    val liveService = InviteUsersHelper
    liveService.setPendingModel(
        InvitedUsersModel(
            liveItem,
            broadcastMode(),
            broadcastVisibility(),
            broadcastAccess(),
            broadcastPrice(),
            broadcastTitle(),
            broadcastTags(),
            broadcastCover(),
            broadcastOrigin()
        )
    )
    liveService.sendMessagesToInvitedUsers(invitedUsers())

    // A null callback is skipped, and the steps after it still run.
    if (callback != null) callback.onSuccess(liveItem)
    val itt = Intent(this, LiveBroadcastActivityKilledService::class.java)
    // liveItem must be non-null here, or the !! throws before the service starts.
    itt.putExtra("liveId", liveItem!!.id)
    this.startService(itt)
}
