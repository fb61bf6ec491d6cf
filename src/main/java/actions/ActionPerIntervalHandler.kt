/*
 * Receives the camera overlay's record button presses: onDown when the finger goes down, onUp when
 * a recording press ends.
 */
package actions

interface ActionPerIntervalHandler {
    fun onDown()

    fun onUp()
}
