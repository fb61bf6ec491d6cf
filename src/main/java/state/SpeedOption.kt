/*
 * Recording speeds offered by the camera overlay's speed picker, each with its label; x1 is the
 * default.
 */
package state

import androidx.annotation.StringRes
import com.galvivan.live.R

enum class SpeedOption(@StringRes val textRes: Int) {
    X05(R.string.camera_speed_x0_5),
    X1(R.string.camera_speed_x1),
    X2(R.string.camera_speed_x2),
    X3(R.string.camera_speed_x3);

    companion object {
        fun default() = X1
    }
}
