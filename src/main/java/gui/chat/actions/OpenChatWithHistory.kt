/*
 * Opens the chat screen from any BaseActivity: chat, when given, names the chat, otherwise chatId.
 * The chat screen loads the chat's history itself. With a launcher the result comes back through
 * it (the group feed hides its loader there); without one the screen is simply started. name is
 * the chat's display name as the caller knows it; the chat screen shows the stored one.
 */
package gui.chat.actions

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.Chat

@Suppress("UNUSED_PARAMETER")
fun BaseActivity.openChatWithHistory(
    chat: Chat?,
    chatId: String?,
    name: String?,
    launcher: ActivityResultLauncher<Intent>? = null,
) {
    val id = chat?.id ?: chatId ?: return
    if (launcher != null) {
        ActivityNavigator.getInstance().openChatInnerForShare(this, launcher, id, null, null, null, null, null)
    } else {
        ActivityNavigator.getInstance().openChatInner(this, id, null, null, null, null, null)
    }
}
