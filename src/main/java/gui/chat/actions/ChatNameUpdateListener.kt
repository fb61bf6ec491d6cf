/*
 * Passes the name entered in the set-username dialog to UtilsV2.updateUsername for the held
 * activity.
 */
package gui.chat.actions

import androidx.appcompat.app.AppCompatActivity
import com.galvivan.live.util.UtilsV2
import dialogs.SetUsernameDialog

class ChatNameUpdateListener(
    private val activity: AppCompatActivity
) : SetUsernameDialog.OnUsernameListener {
    override fun onUsernameSet(username: String?) {
        // A null username throws here because of !!.
        UtilsV2.updateUsername(activity, username!!)
    }
}
