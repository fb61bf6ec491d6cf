/*
 * Pushes the activity's current members list into its list adapter.
 */
package com.galvivan.live.gui.activities.group

fun setMembersListViewCoroutine(activity: GroupInfoActivity) {
    activity.membersAdapterForList.members = activity.members
}
