/*
 * Marker type over PlaybackBase that declares no members of its own.
 */
package ui.control

import playback.PlaybackBase

interface ZoomTarget : PlaybackBase {
}
