/*
 * Plain holder tying a chat id to a phone number and an optional color.
 */
package com.galvivan.live.models

data class ChatUser(
    var chatId: String,
    var phoneNumber: String,
    var color: String? = null
)
