/*
 * Writes the given chat to the database through userDao's upsertChat.
 */
package com.galvivan.live.gui.activities.group

import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Chat

fun chatDeleteCoroutine(chat: Chat) {
    AppDatabase.requireDatabase().userDao.insertChat(chat)
}
