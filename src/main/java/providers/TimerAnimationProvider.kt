/*
 * Supplies the view the camera overlay shows in its timer container while a timer counts down.
 */
package providers

import android.content.Context
import android.view.View

interface TimerAnimationProvider {
    fun create(context: Context): View
}
