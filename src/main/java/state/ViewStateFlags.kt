/*
 * Which controls of the camera overlay a view state shows. Booleans toggle VISIBLE/GONE; the three
 * Int fields are raw View visibilities so a state can keep a control's space (INVISIBLE).
 */
package state

import android.view.View

data class ViewStateFlags(
    val recordButtonVisible: Boolean = true,
    val speedVisible: Boolean = true,
    val musicVisible: Boolean = true,
    val muteMicVisible: Boolean = true,
    val pipVisible: Boolean = true,
    val recordModeVisibility: Int = View.VISIBLE,
    val debugInfoVisible: Boolean = false,
    val timerVisible: Boolean = true,
    val cameraSwitchVisible: Boolean = true,
    val flashlightVisible: Boolean = true,
    val timeLineVisibility: Int = View.VISIBLE,
    val beautyVisible: Boolean = true,
    val masksVisible: Boolean = true,
    val colorEffectsVisible: Boolean = true,
    val deleteLastVisible: Boolean = false,
    val galleryVisible: Boolean = true,
    val nextVisible: Boolean = false,
    val closeVisibility: Int = View.VISIBLE,
)
