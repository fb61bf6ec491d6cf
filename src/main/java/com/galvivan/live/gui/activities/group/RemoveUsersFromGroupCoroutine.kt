/*
 * On failure it shows a network error dialog and changes nothing. On success it removes the
 * members from the screen, takes their phones out of the chat, queues a background `ChatUser`
 * delete per phone, lowers the member count and refreshes the leave options and member views.
 */
package com.galvivan.live.gui.activities.group

import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.ChatUser
import com.galvivan.live.models.User
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import dialogs2.AlertDialogFragment

// Applies the server's answer to a member removal to the screen and the local database.
internal fun removeUsersFromGroup(
    response: BaseApiResponse,
    activity: GroupInfoActivity,
    position: Int,
    phoneNumbers: ArrayList<String>,
) {
    if (!response.isSuccess) {
        AlertDialogFragment.showNetworkError(activity.supportFragmentManager)
    } else {
        activity.isSwitchingFilter = true
        if (activity.chat?.isList() == true) {
            // List chats remove only the one row at `position`, however many phones were passed.
            activity.members.removeAt(position)
            activity.membersAdapterForList.notifyItemRemoved(position)
        } else {
            (activity.chatViewModel.members.value as? MutableList<User>)?.let {
                it.removeAll(activity.chatViewModel.members.value!!.filter { user -> phoneNumbers.contains(user.phoneNumber) })
            }
            // Reassigning the same list makes the LiveData notify observers, since `removeAll`
            // changed it in place.
            activity.chatViewModel.members.value = activity.chatViewModel.members.value
        }
        for (phone in phoneNumbers) {
            activity.chat?.phones?.remove(phone)
            GlobalScope.launch {
                // `activity.chat!!` throws inside the coroutine if the chat became null.
                val user = ChatUser(activity.chat!!.id, phone)
                AppDatabase.getDatabase().chatDao.delete(user)
            }
        }
        val chat = activity.chat!!
        // With 10 members and 2 phones removed the count becomes 8; nothing stops it from going
        // below zero.
        chat.counters.membersCount = (chat.counters.membersCount - phoneNumbers.size)
        activity.updateChatInDb()
        activity.updateMembersHeader()
    }
}
