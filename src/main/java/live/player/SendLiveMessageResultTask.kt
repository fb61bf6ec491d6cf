/*
 * Turns a failed or missing live message response into an error dialog, using the response's error
 * code, or the general error code when the response is null.
 */
package live.player

import app.ads.LiveUtils
import app.model.ErrorCode
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.connectivity.apiservices.ResponseBody

class SendLiveMessageResultTask(private val fragment: LivePagerFragment) {
    // Shows an error dialog when sending the live message failed
    fun ResponseBody<LiveAPIServices.SendMessageLiveResponse>?.run() {
        if ((this == null || !this.isSuccess) && fragment.isAdded) {
            val errorCode = this?.errorCode ?: ErrorCode.GeneralError.value
            LiveUtils.handleErrorCode(errorCode, fragment.parentFragmentManager)
        }
    }
}
