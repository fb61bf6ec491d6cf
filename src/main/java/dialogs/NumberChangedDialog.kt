/*
 * Shown after a login that found the account under a new phone number, once the data kept for
 * the old number has been removed. OK goes on to the profile screen for the new number and ends
 * the login, as a login without a number change does.
 */
package dialogs

import androidx.appcompat.app.AlertDialog
import app.ads.TranslatorHolder
import com.galvivan.live.gui.activities.BaseActivity
import gui.chat.actions.ActivityNavigator

class NumberChangedDialog(private val activity: BaseActivity, private val userId: String) : AlertDialog(activity) {
    init {
        setTitle(TranslatorHolder.translator("number_changed_title"))
        setMessage(TranslatorHolder.translator("number_changed_message"))
        setCancelable(false)
        setButton(BUTTON_POSITIVE, TranslatorHolder.translator("ok_key")) { _, _ ->
            ActivityNavigator.getInstance().openRegistration(activity, userId)
            ActivityNavigator.getInstance().finishSignUp2()
            activity.finish()
        }
    }
}
