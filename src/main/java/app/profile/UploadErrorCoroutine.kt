/*
 * Reports a failed upload by hiding the fragment's image loader and showing an alert dialog
 * through the parent fragment manager.
 */
package app.profile

import android.view.View
import app.resources2.ViewIds
import com.galvivan.live.live_elements.customviews.WaveLoader
import dialogs2.AlertDialogFragment

class UploadErrorCoroutine(private val fragment: BroadcastSettingsFragment) {
    fun run() {
        (fragment.requireView().findViewById<View>(ViewIds.imgLoader) as WaveLoader).visibility = View.GONE
        AlertDialogFragment.showNetworkError(fragment.parentFragmentManager)
    }
}
