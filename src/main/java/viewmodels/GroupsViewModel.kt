/*
 * Loads the groups and channels the current user owns, newest first, from the local database, and
 * publishes them in chats; the automated-message dialog offers them as the chat to share.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Chat
import com.galvivan.live.util.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GroupsViewModel : ViewModel() {

    private val loadedChats = MutableLiveData<List<Chat>>()
    val chats: LiveData<List<Chat>> get() = loadedChats

    fun loadChats() {
        viewModelScope.launch(Dispatchers.IO) {
            loadedChats.postValue(AppDatabase.requireDatabase().userDao.getChatsForPhone(Util.getMyPhoneNumber()))
        }
    }
}
