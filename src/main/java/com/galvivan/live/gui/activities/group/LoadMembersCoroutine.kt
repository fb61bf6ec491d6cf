/*
 * Merges fetched users into activity.members without duplicates, then refreshes the adapter with
 * the merged list.
 */
package com.galvivan.live.gui.activities.group

import com.galvivan.live.connectivity.apiservices.UserRemoteAPIService

fun loadMembersCoroutine(response: UserRemoteAPIService.GetSmallUsersResponse, activity: GroupInfoActivity) {
    // A null response value throws here. An entry equal to an existing member is skipped.
    response.value!!.map {
        if (!activity.members.contains(it))
            activity.members.add(it)
    }
    activity.membersAdapterForList.members = activity.members
}
