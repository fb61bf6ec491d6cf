/*
 * Supplies the camera overlay's record button view and tells the overlay when its recording
 * animation starts, stops or changes visibility.
 */
package providers

import android.content.Context
import android.view.View

interface RecordingAnimationProvider {
    fun create(context: Context): View

    fun onStart(action: () -> Unit)

    fun onStop(action: () -> Unit)

    fun onVisibility(action: (Boolean) -> Unit)
}
