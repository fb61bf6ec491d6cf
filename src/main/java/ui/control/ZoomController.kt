/*
 * Keeps one shared zoom level between 0 and 1000, moves it by half of each nonzero delta, and
 * reports it as a truncated Int.
 */
package ui.control

import kotlin.math.max
import kotlin.math.min

object ZoomController {

    @Volatile
    private var zoomLevel = 0.0f


    fun adjustZoom(diff: Float, onChanged: (Int) -> Unit) {
        if (diff != 0.0f) {
            zoomLevel += (diff * 0.5f)
            // For example, level 999.5 with diff 4 gives 1001.5, which is stored as 1000; level 1
            // with diff -4 gives -1, which is stored as 0.
            zoomLevel = min(MAX_ZOOM, max(zoomLevel, MIN_ZOOM))
            onChanged(zoomLevel.toInt())
        }
    }

    private const val MIN_ZOOM = 0.0f
    private const val MAX_ZOOM = 1000.0f

}
