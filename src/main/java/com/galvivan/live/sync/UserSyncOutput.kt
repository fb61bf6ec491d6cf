/*
 * Holds one page of a sync response; isEmpty is true when all three lists are null or empty,
 * whatever lastUpdate holds.
 */
package com.galvivan.live.sync

import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.models.User

class UserSyncOutput {
    var lastUpdate: String? = null
    var messages: ArrayList<Message>? = null
    var chats: ArrayList<Chat>? = null
    var users: ArrayList<User>? = null
    val isEmpty: Boolean
        get() = messages.isNullOrEmpty() &&
                chats.isNullOrEmpty() &&
                users.isNullOrEmpty()

}
