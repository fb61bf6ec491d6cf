/*
 * Handles the result of a like request by passing its error code to LiveUtils for display, or the
 * general error code when no response arrived.
 */
package live.player

import app.ads.LiveUtils
import app.model.ErrorCode
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.connectivity.apiservices.ResponseBody

class SendLikeResultTask(private val fragment: LivePagerFragment) {
    // Shows an error dialog when the like request failed
    fun ResponseBody<LiveAPIServices.SendMessageLiveResponse>?.run() {
        // Skips a detached fragment, which has no parentFragmentManager to show the dialog in.
        if (!fragment.isAdded) return
        if (this == null || !this.isSuccess) {
            val errorCode = this?.errorCode ?: ErrorCode.GeneralError.value
            LiveUtils.handleErrorCode(errorCode, fragment.parentFragmentManager)
        }
    }
}
