/*
 * Saves the fragment's broadcast settings through its live repository and reacts to the outcome on
 * the UI thread. run must be called from a coroutine, and it returns at once when the fragment
 * holds no settings. On a successful response it may record that settings were saved, refreshes
 * the current user and then hands off to handleSaveSuccess. On failure it hides the loading view
 * and shows an alert. Neither path does anything once the fragment has been detached.
 */
package app.profile

import android.app.Activity.RESULT_OK
import android.view.View
import app.live.broadcast.AppPreferences
import app.resources2.ViewIds
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.util.Util
import dialogs2.AlertDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SaveSettingsCoroutine(
    private val fragment: BroadcastSettingsFragment,
    private val shouldFinishOnSuccess: Boolean
) {
    suspend fun run() {
        val settings = fragment.broadcastSettings ?: return
        val res = fragment.liveRepository.saveLiveSettings(settings)
        // A null response leaves successResult null, so it takes the failure branch.
        val successResult = res as LiveAPIServices.CreateLiveResponse?
        if (successResult?.isSuccess == true) {
            if (fragment.isAdded) {
                // Only screen type 1 records the ever-saved flag.
                if (fragment.screenType != 3 && fragment.screenType == 1) {
                    AppPreferences.getInstance().setBoolean("streamSettingsEverSaved", true)
                }
                if (MainActivity.instance != null) {
                    Util.updateMyUser()
                }
                // Result handling touches views and the activity, so it is posted to the
                // activity's UI thread.
                fragment.requireActivity().runOnUiThread {
                    handleSaveSuccess(fragment, shouldFinishOnSuccess, settings)
                }
            }
        } else if (fragment.isAdded) {
            fragment.requireActivity().runOnUiThread { showSaveError(fragment) }
        }
    }

    private fun handleSaveSuccess(fragment: BroadcastSettingsFragment, shouldFinish: Boolean, settings: BroadcastSettings) {
        fragment.requireActivity().setResult(RESULT_OK)
        if (shouldFinish) {
            AppPreferences.getInstance().saveObject("11163", settings)
            if (fragment.screenType == 1 || fragment.ageCheckOnly) {
                if (fragment.ageCheckOnly) {
                    fragment.requireActivity().setResult(RESULT_OK)
                }
            }
            // The launched coroutine is dispatched later on Main, so MainActivity is notified
            // after finish has been requested below.
            CoroutineScope(Dispatchers.Main).launch {
                val main = MainActivity.instance
                if (main != null) {
                    main.onBroadcastSettingsSaved()
                }
            }
            fragment.requireActivity().finish()
        }
    }

    private fun showSaveError(fragment: BroadcastSettingsFragment) {
        fragment.requireView().findViewById<View>(ViewIds.loading).visibility = View.GONE
        AlertDialogFragment.showNetworkError(fragment.parentFragmentManager)
    }
}
