/*
 * One recorded piece on the camera's timeline: a bar whose width grows with the recording
 * progress, at msPerPixel milliseconds per pixel.
 */
package timeline

import android.content.Context
import android.util.AttributeSet
import android.view.View

class TimeLineEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    var msPerPixel: Double = 1.0

    fun setRecordingProgress(progressMs: Long) {
        val params = layoutParams ?: return
        params.width = (progressMs / msPerPixel).toInt()
        layoutParams = params
    }
}
