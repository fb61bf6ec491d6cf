/*
 * Confirming marks a live item's recording as never saved, on the item and on the server. It then
 * drops the item from the profile list and takes its duration off the user's used time; the bottom
 * button only closes the dialog. The photo quota changes only in the server success handler, while
 * the list and time updates run whatever the response.
 */
package app.contacts

import androidx.recyclerview.widget.ConcatAdapter

import app.api.JsonResponseHandler
import app.api.ServerApi

import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.util.Util

import cz.msebera.android.httpclient.Header

import dialogs2.AlertDialogFragment

import org.json.JSONObject

class RecordConfirmDialogListener(
    private val dialog: AlertDialogFragment,
    private val item: LiveItem,
    private val position: Int,
    private val fragment: ProfileFragment
): AlertDialogFragment.ButtonListener {
    override fun onButtonClicked(buttonText: String) {

        item.record?.type = BroadcastSettings.RecordedSaveDuration.NEVER
        ServerApi.updateLiveRecord(item.id, BroadcastSettings.RecordedSaveDuration.NEVER, object: JsonResponseHandler(){
            // Only a successful response frees a photo slot, and the changed user is stored again
            // through Util.setMyUser.
            override fun onSuccess(statusCode: Int, headers: Array<Header>, response: JSONObject) {
                super.onSuccess(statusCode, headers, response)
                if (item.isPhoto) {
                    fragment.myUser.additional.userPhotosUsed -= 1
                    Util.setMyUser(fragment.myUser)
                }
            }
        })

        // -1 means the item has no list position, so nothing is removed.
        if (position != -1) {
            fragment.userRecorded?.removeAt(position)
            // the live items are shown by the second adapter of the ConcatAdapter
            fragment.binding.profileRecyclerView?.adapter?.let {
                (it as ConcatAdapter).adapters[1].notifyItemRemoved(position)
            }
        }
        // the recording's duration no longer counts as used time
        item.record?.let {
            fragment.profileViewModel.user!!.additional.userTimeUsedSeconds =
                fragment.profileViewModel.user!!.additional.userTimeUsedSeconds - it.duration
        }
        // Clamp: 30.0 seconds used minus a 45-second record gives -15.0, which is reset to 0.0.
        if (fragment.profileViewModel.user!!.additional.userTimeUsedSeconds < 0.0) {
            fragment.profileViewModel.user!!.additional.userTimeUsedSeconds = 0.0
        }
        dialog.dismiss()
    }
    override fun onBottomButtonClicked() {
       dialog.dismiss()
    }
}
