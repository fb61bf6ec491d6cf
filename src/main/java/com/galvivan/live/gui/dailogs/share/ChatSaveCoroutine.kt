/*
 * Suspending wrapper that writes an updated chat row through userDao.
 */
package com.galvivan.live.gui.dailogs.share

import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Chat

suspend fun saveChat(chat: Chat) {
    AppDatabase.getDatabase().userDao.updateChat(chat)
}
