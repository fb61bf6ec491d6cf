/*
 * What the camera's record button does: take the shot (Photo) or nothing (Disabled).
 */
package state

enum class RecordMode {
    Photo,
    Disabled,
}
