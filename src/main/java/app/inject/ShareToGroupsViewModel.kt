/*
 * Builds the list of groups the current user owns, for sharing. It merges the cached user's public
 * and private groups with chats from the local database, drops excludedChatId, attaches each
 * group's last message and sorts newest first. loadGroups publishes the result to groups.
 */
package app.inject

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.CompositeDisposable
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Chat
import com.galvivan.live.util.Util
import kotlinx.coroutines.launch

class ShareToGroupsViewModel : ViewModel() {
    private val disposables = CompositeDisposable()
    val groups = MutableLiveData<ArrayList<Chat>>()
    var excludedChatId = ""

    private fun collectGroups(): ArrayList<Chat> {
        val user = Util.getMyUser()
        val groups = ArrayList<Chat>()
        groups.addAll(user.myPublicGroups)
        groups.addAll(user.myPrivateGroups)
        // keep only own groups, except the excluded one
        val lessRoyal = ArrayList(groups
            .filter { it.owner == user.phoneNumber && it.id != excludedChatId })

        val dbChats = AppDatabase.requireDatabase().userDao.getAllChats()
        val myChats = ArrayList<Chat>()
        for (chat in dbChats) {
            if ((chat.owner == Util.getMyPhoneNumber()) && (chat.id != excludedChatId))
                myChats.add(chat)
        }
        // Chats already taken from the user are skipped, so a group present both on the user
        // and in the database appears once.
        lessRoyal.addAll(ArrayList(myChats.filter { chat -> lessRoyal.none { it.id == chat.id } }))

        // load last message
        for (group in lessRoyal) {
            // Groups without a lastMessageId keep whatever lastChatMessage they already had.
            if (!group.lastMessageId.isNullOrEmpty())
                group.lastChatMessage = AppDatabase.requireDatabase().phoneDao.getMessageById(group.lastMessageId!!)
        }
        // sort groups by last message date, newest first
        return ArrayList(lessRoyal.sortedByDescending { it.lastChatMessage?.dateCreated })
    }

    fun loadGroups() {
        // viewModelScope runs on the main dispatcher, so collectGroups and its database reads
        // execute on the main thread.
        viewModelScope.launch {
            groups.value = collectGroups()
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
