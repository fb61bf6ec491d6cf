/*
 * On action, shows the fragment's cached loading view and, for any screen type other than 3, also
 * turns its loading state on.
 */
package app.profile

import android.view.View
import callbacks.ActionCallback
import app.resources2.ViewIds

class ShowLoadingCallback(
    private val fragment: BroadcastSettingsFragment
) : ActionCallback {

    override fun onAction() {
        fragment.requireView().findViewById<View>(ViewIds.loading).visibility = View.VISIBLE
        if (fragment.screenType != 3) {
            BroadcastSettingsFragment.setLoadingVisible(fragment, true)
        }
    }
}
