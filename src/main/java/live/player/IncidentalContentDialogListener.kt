/*
 * Handles the two buttons of the incidental content warning dialog. Declining leaves the live
 * feed: inside MainActivity it switches the feed to recorded videos, and any other activity is
 * finished. Accepting stores the approval flag in AppPreferences, schedules the sensitivity prompt
 * one second later and starts playback of the given LiveBaseFragment.
 */
package live.player

import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.models.enums.VideoSearchType
import app.live.broadcast.AppPreferences
import dialogs2.AlertDialogFragment

class IncidentalContentDialogListener(
    private val dialog: AlertDialogFragment,
    private val fragment: LivePagerFragment,
    private val liveBaseFragment: LiveBaseFragment
) : AlertDialogFragment.ButtonListener {
    override fun onBottomButtonClicked() {
        // Both handlers dismiss the dialog first, allowing state loss so the dismissal still goes
        // through after state is saved.
        dialog.dismissAllowingStateLoss()

        // Inside MainActivity switch to recorded videos, otherwise close the activity
        if (fragment.requireActivity() is MainActivity) {
            fragment.searchType = VideoSearchType.RECORDED
            fragment.refreshFeed()
        } else {
            fragment.requireActivity().finish()
        }
    }

    override fun onButtonClicked(buttonText: String) {
        dialog.dismissAllowingStateLoss()
        AppPreferences.getInstance().setBoolean("incidental_sexual_content_approved", true)
        LivePagerFragment.showSensitivityPromptStatic(fragment, 1000L)
        LivePagerFragment.playFragmentStatic(fragment, liveBaseFragment)
    }
}
