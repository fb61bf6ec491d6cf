/*
 * Dialog action that closes the screen the dialog was shown on.
 */
package gui.chat.actions

import android.app.Activity

internal class FinishActivityAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
