/*
 * The "stream not available" notice: ProfilePagerActivity shows it when it was opened from a live
 * that has ended. One OK button closes it and runs onOk.
 */
package dialogs

import androidx.appcompat.app.AppCompatActivity
import com.galvivan.live.util.UtilsV2

object DialogHelper {
    fun showStreamNotAvailableDialog(activity: AppCompatActivity, onOk: () -> Unit) {
        UtilsV2.openOKDialog(
            activity.supportFragmentManager,
            "not_available_stream_head",
            "not_available_stream_msg",
            "not_available_stream_act_ok",
            false,
            onOk
        )
    }
}
