/*
 * Background job that refreshes the stored online flag of chats. doWork collects the other-user
 * phones of chats with type 1 into onlineUserPhones. loadSmallUsers then sends those phones to the
 * user repository. It writes each returned online state into the stored chat with that phone and
 * broadcasts "refreshChatList" so listeners can reload.
 */
package com.galvivan.live.workmanagers

import android.content.Context
import android.content.Intent
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.api.AppComponentHolder
import app.repositories.UserRepository
import com.galvivan.live.MyApplication
import com.galvivan.live.connectivity.apiservices.UserRemoteAPIService
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Chat
import com.galvivan.live.util.Util
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcast
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException

class OnlineUsersForChatPreviewWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    private val appContext: Context

    companion object {}

    init {
        this.appContext = context
    }


    private var onlineUserPhones: ArrayList<String> = arrayListOf()

    @Inject
    lateinit var userRepository: UserRepository

    init {
        // Injection runs at construction, so userRepository is set before doWork can reach
        // loadSmallUsers.
        AppComponentHolder.component.inject(this)
    }

    private suspend fun loadSmallUsers(){
        // The fetch runs on Dispatchers.Default and doWork waits for it to finish. Thrown errors
        // reach doWork, which asks for a retry.
        withContext(Dispatchers.Default){
            val request:UserRemoteAPIService.GetSmallUsersResponse? = userRepository.getVerySmallUsers(onlineUserPhones, Util.getMyPhoneNumber())

            // A null response, an unsuccessful response or a null value skips every update and
            // broadcast.
            if(request?.isSuccess == true && request.value !=null ) {
                val sourceList = request.value!!
                for(i in sourceList){
                    // update the online state of the matching chat, if there is one
                    AppDatabase.requireDatabase().userDao.getChatByPhone(i.phoneNumber)?.apply {
                        AppDatabase.requireDatabase().userDao.updateOnlineStatus(this.id, i.isOnline)
                    }

                    // The broadcast is sent once per returned user, so three users mean three
                    // refreshChatList broadcasts. Nothing is sent while MyApplication.appContext
                    // is null.
                    MyApplication.appContext?.apply {
                        val intent = Intent("refreshChatList")
                        LocalBroadcast.getInstance(this).sendBroadcast(intent)
                    }
                }
            }
        }
    }

    override suspend fun doWork(): Result {
        val stickerForChatsList :List<Chat> = AppDatabase.requireDatabase().userDao.getAllChats().filter {
            it.type == 1
        }

        val phonesFromOneToOneChats = stickerForChatsList.map { it.otherUserPhone }

        // The list is replaced rather than appended to, so each run queries only the chats stored
        // now.
        onlineUserPhones = ArrayList(phonesFromOneToOneChats)

        // With no chats of type 1, no request is made.
        if(onlineUserPhones.isNotEmpty()){
            try {
                loadSmallUsers()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                return Result.retry()
            }
        }

        return Result.success()
    }
}
