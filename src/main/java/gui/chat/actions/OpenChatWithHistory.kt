/*
 * Opens the chat screen from any BaseActivity: chat, when given, names the chat, otherwise chatId.
 * The chat screen shows the stored messages; a chat not stored here (a public group found in the
 * groups feed) first brings its visible history (GETPUBLICGROUPHISTORY) into the database, and
 * the screen opens when that call answers, whatever its answer (RestClient hands on the answer,
 * not the call's end). With a launcher the result comes back through it (the group feed hides its
 * loader there); without one the screen is simply started.
 * name is the chat's display name as the caller knows it; the chat screen shows the stored one.
 */
package gui.chat.actions

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.api.JsonResponseHandler
import app.api.ServerApi
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.GsonHelper
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

@Suppress("UNUSED_PARAMETER")
fun BaseActivity.openChatWithHistory(
    chat: Chat?,
    chatId: String?,
    name: String?,
    launcher: ActivityResultLauncher<Intent>? = null,
) {
    val id = chat?.id ?: chatId ?: return
    val open = {
        if (launcher != null) {
            ActivityNavigator.getInstance().openChatInnerForShare(this, launcher, id, null, null, null, null, null)
        } else {
            ActivityNavigator.getInstance().openChatInner(this, id, null, null, null, null, null)
        }
    }
    if (chat != null || AppDatabase.requireDatabase().userDao.getChatById(id) != null) return open()
    ServerApi.getPublicGroupHistory(id, "100", DateUtil.getCurrentTimeUtc(), object : JsonResponseHandler() {
        override fun onSuccess(json: JSONObject, value: Any?) {
            val history = value as? JSONObject ?: return open()
            val gson = GsonHelper.getFullGsonSerializer()
            val users: List<User?> = gson.fromJson(history.optJSONArray("users")?.toString() ?: "[]",
                object : TypeToken<ArrayList<User?>>() {}.type)
            val messages: List<Message?> = gson.fromJson(history.optJSONArray("messages")?.toString() ?: "[]",
                object : TypeToken<ArrayList<Message?>>() {}.type)
            AppDatabase.requireDatabase().userDao.saveChatHistory(Chat(id), users, messages, false, false)
            open()
        }

        override fun onFailed() = open()
    }, "OPENCHAT")
}
