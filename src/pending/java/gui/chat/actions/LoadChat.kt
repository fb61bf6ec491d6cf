/*
 * Loads a chat for any BaseActivity as a Single that runs on the io scheduler and delivers there
 * (callers observe on the main thread themselves): the stored chat unless fromServer is set or
 * none is stored, otherwise the server's copy. Errors reach the observer's onError.
 */
package gui.chat.actions

import app.repositories.ChatRepository
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.Chat
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

@Suppress("UnusedReceiverParameter")
fun BaseActivity.loadChat(chatId: String, fromServer: Boolean): Single<Chat> =
    Single.defer {
        val stored = if (fromServer) null else AppDatabase.getInstance().userDao.getChatById(chatId)
        if (stored != null) Single.just(stored) else ChatRepository().getChat(chatId)
    }.subscribeOn(Schedulers.io())
