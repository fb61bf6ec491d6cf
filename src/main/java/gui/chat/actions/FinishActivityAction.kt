/*
 * Callback that finishes the held activity each time it is invoked.
 */
package gui.chat.actions

import androidx.fragment.app.FragmentActivity

class FinishActivityAction(
        private val activity: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
