/*
 * Handles the JSON reply to a chat-creation request for a shared list. When the reply reports
 * success with a value, it builds a Chat from the value object and names it after the dialog's
 * ShareList. It then hands that chat, with the owner as the only user, to
 * ShareInnerDialog.createGroupChatFrom.
 */
package app.share

import androidx.fragment.app.FragmentActivity
import app.api.JsonResponseHandler
import app.share2.ShareList
import com.galvivan.live.models.Chat
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.Util
import cz.msebera.android.httpclient.Header
import org.json.JSONObject

class ChatShareResponseHandler(
    private val shareDialog: ShareInnerDialog,
    activity: FragmentActivity?
) : JsonResponseHandler(activity, true) {

    override fun onSuccess(statusCode: Int, headers: Array<Header>, json: JSONObject) {
        super.onSuccess(statusCode, headers, json)

        // Any exception is swallowed, such as one from a missing value object or from a share
        // element that is not a ShareList; the stack trace is printed only when
        // Util.isDebug() is true.
        try {
            // 1. Extract Backend Response Fields
            val isSuccess = json.optBoolean("isSuccess")
            json.optString("status")
            json.optString("errorCode")
            val value = json.optString("value")
            val valueJson = json.optJSONObject("value")

            // 2. Parse Phones List
            val phonesJsonArray = valueJson.optJSONArray("phones")

            if (isSuccess && value != "") {
                // 3. Build Chat Object
                val users = ArrayList<String>()
                // The users list holds only the value's owner string, not the parsed phones.
                users.add(valueJson.optString("owner"))

                Util.parseJsonArrayToArrayList(phonesJsonArray)

                val gson = GsonHelper.getFullGsonSerializer()
                val chat = gson.fromJson(
                    json.getJSONObject("value").toString(),
                    Chat::class.java
                )
                val shareList = shareDialog.shareElement as ShareList
                chat.name = shareList.name
                shareDialog.createGroupChatFrom(users, chat)
            }
        } catch (e: Exception) {
            if (Util.isDebug()) {
                e.printStackTrace()
            }
        }
    }
}
