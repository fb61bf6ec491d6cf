/*
 * Maps a display rotation (Surface.ROTATION_0 … ROTATION_270) to the orientation a live item is
 * sent and shown with: 0 is portrait, 180 upside down, 90 and 270 the two landscape sides.
 */
package helpers

import android.view.Surface
import com.galvivan.live.live_elements.entities.LiveItem

object OrientationHelper {
    @JvmStatic
    fun toOrientation(rotation: Int): LiveItem.Orientation = when (rotation) {
        Surface.ROTATION_90 -> LiveItem.Orientation.LANDSCAPE_LEFT
        Surface.ROTATION_180 -> LiveItem.Orientation.PORTRAIT_UPSIDE_DOWN
        Surface.ROTATION_270 -> LiveItem.Orientation.LANDSCAPE_RIGHT
        else -> LiveItem.Orientation.PORTRAIT
    }
}
