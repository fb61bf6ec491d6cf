/*
 * Pairs a chat and phone number with a hex color string.
 */
package com.galvivan.live.models

class ChatUserColor(
        var chatId: String,
        var phoneNumber: String,
        var color: String = "#ffca00")
